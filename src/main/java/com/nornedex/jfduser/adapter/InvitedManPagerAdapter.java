/*
 * Pages through a fixed list of prebuilt views in a ViewPager. Each page's view is added to the
 * container when it is shown and removed when the pager drops it, and the view object itself
 * serves as the page key.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class InvitedManPagerAdapter extends PagerAdapter {
    Context context;
    List<View> list;
    public InvitedManPagerAdapter(Context context, List<View> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // A plain identity check is enough because instantiateItem returns the view itself as the
        // key.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(list.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so the view at this position must not be attached
        // elsewhere when it is added.
        container.addView(list.get(position));
        return list.get(position);
    }
}
