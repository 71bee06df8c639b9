/*
 * Dot indicator for a ViewPager. The constructor builds one view per page inside the given layout.
 * As the pager's page-change listener, it recolours every dot whenever the selected page changes.
 */
package com.nornedex.jfduser;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 引导页底部的小圆点：放入 count 个圆点，当前页的圆点高亮。
 */
public class PageIndicator implements ViewPager.OnPageChangeListener {
    private static final int SELECTED = Color.parseColor("#FFBD1E");
    private static final int NORMAL = Color.parseColor("#CCCCCC");
    private final View[] dots;

    public PageIndicator(Activity activity, LinearLayout dotLayout, int count) {
        // This is 8 dp in pixels. At density 2.0 it is 16, giving 16x16 dots with 8 pixels of
        // margin on each side.
        int size = (int) (8 * activity.getResources().getDisplayMetrics().density);
        dots = new View[count];
        // Clears earlier dots, so building a new indicator in the same layout does not stack them.
        dotLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            dots[i] = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dotLayout.addView(dots[i], params);
        }
        // Highlights the first dot before any swipe; with a count of 0, nothing is drawn.
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each dot gets its own drawable. A position outside 0..count-1 leaves every dot in the
        // normal colour.
        for (int i = 0; i < dots.length; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? SELECTED : NORMAL);
            dots[i].setBackground(dot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
