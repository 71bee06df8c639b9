/*
 * Builds a three-tab message screen from a TabLayout bound to a ViewPager, with one inflated page
 * per tab, each holding a ListView. The pages are ordered order, activity, system, and the tab
 * captions set after binding follow the same order. Each ListView gets its own adapter over a list
 * of entities that onCreate fills with fixed entries. No data is loaded from elsewhere, and the
 * back control is the only click handled.
 */
package com.nornedex.jfduser.personal;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.adapter.MyMessageAdapter;
import com.nornedex.jfduser.adapter.MyMsgActAdapter;
import com.nornedex.jfduser.adapter.MyMsgOrderAdapter;
import com.nornedex.jfduser.adapter.MyMsgSysAdapter;
import com.nornedex.jfduser.entity.ActiveMessageEntity;
import com.nornedex.jfduser.entity.OrderMessageEntity;
import com.nornedex.jfduser.entity.SystemMessageEntity;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class MyMessage extends AppCompatActivity implements View.OnClickListener {
    public TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * 视图列表
     */
    private List<View> viewList;
    /**
     * Each ListView is paired with the entity list its adapter reads; both are filled once in
     * onCreate and never changed afterwards.
     */
    private ListView order_list;
    private List<OrderMessageEntity> orderMessageEntityList;
    private ListView active_list;
    private List<ActiveMessageEntity> activeMessageEntityList;
    private ListView system_list;
    private List<SystemMessageEntity> systemMessageEntityList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));//该工具类实现状态栏颜色
        setContentView(R.layout.activity_my_message);
        // The back area uses this activity as its listener, so the click is handled in onClick by
        // view id.
        RelativeLayout rl_my_msg = (RelativeLayout) findViewById(R.id.rl_back) ;
        rl_my_msg.setOnClickListener(this);
        //tablayout+viewpager
        tabLayout = (TabLayout) findViewById(R.id.car_charge_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.car_charge_tab_viewpager);
        //给滑条加颜色
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFBD1E"));
        //设置波纹后点击的颜色
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getBaseContext().getResources().getColor(R.color.white)));


        //请根据情况，自定义布局并赋值，这里仅用于演示
        View orderView = LayoutInflater.from(this).inflate(R.layout.my_message_order, null);
        View activeView = LayoutInflater.from(this).inflate(R.layout.my_message_active, null);
        View systemView = LayoutInflater.from(this).inflate(R.layout.my_message_system, null);
        viewList = new ArrayList<>();
        viewList.add(orderView);
        viewList.add(activeView);
        viewList.add(systemView);
        // The adapter gets the list itself, so the order of the adds above fixes which page shows
        // under which tab.
        MyMessageAdapter mPagerAdapter = new MyMessageAdapter(this, viewList);
        mViewPager.setAdapter(mPagerAdapter);
        //tabLayout初始化
        tabLayout.setupWithViewPager(mViewPager);
        // getTabAt returns null for an index past the tab count, so these three calls depend on
        // the pager yielding exactly the three pages added above.
        tabLayout.getTabAt(0).setText("订单消息");
        tabLayout.getTabAt(1).setText("活动消息");
        tabLayout.getTabAt(2).setText("系统消息");
        // Looked up on orderView and not on the activity, because the page is not yet attached to
        // the activity's hierarchy at this point.
        order_list = orderView.findViewById(R.id.my_order_message_list);
        orderMessageEntityList = new ArrayList<>();
        // Three separate entity objects with the same content, so the order list shows three
        // identical rows.
        OrderMessageEntity orderEntity = new OrderMessageEntity();
        orderEntity.setOrderType("订单改变");
        orderEntity.setDate("2019-06-12");
        orderEntity.setMessge("您的订单由宏达路改为南京路");
        orderMessageEntityList.add(orderEntity);
        OrderMessageEntity orderEntity1 = new OrderMessageEntity();
        orderEntity1.setOrderType("订单改变");
        orderEntity1.setDate("2019-06-12");
        orderEntity1.setMessge("您的订单由宏达路改为南京路");
        orderMessageEntityList.add(orderEntity1);
        OrderMessageEntity orderEntity2 = new OrderMessageEntity();
        orderEntity2.setOrderType("订单改变");
        orderEntity2.setDate("2019-06-12");
        orderEntity2.setMessge("您的订单由宏达路改为南京路");
        orderMessageEntityList.add(orderEntity2);
        MyMsgOrderAdapter myMsgOrderAdapter = new MyMsgOrderAdapter(this, orderMessageEntityList);
        order_list.setAdapter(myMsgOrderAdapter);

        // Same pattern for the activity page: look up the list in its own inflated view, fill
        // three entries, then attach its adapter.
        active_list = activeView.findViewById(R.id.my_order_active_list);
        activeMessageEntityList = new ArrayList<>();
        ActiveMessageEntity activeEntity = new ActiveMessageEntity();
        activeEntity.setTitle("活动消息");
        activeEntity.setDate("2019-03-06");
        activeEntity.setMessge("邀请一个好友，奖励5元");
        activeMessageEntityList.add(activeEntity);

        ActiveMessageEntity activeEntity1 = new ActiveMessageEntity();
        activeEntity1.setTitle("活动消息");
        activeEntity1.setDate("2019-03-06");
        activeEntity1.setMessge("邀请一个好友，奖励5元");
        activeMessageEntityList.add(activeEntity1);

        ActiveMessageEntity activeEntity2 = new ActiveMessageEntity();
        activeEntity2.setTitle("活动消息");
        activeEntity2.setDate("2019-03-06");
        activeEntity2.setMessge("邀请一个好友，奖励5元");
        activeMessageEntityList.add(activeEntity2);
        MyMsgActAdapter myMsgActAdapter = new MyMsgActAdapter(this, activeMessageEntityList);
        active_list.setAdapter(myMsgActAdapter);

        // The system page gets four entries, one more than the other two tabs.
        system_list = systemView.findViewById(R.id.my_order_system_list);
        systemMessageEntityList = new ArrayList<>();
        SystemMessageEntity systemEntity = new SystemMessageEntity();
        systemEntity.setTitle("系统消息");
        systemEntity.setDate("2019-06-06");
        systemEntity.setMessge("由新的版本可以使用，赶快去升级吧");
        systemMessageEntityList.add(systemEntity);

        SystemMessageEntity systemEntity1 = new SystemMessageEntity();
        systemEntity1.setTitle("系统消息");
        systemEntity1.setDate("2019-06-06");
        systemEntity1.setMessge("由新的版本可以使用，赶快去升级吧");
        systemMessageEntityList.add(systemEntity1);

        SystemMessageEntity systemEntity2 = new SystemMessageEntity();
        systemEntity2.setTitle("系统消息");
        systemEntity2.setDate("2019-06-06");
        systemEntity2.setMessge("由新的版本可以使用，赶快去升级吧");
        systemMessageEntityList.add(systemEntity2);

        SystemMessageEntity systemEntity3 = new SystemMessageEntity();
        systemEntity3.setTitle("系统消息");
        systemEntity3.setDate("2019-06-06");
        systemEntity3.setMessge("有新的版本可以使用，赶快去升级吧");
        systemMessageEntityList.add(systemEntity3);
        MyMsgSysAdapter myMsgSysAdapter = new MyMsgSysAdapter(this, systemMessageEntityList);
        system_list.setAdapter(myMsgSysAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener here, so no other id reaches this
        // switch.
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
