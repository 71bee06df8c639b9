/*
 * Backs a ViewPager with a list of views built beforehand. A page is shown by adding its view to
 * the container and dropped by removing it, and the view doubles as the key that isViewFromObject
 * compares.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyMessageAdapter extends PagerAdapter {
    Context context;
    List<View> list;
    public MyMessageAdapter(Context context, List<View> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Matches by identity, since the key returned from instantiateItem is the page view
        // itself.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(list.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The added view must have no parent yet, because a view can belong to only one container.
        container.addView(list.get(position));
        return list.get(position);
    }
}
