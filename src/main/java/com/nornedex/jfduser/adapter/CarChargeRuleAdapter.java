/*
 * Pages a ViewPager through a fixed list of prebuilt views. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key. isViewFromObject then
 * matches pages by identity, and destroyItem detaches the view again.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CarChargeRuleAdapter extends PagerAdapter {
    Context context;
    List<View> list;
    public CarChargeRuleAdapter(Context context, List<View> list){
        this.context=context;
        this.list=list;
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
        // A view can have only one parent, so the list must not contain the same view twice.
        container.addView(list.get(position));
        return list.get(position);
    }
}
