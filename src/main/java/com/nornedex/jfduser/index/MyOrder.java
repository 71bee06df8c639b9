/*
 * Shows the user's orders in four swipeable pages with tabs, each page holding a vertical list
 * filled from a server call. onCreate sets up the pages and tabs, then loads page 0 directly;
 * after that, every page selection reruns that page's loader, so a list is fetched again each time
 * its tab is shown. All four loaders follow one pattern: build a Retrofit client for that page's
 * base URL, send the stored token (and, for three of them, a JSON status filter), parse the raw
 * body with fastjson into OrderEntity objects with pickup and destination details, and install a
 * fresh adapter on the page's RecyclerView. Each loader writes only its own list and adapter
 * fields, so the pages share no order data.
 */
package com.nornedex.jfduser.index;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.adapter.MyOrderAdapter;
import com.nornedex.jfduser.adapter.OrderHaveCancelAdapter;
import com.nornedex.jfduser.adapter.OrderHaveDoneAdapter;
import com.nornedex.jfduser.adapter.OrderInProgressAdapter;
import com.nornedex.jfduser.adapter.OrderWaitOpnionAdapter;
import com.nornedex.jfduser.entity.GetAddrInfo;
import com.nornedex.jfduser.entity.OrderEntity;
import com.nornedex.jfduser.entity.SendAddrInfo;
import com.nornedex.jfduser.request.JFDUserRequest;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity is its own click listener, but only the back row is registered with it.
 */
public class MyOrder extends AppCompatActivity implements View.OnClickListener {
    private ImageView back;
    /**
     * The four inflated page layouts, in page order 0 to 3; each one holds one of the
     * RecyclerViews declared below.
     */
    private  View view1, view2, view3, view4;
    public TabLayout tabLayout;
    /**
     * Handed to MyOrderAdapter, so its order decides each page's position; the tab labels and the
     * onPageSelected switch follow that same order.
     */
    private List<View> viewList;
    private ViewPager mViewPager;
    /**
     * Looked up inside view1 to view4 rather than in the activity layout, because they live in the
     * inflated pages. The loaders' callbacks set adapters on them, so initView must have run
     * before any loader's response arrives.
     */
    private RecyclerView in_progress, wait_opion, have_done, have_cancel;
    private OrderInProgressAdapter orderInProgressAdapter;
    /**
     * A loader never appends to its list. Each successful response replaces the list with a new
     * ArrayList, so reloading a tab cannot duplicate rows.
     */
    private List<OrderEntity> inProgressEntityList, doneEntityList, waitEntityList, CancelEntityList;
    private OrderHaveDoneAdapter haveDoneAdapter;
    private OrderHaveCancelAdapter haveCancelAdapter;
    private OrderWaitOpnionAdapter waitOpnionAdapter;
    /**
     * The order matters: initView must come before initdata1, because the loader's callback writes
     * into in_progress, which only initView looks up.
     */
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_my_order);
        // Color.parseColor throws IllegalArgumentException on a malformed string, so this literal
        // must stay a valid color string.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        initView();
        // Page 0 is loaded here by hand. The page-change listener is only registered after
        // setCurrentItem(0), so that listener never hears about the first page.
        initdata1();
    }

    private void initView() {
        ((RelativeLayout)findViewById(R.id.rl_back)).setOnClickListener(this);
        tabLayout = findViewById(R.id.car_charge_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.car_charge_tab_viewpager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFBD1E"));
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getBaseContext().getResources().getColor(R.color.white)));
        // Each page is inflated with a null parent, so it is not attached here; the pager adapter
        // receives the pages through viewList.
        view1 = LayoutInflater.from(this).inflate(R.layout.my_order_in_progress, null);
        view2 = LayoutInflater.from(this).inflate(R.layout.my_order_wait_opinion, null);
        view3 = LayoutInflater.from(this).inflate(R.layout.my_order_have_done, null);
        view4 = LayoutInflater.from(this).inflate(R.layout.my_order_had_remove, null);
        viewList = new ArrayList<View>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);
        MyOrderAdapter adapter = new MyOrderAdapter(MyOrder.this, viewList);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the pager's adapter. The getTabAt calls below
        // depend on this, because getTabAt returns null for an index that has no tab, so the
        // adapter must report at least four pages.
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // Labels are set in viewList order, so tab 0 names view1, tab 1 names view2, and so on.
        tabLayout.getTabAt(0).setText("进行中");
        tabLayout.getTabAt(1).setText("待评价");
        tabLayout.getTabAt(2).setText("已完成");
        tabLayout.getTabAt(3).setText("已取消");
        // Each lookup searches its own page view, since these ids are not in the activity's
        // content view.
        in_progress = (RecyclerView) view1.findViewById(R.id.order_in_progress);
        wait_opion = (RecyclerView) view2.findViewById(R.id.order_wait_opion);
        have_done = (RecyclerView) view3.findViewById(R.id.order_have_done);
        have_cancel = (RecyclerView) view4.findViewById(R.id.order_have_cancel);
        // Reloads a page's orders whenever it becomes the selected page. Switching back to a tab
        // therefore fetches it again rather than reusing its old list.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow viewList order, from 0 for view1 to 3 for view4; any other
                // position does nothing.
                switch (position){
                    case 0:
                        initdata1();
                        break;
                    case 1:
                        initdata2();
                        break;
                    case 2:
                        initdata3();
                        break;
                    case 3:
                        initdata4();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Loads page 3 (view4). It posts a filter with status "5" to UrlUtils.orderHaveCancel, and
     * when the code is zero it rebuilds CancelEntityList and sets a new OrderHaveCancelAdapter on
     * have_cancel. The annotation turns off a lint check for the whole method.
     */
    @SuppressLint("WrongConstant")
    private void initdata4() {
        Map<String, Object> map = new HashMap<>();
        // The value is the string "5", so Gson writes it quoted and the body becomes
        // {"status":"5"}.
        map.put("status", "5");
        Gson gson = new Gson();
        String s = gson.toJson(map);
        // A new Retrofit client is built on every call, using this page's base URL. The response
        // is taken as a raw ResponseBody and parsed by hand with fastjson below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlUtils.orderHaveCancel)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The token is read with the same three arguments in every loader and sent with the
        // request.
        String token = SharedUtils.getToken(this, "jfduser", "token");
        JFDUserRequest orderCall = retrofit.create(JFDUserRequest.class);
        // orderWDC takes the JSON filter string first and the token second. Pages 1 to 3 all use
        // this one request method and differ only in base URL and filter.
        Call<ResponseBody> call = orderCall.orderWDC(s, token);
        // enqueue runs the call off the main thread. On Android, Retrofit delivers onResponse and
        // onFailure back on the main thread, which is why the callback can update the RecyclerView
        // directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for a non-2xx response, and the NullPointerException that
                    // follows is caught below, as are parse errors; such responses leave the page
                    // as it was. string() consumes the body, so it can only be read once.
                    String result = response.body().string();
                    Log.d("--resultCancel", result);
                    JSONObject findDriver_obj = JSONObject.parseObject(result);
                    // getInteger returns an Integer, so a missing "code" unboxes null and throws;
                    // that exception lands in the catch below.
                    int findDriver_code = findDriver_obj.getInteger("code");
                    // "data" is read back as JSON text and then parsed a second time as an array.
                    String findDriver_data = findDriver_obj.getString("data");
                    // Only code 0 fills the list. Any other code leaves the page showing whatever
                    // it had before.
                    if (findDriver_code == 0) {
                        JSONArray result_obj = JSON.parseArray(findDriver_data);
                        // A fresh list is made per response, so the adapter currently shown keeps
                        // its own list until it is replaced at the end.
                        CancelEntityList = new ArrayList<>();
                        for(int i = 0; i < result_obj.size(); i ++){
                            OrderEntity tmp = new OrderEntity();
                            // Each element is cast to JSONObject. A non-object element throws
                            // ClassCastException, which is caught below and drops the whole
                            // response, including rows already built.
                            JSONObject tmp_result = (JSONObject) result_obj.get(i);
                            String code = tmp_result.getString("code");
                            // The same actually_paid value is stored twice, once through setMoney
                            // and again through setActuallPay.
                            String money = tmp_result.getString("actually_paid");
                            tmp.setOrder_code(code);
                            tmp.setMoney(money);
                            tmp.setStatus(tmp_result.getString("status"));
                            tmp.setCreatedate(tmp_result.getString("create_date"));
                            tmp.setType(tmp_result.getString("type"));
                            tmp.setDetails(tmp_result.getString("detail"));
                            tmp.setOrderMoney(tmp_result.getString("order_money"));
                            tmp.setRedpack(tmp_result.getString("ticket_money"));
                            tmp.setActuallPay(tmp_result.getString("actually_paid"));
                            tmp.setSupport(tmp_result.getBoolean("is_support"));
                            tmp.setUserID(tmp_result.getString("user_id"));
                            tmp.setJamCost(tmp_result.getString("jam_cost"));
                            tmp.setPayment(tmp_result.getString("payment"));
                            // The driver field is kept as raw JSON text and is not parsed here.
                            tmp.setDriverInfo(tmp_result.getString("driver"));
                            tmp.setModelId(tmp_result.getString("model_id"));
                            tmp.setKilometer(tmp_result.getString("kilometer"));

                            // "origin" is a nested object; getString returns its JSON text, which
                            // is then parsed again into a JSONObject.
                            String origin_string = tmp_result.getString("origin");
                            JSONObject origin_arr = JSONObject.parseObject(origin_string);
                            SendAddrInfo send_addr = new SendAddrInfo();
                            String origin_name = origin_arr.getString("name");
                            String contact_name = origin_arr.getString("contacts_name");
                            String contact_phone = origin_arr.getString("contacts_phone");
                            // The mapping is contacts_name to setName and contacts_phone to
                            // setPhone, while the origin's own "name" goes to setAddr.
                            send_addr.setName(contact_name);
                            send_addr.setPhone(contact_phone);
                            send_addr.setAddr(origin_name);
                            tmp.setSendAddrInfo(send_addr);
                            Log.d("--order", code + " " + origin_name + " " + contact_name + " " + contact_phone + " ");
                            String destination_string = tmp_result.getString("destination");
                            Log.d("--des", destination_string);
                            // "destination" is an array of stops, and each stop becomes one
                            // GetAddrInfo in the same order. For example, an order with two stops
                            // ends up with a two-item list, and an empty array gives an empty
                            // list.
                            JSONArray destination_arr = JSON.parseArray(destination_string);
                            List<GetAddrInfo> getList = new ArrayList<>();
                            for(int j = 0; j < destination_arr.size(); j ++){
                                GetAddrInfo getAddrInfo = new GetAddrInfo();
                                JSONObject destination_tmp = (JSONObject) destination_arr.get(j);
                                String get_addr_name = destination_tmp.getString("name");
                                String get_man = destination_tmp.getString("contacts_name");
                                String get_man_phone = destination_tmp.getString("contacts_phone");
                                Log.d("--des--", get_addr_name + " " + get_man + " " + get_man_phone);
                                // For a destination, the stop's "name" is stored through
                                // setGet_man_addr, not through setGet_man.
                                getAddrInfo.setGet_man(get_man);
                                getAddrInfo.setGet_man_phone(get_man_phone);
                                getAddrInfo.setGet_man_addr(get_addr_name);
                                getList.add(getAddrInfo);
                            }
                            tmp.setGetAddrInfoList(getList);
                            CancelEntityList.add(tmp);
                        }
                        // A new layout manager and adapter are installed on every successful load,
                        // so the list starts again from its top each time the tab is reselected.
                        LinearLayoutManager gridlayoutManager = new LinearLayoutManager(getApplicationContext());
                        //设置为纵向排列
                        gridlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        have_cancel.setLayoutManager(gridlayoutManager);
                        // This adapter gets the application context; initdata1 passes the activity
                        // instead.
                        haveCancelAdapter = new OrderHaveCancelAdapter(getApplicationContext(), CancelEntityList);
                        have_cancel.setAdapter(haveCancelAdapter);
                    }
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }

            // Failures such as no network reach this method, which does nothing, so the page keeps
            // its earlier list.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Loads page 2 (view3) by the same steps as initdata4, but with status "4",
     * UrlUtils.orderHaveDone, doneEntityList and an OrderHaveDoneAdapter on have_done.
     */
    @SuppressLint("WrongConstant")
    private void initdata3() {
        Map<String, Object> map = new HashMap<>();
        // The value is the quoted string "4", giving {"status":"4"}. initdata2 sends the same
        // digit unquoted as a number.
        map.put("status", "4");
        Gson gson = new Gson();
        String s = gson.toJson(map);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlUtils.orderHaveDone)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String token = SharedUtils.getToken(this, "jfduser", "token");
        JFDUserRequest orderCall = retrofit.create(JFDUserRequest.class);
        Call<ResponseBody> call = orderCall.orderWDC(s, token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    // Each loader logs the whole response under its own tag, so the four pages can
                    // be told apart in the log.
                    Log.d("--resultDone", result);
                    JSONObject findDriver_obj = JSONObject.parseObject(result);
                    int findDriver_code = findDriver_obj.getInteger("code");
                    String findDriver_data = findDriver_obj.getString("data");
                    if (findDriver_code == 0) {
                        JSONArray result_obj = JSON.parseArray(findDriver_data);
                        doneEntityList = new ArrayList<>();
                        for(int i = 0; i < result_obj.size(); i ++){
                            OrderEntity tmp = new OrderEntity();
                            JSONObject tmp_result = (JSONObject) result_obj.get(i);
                            String code = tmp_result.getString("code");
                            String money = tmp_result.getString("actually_paid");
                            tmp.setOrder_code(code);
                            tmp.setMoney(money);
                            tmp.setStatus(tmp_result.getString("status"));
                            tmp.setCreatedate(tmp_result.getString("create_date"));
                            tmp.setType(tmp_result.getString("type"));
                            tmp.setDetails(tmp_result.getString("detail"));
                            tmp.setOrderMoney(tmp_result.getString("order_money"));
                            tmp.setRedpack(tmp_result.getString("ticket_money"));
                            tmp.setActuallPay(tmp_result.getString("actually_paid"));
                            tmp.setSupport(tmp_result.getBoolean("is_support"));
                            tmp.setUserID(tmp_result.getString("user_id"));
                            tmp.setJamCost(tmp_result.getString("jam_cost"));
                            tmp.setPayment(tmp_result.getString("payment"));
                            tmp.setDriverInfo(tmp_result.getString("driver"));
                            tmp.setModelId(tmp_result.getString("model_id"));
                            tmp.setKilometer(tmp_result.getString("kilometer"));

                            String origin_string = tmp_result.getString("origin");
                            JSONObject origin_arr = JSONObject.parseObject(origin_string);
                            SendAddrInfo send_addr = new SendAddrInfo();
                            String origin_name = origin_arr.getString("name");
                            String contact_name = origin_arr.getString("contacts_name");
                            String contact_phone = origin_arr.getString("contacts_phone");
                            send_addr.setName(contact_name);
                            send_addr.setPhone(contact_phone);
                            send_addr.setAddr(origin_name);
                            tmp.setSendAddrInfo(send_addr);
                            // Unlike initdata4's line, this log line also includes the paid
                            // amount.
                            Log.d("--order", code + " " + origin_name + " " + contact_name + " " + contact_phone + " " + money);
                            String destination_string = tmp_result.getString("destination");
                            Log.d("--des", destination_string);
                            JSONArray destination_arr = JSON.parseArray(destination_string);
                            List<GetAddrInfo> getList = new ArrayList<>();
                            for(int j = 0; j < destination_arr.size(); j ++){
                                GetAddrInfo getAddrInfo = new GetAddrInfo();
                                JSONObject destination_tmp = (JSONObject) destination_arr.get(j);
                                String get_addr_name = destination_tmp.getString("name");
                                String get_man = destination_tmp.getString("contacts_name");
                                String get_man_phone = destination_tmp.getString("contacts_phone");
                                Log.d("--des--", get_addr_name + " " + get_man + " " + get_man_phone);
                                getAddrInfo.setGet_man(get_man);
                                getAddrInfo.setGet_man_phone(get_man_phone);
                                getAddrInfo.setGet_man_addr(get_addr_name);
                                getList.add(getAddrInfo);
                            }
                            tmp.setGetAddrInfoList(getList);
                            doneEntityList.add(tmp);
                        }
                        LinearLayoutManager gridlayoutManager = new LinearLayoutManager(getApplicationContext());
                        //设置为纵向排列
                        gridlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        // This replaces the layout manager from any earlier load of this page.
                        have_done.setLayoutManager(gridlayoutManager);
                        // The adapter is built after the loop, so it receives the complete list
                        // and never a partly filled one.
                        haveDoneAdapter = new OrderHaveDoneAdapter(getApplicationContext(), doneEntityList);
                        have_done.setAdapter(haveDoneAdapter);
                    }
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Loads page 1 (view2). Its filter pairs a status with is_evaluate and is posted to
     * UrlUtils.orderWaitOpion; results go to waitEntityList and a new OrderWaitOpnionAdapter on
     * wait_opion.
     */
    @SuppressLint("WrongConstant")
    private void initdata2() {
        Map<String, Object> map = new HashMap<>();
        // status is the Integer 4 here, so Gson writes it unquoted. Together with the string
        // "true", the body comes out like {"status":4,"is_evaluate":"true"}, although a HashMap
        // may emit the two keys in either order.
        map.put("status", 4);
        map.put("is_evaluate", "true");
        Gson gson = new Gson();
        String s = gson.toJson(map);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlUtils.orderWaitOpion)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String token = SharedUtils.getToken(this, "jfduser", "token");
        JFDUserRequest orderCall = retrofit.create(JFDUserRequest.class);
        Call<ResponseBody> call = orderCall.orderWDC(s, token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    // A response that arrives after the activity has finished still runs this
                    // callback and touches wait_opion; nothing here checks the activity's state.
                    Log.d("--resultWait", result);
                    JSONObject findDriver_obj = JSONObject.parseObject(result);
                    int findDriver_code = findDriver_obj.getInteger("code");
                    String findDriver_data = findDriver_obj.getString("data");
                    if (findDriver_code == 0) {
                        JSONArray result_obj = JSON.parseArray(findDriver_data);
                        waitEntityList = new ArrayList<>();
                        for(int i = 0; i < result_obj.size(); i ++){
                            OrderEntity tmp = new OrderEntity();
                            JSONObject tmp_result = (JSONObject) result_obj.get(i);
                            String code = tmp_result.getString("code");
                            String money = tmp_result.getString("actually_paid");
                            tmp.setOrder_code(code);
                            tmp.setMoney(money);
                            tmp.setStatus(tmp_result.getString("status"));
                            tmp.setCreatedate(tmp_result.getString("create_date"));
                            tmp.setType(tmp_result.getString("type"));
                            tmp.setDetails(tmp_result.getString("detail"));
                            tmp.setOrderMoney(tmp_result.getString("order_money"));
                            tmp.setRedpack(tmp_result.getString("ticket_money"));
                            tmp.setActuallPay(tmp_result.getString("actually_paid"));
                            tmp.setSupport(tmp_result.getBoolean("is_support"));
                            tmp.setUserID(tmp_result.getString("user_id"));
                            tmp.setJamCost(tmp_result.getString("jam_cost"));
                            tmp.setPayment(tmp_result.getString("payment"));
                            tmp.setDriverInfo(tmp_result.getString("driver"));
                            tmp.setModelId(tmp_result.getString("model_id"));
                            tmp.setKilometer(tmp_result.getString("kilometer"));
                            String origin_string = tmp_result.getString("origin");
                            // JSON.parseObject and the JSONObject.parseObject used in initdata4
                            // are the same static method, since JSONObject inherits it from JSON.
                            JSONObject origin_arr = JSON.parseObject(origin_string);
                            SendAddrInfo send_addr = new SendAddrInfo();
                            String origin_name = origin_arr.getString("name");
                            String contact_name = origin_arr.getString("contacts_name");
                            String contact_phone = origin_arr.getString("contacts_phone");
                            send_addr.setName(contact_name);
                            send_addr.setPhone(contact_phone);
                            send_addr.setAddr(origin_name);
                            tmp.setSendAddrInfo(send_addr);
                            Log.d("--order", code + " " + origin_name + " " + contact_name + " " + contact_phone + " " + money);
                            String destination_string = tmp_result.getString("destination");
                            Log.d("--des", destination_string);
                            JSONArray destination_arr = JSON.parseArray(destination_string);
                            List<GetAddrInfo> getList = new ArrayList<>();
                            for(int j = 0; j < destination_arr.size(); j ++){
                                GetAddrInfo getAddrInfo = new GetAddrInfo();
                                JSONObject destination_tmp = (JSONObject) destination_arr.get(j);
                                String get_addr_name = destination_tmp.getString("name");
                                String get_man = destination_tmp.getString("contacts_name");
                                String get_man_phone = destination_tmp.getString("contacts_phone");
                                Log.d("--des--", get_addr_name + " " + get_man + " " + get_man_phone);
                                getAddrInfo.setGet_man(get_man);
                                getAddrInfo.setGet_man_phone(get_man_phone);
                                getAddrInfo.setGet_man_addr(get_addr_name);
                                getList.add(getAddrInfo);
                            }
                            tmp.setGetAddrInfoList(getList);
                            waitEntityList.add(tmp);
                        }
                        LinearLayoutManager gridlayoutManager = new LinearLayoutManager(getApplicationContext());
                        //设置为纵向排列
                        gridlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        // This page's list gets its own layout manager instance; one layout
                        // manager cannot serve two RecyclerViews.
                        wait_opion.setLayoutManager(gridlayoutManager);
                        waitOpnionAdapter = new OrderWaitOpnionAdapter(getApplicationContext(), waitEntityList);
                        wait_opion.setAdapter(waitOpnionAdapter);
                    }
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Loads page 0 (view1). It is the only public loader and the only one called from onCreate. It
     * calls orderInProgress with the token and an empty second argument instead of a JSON filter,
     * so only the base URL picks which orders come back. Results go to inProgressEntityList and a
     * new OrderInProgressAdapter on in_progress.
     */
    @SuppressLint("WrongConstant")
    public void initdata1() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlUtils.orderInProgress)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String token = SharedUtils.getToken(this, "jfduser", "token");
        JFDUserRequest orderCall = retrofit.create(JFDUserRequest.class);
        // Here the token comes first, the reverse of orderWDC, which takes the filter first.
        Call<ResponseBody> call = orderCall.orderInProgress(token, "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    Log.d("--resultIn", result);
                    JSONObject findDriver_obj = JSONObject.parseObject(result);
                    int findDriver_code = findDriver_obj.getInteger("code");
                    String findDriver_data = findDriver_obj.getString("data");
                    // The parsing from here on matches the three other loaders, except for how the
                    // driver is logged.
                    if (findDriver_code == 0) {
                        JSONArray result_obj = JSON.parseArray(findDriver_data);
                        inProgressEntityList = new ArrayList<>();
                        for(int i = 0; i < result_obj.size(); i ++){
                            OrderEntity tmp = new OrderEntity();
                            JSONObject tmp_result = (JSONObject) result_obj.get(i);
                            String code = tmp_result.getString("code");
                            String money = tmp_result.getString("actually_paid");
                            tmp.setOrder_code(code);
                            tmp.setMoney(money);
                            tmp.setStatus(tmp_result.getString("status"));
                            tmp.setCreatedate(tmp_result.getString("create_date"));
                            tmp.setType(tmp_result.getString("type"));
                            tmp.setDetails(tmp_result.getString("detail"));
                            tmp.setOrderMoney(tmp_result.getString("order_money"));
                            tmp.setRedpack(tmp_result.getString("ticket_money"));
                            tmp.setActuallPay(tmp_result.getString("actually_paid"));
                            tmp.setSupport(tmp_result.getBoolean("is_support"));
                            tmp.setUserID(tmp_result.getString("user_id"));
                            tmp.setJamCost(tmp_result.getString("jam_cost"));
                            tmp.setPayment(tmp_result.getString("payment"));
                            // "driver" can be absent. It is logged only when present, because
                            // Log.d throws on a null message; setDriverInfo still receives the
                            // null.
                            String driver = tmp_result.getString("driver");
                            if(driver != null) {
                                Log.d("--driverinfo", driver);
                            }
                            tmp.setDriverInfo(driver);
                            tmp.setModelId(tmp_result.getString("model_id"));
                            tmp.setKilometer(tmp_result.getString("kilometer"));
                            String origin_string = tmp_result.getString("origin");
                            JSONObject origin_arr = JSON.parseObject(origin_string);
                            SendAddrInfo send_addr = new SendAddrInfo();
                            String origin_name = origin_arr.getString("name");
                            String contact_name = origin_arr.getString("contacts_name");
                            String contact_phone = origin_arr.getString("contacts_phone");
                            send_addr.setName(contact_name);
                            send_addr.setPhone(contact_phone);
                            send_addr.setAddr(origin_name);
                            tmp.setSendAddrInfo(send_addr);
                            Log.d("--order", code + " " + origin_name + " " + contact_name + " " + contact_phone + " " + money);
                            String destination_string = tmp_result.getString("destination");
                            // Log.d is given the destination text directly, so a missing
                            // "destination" throws here; the catch below then abandons the whole
                            // response.
                            Log.d("--des", destination_string);
                            JSONArray destination_arr = JSON.parseArray(destination_string);
                            List<GetAddrInfo> getList = new ArrayList<>();
                            for(int j = 0; j < destination_arr.size(); j ++){
                                GetAddrInfo getAddrInfo = new GetAddrInfo();
                                JSONObject destination_tmp = (JSONObject) destination_arr.get(j);
                                String get_addr_name = destination_tmp.getString("name");
                                String get_man = destination_tmp.getString("contacts_name");
                                String get_man_phone = destination_tmp.getString("contacts_phone");
                                Log.d("--des--", get_addr_name + " " + get_man + " " + get_man_phone);
                                getAddrInfo.setGet_man(get_man);
                                getAddrInfo.setGet_man_phone(get_man_phone);
                                getAddrInfo.setGet_man_addr(get_addr_name);
                                getList.add(getAddrInfo);
                            }
                            tmp.setGetAddrInfoList(getList);
                            inProgressEntityList.add(tmp);
                        }
                        LinearLayoutManager gridlayoutManager = new LinearLayoutManager(getApplicationContext());
                        //设置为纵向排列
                        gridlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        in_progress.setLayoutManager(gridlayoutManager);
                        // This adapter gets the activity itself as its context, unlike the
                        // adapters on the other three pages.
                        orderInProgressAdapter = new OrderInProgressAdapter(MyOrder.this, inProgressEntityList);
                        in_progress.setAdapter(orderInProgressAdapter);
                    }

                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Only rl_back is registered with this listener, so only that id finishes the activity. Any
     * other id falls to the default branch and does nothing.
     */
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.rl_back:
                this.finish();
            default:
                break;
        }
    }
}
