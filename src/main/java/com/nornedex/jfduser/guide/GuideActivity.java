/*
 * Shows a three-page swipe guide and then moves on to the login screen. onCreate inflates three
 * layouts once and keeps them in viewList, and a PagerAdapter attaches and detaches those same
 * views as the ViewPager pages through them. A PageIndicator bound to dotll listens for page
 * changes, and the button on the last page starts UserLogin and closes the guide.
 */
package com.nornedex.jfduser.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.login.UserLogin;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
    ViewPager viewPager;
    List<View> viewList;
    TabLayout mTabLayout;
    View view1;
    View view2;
    View view3;
    LinearLayout dotll;
    RelativeLayout llGoTo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        dotll = (LinearLayout)findViewById(R.id.dot_horizontal);
        viewPager = (ViewPager)findViewById(R.id.guid_viewpager);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with a null parent because the adapter adds them to the pager later, so layout
        // params on each layout's root are not applied.
        view1 = layoutInflater.inflate(R.layout.guid0,null);
        view2 = layoutInflater.inflate(R.layout.guid02,null);
        view3 = layoutInflater.inflate(R.layout.guid03,null);
        viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);

        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view==object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Only detaches the view and keeps it in viewList, so revisiting a page re-adds
                // the same inflated view instead of building a new one.
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                // Returns the view itself as the page key, which is why isViewFromObject can
                // compare by identity.
                return viewList.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The literal 3 matches the three views added above but is not read from viewList.size(),
        // so adding or removing a page means changing both.
        viewPager.setOnPageChangeListener(new PageIndicator(this,dotll,3));

        // Looked up in view3 rather than in the activity layout, so only the last page's button
        // leads on.
        llGoTo = (RelativeLayout) view3.findViewById(R.id.go_to_main);
        llGoTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(getBaseContext(), UserLogin.class);
                startActivity(intent);
                // Finishing removes the guide from the back stack, so pressing back on the login
                // screen does not return here.
                finish();
            }
        });
    }
}
