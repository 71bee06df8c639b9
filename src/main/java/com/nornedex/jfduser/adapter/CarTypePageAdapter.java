/*
 * Pages a ViewPager through a caller-supplied list of prebuilt views. Each view is attached to the
 * container when its page is created, used as its own page key (matched by identity) and detached
 * when the page is destroyed.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CarTypePageAdapter extends PagerAdapter {
    List<View> list;
    Context context;
    public CarTypePageAdapter(Context context,List<View> list){
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list.get(position));
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adding a view that already has a parent throws, so each list entry must be a distinct
        // view.
        container.addView(list.get(position));
        return list.get(position);
    }
}
