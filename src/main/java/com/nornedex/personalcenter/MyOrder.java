/*
 * Shows a user's orders in three swipeable pages (completed, awaiting review, cancelled), each
 * with a RecyclerView, a pull-to-refresh layout and a LoadingRefreshData placeholder. The activity
 * asks MyOrderPresenterImpl for data through orderDone, orderOpinion and orderCancel. The
 * presenter answers through the matching MyOrderView callbacks, which post their view work with
 * runOnUiThread and install a fresh adapter. The completed page is filtered by a date range kept
 * in first_date and last_date and shown in a header; a TimePick screen returns new bounds through
 * onActivityResult. Selecting a page installs a refresh listener for it and calls autoRefresh, and
 * each fetch first checks connectivity.
 */
package com.nornedex.personalcenter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nornedex.jfduser.adapter.MyOrderAdapter;
import com.nornedex.adapter.OrderHaveCancelAdapter;
import com.nornedex.adapter.OrderHaveDoneAdapter;
import com.nornedex.adapter.OrderWaitOpnionAdapter;
import com.nornedex.entity.OrderEntity;
import com.nornedex.personalcenter.Contract.MyOrderContract;
import com.nornedex.personalcenter.presenter.MyOrderPresenterImpl;
import com.nornedex.resource.AutoSwipRefreshLayout;
import com.nornedex.resource.LoadingRefreshData;
import com.nornedex.resource.StartEndTimeView;
import com.nornedex.utils.CalendarUtils;
import com.nornedex.utils.InternetUtils;
import com.nornedex.utils.ToastUitls;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.qualalia.personalcenter.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MyOrderView for its presenter and as its own listener for page changes, tab
 * selection and clicks on the date-range header.
 */
public class MyOrder extends AppCompatActivity implements View.OnClickListener,ViewPager.OnPageChangeListener,TabLayout.OnTabSelectedListener, MyOrderContract.MyOrderView {

    public TabLayout tabLayout;
    private View viewOpion;
    private View viewDone;
    private View viewCanel;
    private ViewPager mViewPager;
    /**
     * The order of this list fixes the page indices used elsewhere: 0 is the completed view, 1 the
     * awaiting-review view, 2 the cancelled view.
     */
    private List<View> viewList;
    private RecyclerView waitOpion;
    private OrderWaitOpnionAdapter waitOpnionAdapter;
    /**
     * Result of the most recent connectivity check; checkNetWork and the per-page refresh
     * listeners overwrite it, so it only means something right after the check that set it.
     */
    private boolean isNetWork;
    private LoadingRefreshData loadingRefreshOpinion;
    private LoadingRefreshData loadingRefreshDone;
    private AutoSwipRefreshLayout swipRefreshLayoutDone;
    private AutoSwipRefreshLayout swipRefreshLayoutOpinion;
    private NestedScrollView viewMainDone;
    private RecyclerView haveDone;
    private OrderHaveDoneAdapter haveDoneAdapter;
    private StartEndTimeView startEndTimeView;
    /**
     * One Intent is reused for every launch of TimePick; onClick re-targets it with setClass
     * before each start.
     */
    private Intent intent = new Intent();
    private TextView orderNum,orderBounus;
    private LoadingRefreshData loadingRrefeshCancel;
    private AutoSwipRefreshLayout swipRefreshLayoutCancel;
    private RecyclerView haveCancel;
    private OrderHaveCancelAdapter haveCancelAdapter;
    /**
     * Created in init after the widgets are bound; fetches go through it, and answers arrive in
     * the three callback methods at the end of the class.
     */
    private MyOrderContract.MyOrderPresenter presenter;
    /**
     * Current completed-orders range: set to the CalendarUtils month-start and today-end values in
     * init, replaced by the picker result in onActivityResult.
     */
    private String first_date, last_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Applies the screen-adaptation scaling to the content view; the three page layouts
        // inflated in init are scaled separately because they are not in this tree yet.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        // init binds every widget and starts the first completed-orders fetch, so the listener
        // below can use swipRefreshLayoutDone and loadingRefreshDone, which it assigns.
        init();
        new StartEndTimeView(MyOrder.this);
        // This first listener on the completed page is replaced each time page 0 is selected in
        // onPageSelected.
        swipRefreshLayoutDone.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                boolean isNetWork = InternetUtils.isNetworkAvailable(MyOrder.this);
                if (isNetWork){
                    // Uses the fields first_date and last_date: the range shown in the header.
                    orderDone(first_date,last_date);
                    // Online: hides the offline placeholder; the spinner keeps going until the
                    // orderDone callback stops it.
                    loadingRefreshDone.setNotDataViewVisible(View.GONE);
                }else if (!isNetWork){
                    loadingRefreshDone.setNoDataImgVisible(View.GONE);
                    viewMainDone.setVisibility(View.GONE);
                    loadingRefreshDone.setLoadingImgVisible(View.GONE);
                    loadingRefreshDone.setNotDataViewVisible(View.VISIBLE);
                    swipRefreshLayoutDone.setRefreshing(false);
                }
            }
        });
         // Called only after the listener is attached, so any refresh it starts goes through the
         // network check above.
         swipRefreshLayoutDone.autoRefresh();

    }
    private void init(){
        tabLayout = (TabLayout)findViewById(R.id.car_charge_tablayout);
        mViewPager = (ViewPager)findViewById(R.id.car_charge_tab_viewpager);
        // Registers this activity for page changes; onPageSelected is what reloads a page when the
        // user lands on it.
        mViewPager.addOnPageChangeListener(this);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFBD1E"));
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getBaseContext().getResources().getColor(R.color.white)));
        // Page layouts are inflated without a parent and handed to MyOrderAdapter through
        // viewList, each scaled by ScreenAdapterTools first.
        viewOpion = LayoutInflater.from(this).inflate(R.layout.my_order_wait_opinion, null, false);
        ScreenAdapterTools.getInstance().loadView(viewOpion);
        viewDone = LayoutInflater.from(this).inflate(R.layout.my_order_have_done, null, false);
        ScreenAdapterTools.getInstance().loadView(viewDone);
        viewCanel = LayoutInflater.from(this).inflate(R.layout.my_order_had_remove, null, false);
        ScreenAdapterTools.getInstance().loadView(viewCanel);
        viewList = new ArrayList<>();
        // Insertion order defines page indices; changing it means changing the tab titles below
        // and the cases in onPageSelected.
        viewList.add(viewDone);
        viewList.add(viewOpion);
        viewList.add(viewCanel);

        MyOrderAdapter myOrderAdapter = new MyOrderAdapter(this,viewList);
        mViewPager.setAdapter(myOrderAdapter);
        tabLayout.setupWithViewPager(mViewPager);
        // Tabs exist only once setupWithViewPager has built them from the adapter, so titles are
        // set after that call, at indices 0 to 2 matching viewList.
        tabLayout.getTabAt(0).setText("已完成");
        tabLayout.getTabAt(1).setText("待评价");
        tabLayout.getTabAt(2).setText("已取消");
        // Must run before the lines below, since it assigns startEndTimeView, which is used right
        // after.
        initWidget();
        // The presenter has to exist before the orderDone call at the end of init.
        presenter = new MyOrderPresenterImpl(this,this);
        first_date = CalendarUtils.FirstDayOfMonth();
        last_date = CalendarUtils.TodayEndDate();
        // The header shows the same default range that is sent with the first request.
        startEndTimeView.setStartTime(first_date);
        startEndTimeView.setEndTime(last_date);
        orderDone(first_date,last_date);
    }

    private void initWidget(){

        // The header block inside the completed page holds the date-range view and the two summary
        // TextViews filled by the orderDone callback.
        View top = viewDone.findViewById(R.id.topview);
        haveDone = viewDone.findViewById(R.id.order_have_done);
        startEndTimeView = top.findViewById(R.id.startendview);
        // Clicks on the range view reach onClick, which opens TimePick.
        startEndTimeView.setOnClickListener(this);
        orderNum = top.findViewById(R.id.order_number);
        orderBounus = top.findViewById(R.id.order_percentage);

        //已完成服务页面相关控件
        loadingRefreshDone = viewDone.findViewById(R.id.doneLoadingRefresh);
        viewMainDone = viewDone.findViewById(R.id.view_main);
        // Disabling nested scrolling stops this view from dispatching nested scroll events to its
        // parents; the lists on the other two pages get the same setting.
        viewMainDone.setNestedScrollingEnabled(false);
        swipRefreshLayoutDone = viewDone.findViewById(R.id.swiplayoutDone);
        //待评价页面相关控件
        waitOpion = viewOpion.findViewById(R.id.order_wait_opion);
        waitOpion.setNestedScrollingEnabled(false);
        loadingRefreshOpinion = viewOpion.findViewById(R.id.opinionLoadingRefresh);
        swipRefreshLayoutOpinion = viewOpion.findViewById(R.id.swiplayoutOpinion);
        //取消订单页面相关控件
        haveCancel = viewCanel.findViewById(R.id.order_have_cancel);
        haveCancel.setNestedScrollingEnabled(false);
        loadingRrefeshCancel = viewCanel.findViewById(R.id.cancelLoadingRefresh);
        swipRefreshLayoutCancel = viewCanel.findViewById(R.id.swiplayoutCancel);
        //重新刷新点击事件
        loadingRefreshDone.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetWork("done");
            }
        });
        loadingRefreshOpinion.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetWork("opinion");
            }
        });
        loadingRrefeshCancel.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetWork("cancel");
            }
        });
    }

    private void checkNetWork(String type){
        // Stores the result in the shared isNetWork field before branching.
        isNetWork = InternetUtils.isNetworkAvailable(MyOrder.this);
        if (isNetWork){
            // Only the three strings passed by the retry listeners are handled; any other value
            // does nothing even when online.
            switch (type){
                case "done":
                    // Reads the range from the header view rather than first_date and last_date;
                    // init and onActivityResult set both to the same values.
                    orderDone(startEndTimeView.getStartTime(),startEndTimeView.getEndTime());
                    break;
                case "opinion":
                    orderOpinion();
                    break;
                case "cancel":
                    orderCancel();
                    break;
            }
        }else {
            // Offline: only a toast is shown and the page's placeholder is left as it is.
            showToast("请先连接网络");
        }
    }
    //查询取消订单
    private void orderCancel(){
        // The result comes back through orderCancel(boolean, List).
        presenter.orderCancel(MyOrder.this);

    }
    //查询已完成订单
    private void orderDone(String first_date,String last_date){
        // Answered by orderDone(boolean, List, int, double), which fills the header count and
        // bonus as well as the list.
        presenter.orderDone(MyOrder.this,first_date,last_date);

    }
    //待点评的列表
    private void orderOpinion(){
        // Answered by orderOpinion(boolean, List).
        presenter.orderOpinion(MyOrder.this);
    }

    @Override
    public void onClick(View view) {
        // Only the range view is registered with this listener.
        if (view.getId() == R.id.startendview){
            intent.setClass(MyOrder.this,TimePick.class);
            // Request code 1; onActivityResult branches on the result code, so TimePick has to
            // finish with result code 1 for the range to be applied.
            startActivityForResult(intent,1);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Each selection replaces that page's refresh listener and calls autoRefresh, so coming
        // back to a page runs its network check and fetch again.
        switch (i){
            case 0:
                swipRefreshLayoutDone.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        isNetWork =InternetUtils.isNetworkAvailable(MyOrder.this);
                        if (isNetWork){
                            // Uses the fields, so a range picked earlier carries over across tab
                            // switches.
                            orderDone(first_date,last_date);
                        }else if (!isNetWork){
                            // Offline on page 0: unlike the listener set in onCreate, this also
                            // hides the RecyclerView and leaves the loading image as it was.
                            haveDone.setVisibility(View.GONE);
                            viewMainDone.setVisibility(View.GONE);
                            loadingRefreshDone.setNoDataImgVisible(View.GONE);
                            loadingRefreshDone.setNotDataViewVisible(View.VISIBLE);
                            swipRefreshLayoutDone.setRefreshing(false);
                        }
                    }
                });
                swipRefreshLayoutDone.autoRefresh();
                break;

            case 1:
                swipRefreshLayoutOpinion.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        isNetWork =InternetUtils.isNetworkAvailable(MyOrder.this);
                        if (isNetWork){
                            orderOpinion();
                        }else if (!isNetWork){
                            // Offline: hides the list, stops the spinner, hides the empty-list
                            // image and shows the not-data view with its retry listener.
                            waitOpion.setVisibility(View.GONE);
                            swipRefreshLayoutOpinion.setRefreshing(false);
                            loadingRefreshOpinion.setNoDataImgVisible(View.GONE);
                            loadingRefreshOpinion.setNotDataViewVisible(View.VISIBLE);
                        }
                    }
                });
                swipRefreshLayoutOpinion.autoRefresh();
                break;
            case 2:
                swipRefreshLayoutCancel.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        isNetWork =InternetUtils.isNetworkAvailable(MyOrder.this);
                        if (isNetWork){
                            orderCancel();
                        }else if (!isNetWork){
                            // Same offline handling for the cancelled page.
                            haveCancel.setVisibility(View.GONE);
                            loadingRrefeshCancel.setNoDataImgVisible(View.GONE);
                            loadingRrefeshCancel.setNotDataViewVisible(View.VISIBLE);
                            swipRefreshLayoutCancel.setRefreshing(false);
                        }
                    }
                });
                swipRefreshLayoutCancel.autoRefresh();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode; only result 1, carrying "start" and "end"
        // extras, updates the range.
        switch (resultCode){
            case 1:
                String start = data.getStringExtra("start");
                // The header is updated along with the fields below, so the retry path in
                // checkNetWork, which reads the header, uses the same range.
                startEndTimeView.setStartTime(start);
                String end = data.getStringExtra("end");
                startEndTimeView.setEndTime(end);
                // The chosen range becomes first_date and last_date, which the tab reloads use.
                first_date = start;
                last_date = end;
                // Reloads completed orders right away with the new bounds, whichever page is
                // showing.
                orderDone(first_date,last_date);
                break;

        }
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions map one-to-one to page indices; positions outside 0 to 2 are ignored.
        int position = tab.getPosition();
        switch (position){
            case 0:
                mViewPager.setCurrentItem(0);
                break;
            case 1:
                mViewPager.setCurrentItem(1);
                break;
            case 2:
                mViewPager.setCurrentItem(2);
                break;
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void showToast(String msg) {
        // Short toast, used for the offline message and available to the presenter through
        // MyOrderView.
        ToastUitls.showShortToast(MyOrder.this,msg);
    }

    @Override
    public void orderDone(boolean success, final List<OrderEntity> list, final int total, final double bounus) {
        if (success){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Success path: stops the spinner and clears the loading and retry
                    // placeholders before showing the content.
                    swipRefreshLayoutDone.setRefreshing(false);
                    loadingRefreshDone.setLoadingImgVisible(View.GONE);
                    loadingRefreshDone.setNotDataViewVisible(View.GONE);
                    viewMainDone.setVisibility(View.VISIBLE);
                    haveDone.setVisibility(View.VISIBLE);

                    // Numbers become text by string concatenation: total 3 gives "3", bounus 12.5
                    // gives "12.5", and a whole double such as 10 shows as "10.0".
                    orderNum.setText(total+"");
                    orderBounus.setText(bounus+"");
                    // An empty list shows the no-data image while the header and the empty
                    // RecyclerView stay visible.
                    if (list.size()>0){
                        loadingRefreshDone.setNoDataImgVisible(View.GONE);
                    }else if (list.size()==0){
                        loadingRefreshDone.setNoDataImgVisible(View.VISIBLE);
                    }
                    // A new layout manager and adapter are built for every result instead of
                    // updating the old adapter, so the list shows exactly the latest response.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyOrder.this, LinearLayoutManager.VERTICAL, false);
                    haveDone.setLayoutManager(linearLayoutManager);
                    haveDoneAdapter = new OrderHaveDoneAdapter(MyOrder.this,list);
                    haveDone.setAdapter(haveDoneAdapter);
                    haveDoneAdapter.notifyDataSetChanged();
                    // The button opens the comment route with the whole order as a Serializable
                    // extra named "order"; a row tap opens the details route with only the order
                    // code under "code".
                    haveDoneAdapter.setBtnClickListener(new OrderHaveDoneAdapter.OpinionBtnClickListener() {
                        @Override
                        public void BtnClick(OrderEntity order) {
                            ARouter.getInstance().build("/app/DriverComment").withSerializable("order",order)
                                    .navigation();
                        }
                    });
                    haveDoneAdapter.setItemClickListener(new OrderHaveDoneAdapter.ItemClickListener() {
                        @Override
                        public void ItemClick(OrderEntity order) {
                            ARouter.getInstance().build("/app/OrderDetails").withSerializable("code",order.getCode())
                                    .navigation();
                        }
                    });
                }
            });
        }else{
            // Failure: only the spinner is stopped; whatever the page showed before stays on
            // screen.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipRefreshLayoutDone.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void orderOpinion(boolean success, final List<OrderEntity> opinionList) {
        // Same flow as orderDone without the header figures; rows here get both the details tap
        // and the comment button.
        if (success){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipRefreshLayoutOpinion.setRefreshing(false);
                    waitOpion.setVisibility(View.VISIBLE);
                    loadingRefreshOpinion.setLoadingImgVisible(View.GONE);
                    loadingRefreshOpinion.setNotDataViewVisible(View.GONE);

                    // An empty result shows the no-data image while the list stays visible.
                    if (opinionList.size()>0){
                        loadingRefreshOpinion.setNoDataImgVisible(View.GONE);

                    }else if (opinionList.size()==0){
                        loadingRefreshOpinion.setNoDataImgVisible(View.VISIBLE);
                    }
                    LinearLayoutManager linearLayoutManager =new LinearLayoutManager(MyOrder.this, LinearLayoutManager.VERTICAL, false);
                    waitOpion.setLayoutManager(linearLayoutManager);
                    // A fresh adapter for each result, as on the completed page.
                    waitOpnionAdapter = new OrderWaitOpnionAdapter(MyOrder.this,opinionList);
                    waitOpion.setAdapter(waitOpnionAdapter);
                    waitOpnionAdapter.notifyDataSetChanged();
                    waitOpnionAdapter.setItemClickListener(new OrderWaitOpnionAdapter.ItemClickListener() {
                        @Override
                        public void ItemClick(OrderEntity order) {
                            ARouter.getInstance().build("/app/OrderDetails").withSerializable("code",order.getCode())
                                    .navigation();
                        }
                    });
                    waitOpnionAdapter.setBtnClickListener(new OrderWaitOpnionAdapter.OpinionBtnClickListener() {
                        @Override
                        public void BtnClick(OrderEntity order) {
                            ARouter.getInstance().build("/app/DriverComment").withSerializable("order",order)
                                    .navigation();
                        }
                    });
                }
            });
        }else{
            // Failure leaves the previous list in place and only stops the spinner.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipRefreshLayoutOpinion.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void orderCancel(boolean success, final List<OrderEntity> cancelList) {
        // Same pattern for cancelled orders, which get only the row tap to the details route; no
        // comment button listener is set.
        if (success){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipRefreshLayoutCancel.setRefreshing(false);
                    loadingRrefeshCancel.setLoadingImgVisible(View.GONE);
                    loadingRrefeshCancel.setNotDataViewVisible(View.GONE);
                    haveCancel.setVisibility(View.VISIBLE);

                    // An empty result shows the no-data image; a non-empty one hides it.
                    if (cancelList.size()>0){
                        loadingRrefeshCancel.setNoDataImgVisible(View.GONE);
                    }else if (cancelList.size()==0){
                        loadingRrefeshCancel.setNoDataImgVisible(View.VISIBLE);
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyOrder.this, LinearLayoutManager.VERTICAL, false);
                    haveCancel.setLayoutManager(linearLayoutManager);
                    haveCancelAdapter = new OrderHaveCancelAdapter(MyOrder.this,cancelList);
                    haveCancel.setAdapter(haveCancelAdapter);
                    haveCancelAdapter.notifyDataSetChanged();
                    haveCancelAdapter.setItemClickListener(new OrderHaveCancelAdapter.ItemClickListener() {
                        @Override
                        public void ItemClick(OrderEntity order) {
                            ARouter.getInstance().build("/app/OrderDetails").withSerializable("code",order.getCode())
                                    .navigation();
                        }
                    });
                }
            });
        }else{
            // Failure leaves the previous list in place and only stops the spinner.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipRefreshLayoutCancel.setRefreshing(false);
                }
            });
        }
    }
}
