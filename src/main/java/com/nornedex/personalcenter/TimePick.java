/*
 * Lets the user pick a start date and an end date on two ViewPager pages and returns both to the
 * calling activity. The start and end layouts are inflated separately, paged through
 * MyOrderAdapter and labelled by the TabLayout; the submit button sits on the end page. On submit,
 * the current picker values are formatted as zero-padded year-month-day strings and returned with
 * result code 1.
 */
package com.nornedex.personalcenter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.nornedex.jfduser.adapter.MyOrderAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.qualalia.personalcenter.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单界面选择时间的界面
 */
public class TimePick extends AppCompatActivity {
    private TabLayout timetablayout;
    private ViewPager timepager;
    private List<View> views;
    private View startview,endview;
    private DatePicker startPicker,endPicker;
    private String startDate,endDate;
    private Button submit;
    private MyOrderAdapter timePagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_pick);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        init();
        startview= LayoutInflater.from(this).inflate(R.layout.time_start, null, false);
        // These pages are inflated on their own, outside the decor view adapted above, so each
        // must be passed to ScreenAdapterTools separately.
        ScreenAdapterTools.getInstance().loadView(startview);
        endview=LayoutInflater.from(this).inflate(R.layout.time_end, null);
        ScreenAdapterTools.getInstance().loadView(endview);
        views=new ArrayList<>();
        views.add(startview);
        views.add(endview);
        timePagerAdapter=new MyOrderAdapter(this,views);
        timepager.setAdapter(timePagerAdapter);
        // setupWithViewPager creates one tab per page, so the two getTabAt calls below rely on
        // both views having been added to the list first.
        timetablayout.setupWithViewPager(timepager);
        timetablayout.getTabAt(0).setText("开始时间");
        timetablayout.getTabAt(1).setText("结束时间");
        timetablayout.setSelectedTabIndicatorColor(Color.parseColor("#FFBD1E"));
        timetablayout.setTabRippleColor(ColorStateList.valueOf(getBaseContext().getResources().getColor(R.color.white)));
        startPicker=startview.findViewById(R.id.startTime);
        endPicker=endview.findViewById(R.id.endTime);
        // The submit button is looked up in the end page, not in the activity layout.
        submit=endview.findViewById(R.id.submitdate);

        //设置开始时间改变的监听事件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startPicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    startDate=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                }
            });
        }
        //设置结束时间改变的监听事件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            endPicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    endDate=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                }
            });
        }
        //设置确定提交时的事件
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit reads the pickers directly rather than startDate and endDate, so the
                // result does not depend on the listeners; month index 2 and day 5 become 03 and
                // 05.
                String m=String.format("%02d", startPicker.getMonth() + 1);
                String d=String.format("%02d", startPicker.getDayOfMonth());
                String m1=String.format("%02d", endPicker.getMonth() + 1);
                String d1=String.format("%02d", endPicker.getDayOfMonth());
                Intent i=new Intent();
                i.putExtra("start",startPicker.getYear()+"-"+m+"-"+d);
                i.putExtra("end",endPicker.getYear()+"-"+m1+"-"+d1);
                // The caller receives result code 1 with the extras start and end once this
                // activity finishes.
                setResult(1,i);
                finish();
            }
        });

    }
    private void init(){
        timetablayout= (TabLayout) findViewById(R.id.timetablayout);
        timepager= (ViewPager) findViewById(R.id.timepager);

    }
}
