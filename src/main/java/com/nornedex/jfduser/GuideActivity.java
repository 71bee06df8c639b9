/*
 * Shows a three-page introductory pager to first-time customers, then hands off to the main
 * screen. onCreate makes the window draw under a transparent status bar, inflates and scales the
 * three pages, and links the pager to a dot indicator sized for three pages. onStart checks a
 * stored opened flag and, when it is set, jumps straight to the start screen and closes this one.
 * Only the third page carries the button that leaves the guide.
 */
package com.nornedex.jfduser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.nornedex.adapter.GuidePager;
import com.nornedex.utils.SharedUtils;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客用：主页显示的用户页面的指导页
 */
public class GuideActivity extends AppCompatActivity {
    private LinearLayout dotll;//底部的小点
    private ViewPager viewPager;//引导页的容器
    private List<View> viewList;//viewpager下面viewlist
    private RelativeLayout guideView;//放置着引导页的父布局
    //三个页面的显示内容
    private View view1, view2, view3;
    private RelativeLayout llGoTo;//前往主页
    /**
     * Runs after onCreate, so the pages are already built even when a returning user is sent on at
     * once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //如果已经打开过了，则打开主页面，如果没有打开过，则进入引导页
        boolean isopen = SharedUtils.getAppIsOpened(this, "jfduser", "isopen");
        if (isopen) {
            startActivity(new Intent(GuideActivity.this, StartActivity.class));
            // Closing the guide keeps Back from returning to it after the redirect.
            finish();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        Window window = getWindow();
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content extend under the status bar, and LAYOUT_STABLE keeps
        // the insets steady when the bars show or hide.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decor.setSystemUiVisibility(option);

        // A status bar colour can only be set from API 21, so older devices keep their default bar
        // over the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        //设置分辨率适配处理
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());

        guideView = (RelativeLayout) findViewById(R.id.guidView);
        viewList = new ArrayList<>();
        dotll = (LinearLayout) findViewById(R.id.dot_horizontal);
        viewPager = (ViewPager) findViewById(R.id.guid_viewpager);
        //第一个页面
        view1 = LayoutInflater.from(this).inflate(R.layout.guid_one, null);
        ScreenAdapterTools.getInstance().loadView(view1);
        //第二个页面
        view2 = LayoutInflater.from(this).inflate(R.layout.guid_two, null);
        ScreenAdapterTools.getInstance().loadView(view2);
        view3 = LayoutInflater.from(this).inflate(R.layout.guid_three, null);
        ScreenAdapterTools.getInstance().loadView(view3);
        // The order of these additions is the page order, and their count must match the 3 passed
        // to the dot indicator below.
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        GuidePager guidePager = new GuidePager(this,viewList);
        viewPager.setAdapter(guidePager);
        viewPager.setCurrentItem(0);
        //viewpager加载监听实现相应的效果
        viewPager.addOnPageChangeListener(new PageIndicator(this,dotll,3));

        //最后一个页面的点击事件
        llGoTo = (RelativeLayout) view3.findViewById(R.id.go_to_main);
        llGoTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GuideActivity.this,MainActivity.class));
                finish();
            }
        });

    }

}
