/*
 * Runs the home screen for placing a delivery order: a map centred on a one-shot location result
 * or a chosen city, a car-type carousel kept in step with a row of tabs, a sender row, a list of
 * receiver rows and a price bar. Location results from the location client, the city picker or the
 * fixed-city dialog button pass through handler message 0. That message stores the coordinates in
 * hidden text views, then loads either car positions or the car types. Address edits come back
 * through onActivityResult, which rebuilds query_gap_price_list from the visible rows;
 * isSingleOrMultiple then posts it for a price, and the stored response is what submission
 * forwards. Guarded actions go through tokenNotAvailable's login and token check, and the update
 * flow installs a downloaded APK only when its signatures match the running app.
 */
package com.nornedex.jfduser;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.rxbus.RxBus;
import com.nornedex.adapter.CarInfoAdapter;
import com.nornedex.adapter.MainGetAddrAdapter;
import com.nornedex.dialog.CheckInternetPermissionDialog;
import com.nornedex.dialog.CityDialog;
import com.nornedex.dialog.UpdateVersionDialog;
import com.nornedex.entity.CarEntity;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.index.ConfirmOrder;
import com.nornedex.jfduser.index.OftenWay;
import com.nornedex.jfduser.index.view.CarChargeRule;
import com.nornedex.jfduser.index.view.SelectAddress;
import com.nornedex.resource.ActiveView;
import com.nornedex.resource.ButtomOrderMoney;
import com.nornedex.resource.GetAddr;
import com.nornedex.resource.LoadingRefreshData;
import com.nornedex.resource.LocationView;
import com.nornedex.resource.OperateBar;
import com.nornedex.resource.SendAddr;
import com.nornedex.resource.TopBar;
import com.nornedex.utils.InternetUtils;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.LoginUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.OpenCityUtils;
import com.nornedex.utils.ScreenWidthHeight;
import com.nornedex.utils.SharedUtils;
import com.nornedex.utils.ToastUitls;
import com.nornedex.utils.entity.CityEntity;
import com.githang.statusbar.StatusBarCompat;
import com.github.mzule.activityrouter.router.Routers;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class MainActivity extends AppCompatActivity implements MainGetAddrAdapter.OnItemClickListener, View.OnClickListener, MainContract.MainView, AMapLocationListener {
    /**
     * Measured height of the scroll view's content, read 60 ms after initWidget; the top map area
     * and the car card's top margin are both derived from it.
     */
    public int scollHeight;
    private SharedPreferences sharedPreferences;
    private AMapLocationClient mapLocationClient;
    private FrameLayout topView;
    public RelativeLayout toprl;
    /**
     * Height of the transparent area above the car card, recomputed on every scroll so the area
     * that forwards touches to the map shrinks as the card moves up.
     */
    public int topviewHeight;
    private TopBar topBar;
    private DisplayMetrics metrics;
    private MapView myMap;
    /**
     * Hidden text views holding the last known latitude and longitude as text; car-position
     * queries and the results of requests 4 and 66 read them back.
     */
    private TextView map_longi, map_lati;
    private LocationView locationView;
    private ActiveView activeView;
    private LinearLayout cartype;
    private CheckInternetPermissionDialog checkInternetPermissionDialog;
    private CityDialog cityDialog;
    private TextView cityCode;
    private CarInfoAdapter carInfoAdapter;
    private RecyclerView carinfoList;
    /**
     * Created in initWidget; it answers through getcarInfo, getcarLocation and updateVersion on
     * this activity.
     */
    private MainContract.MainPresenter presenter;
    private List<CarEntity> carlist;
    /**
     * Hidden text view holding the selected car type's id; it stays empty until setCar runs, and
     * handler message 0 checks that emptiness to choose between loading car positions and loading
     * car types.
     */
    private TextView typeId;
    public TabLayout tabLayout;
    private ImageView left_arrow, right_arrow;
    private CardView addroute;
    private SendAddr sendAddr;
    private RecyclerView getAddrList;
    private OperateBar addbar, waybar;
    private ButtomOrderMoney moneybar;
    /**
     * The receiver row whose form was opened last; the "getaddr" branch sets it and the request 2
     * result writes the chosen address into it.
     */
    private GetAddr getAddr;
    private MarkerOptions bottomMarkerOptions;
    // The idle cars drawn by the last position load.
    private List<Marker> carMarkers = new ArrayList<>();
    private CameraUpdate cameraUpdate;
    /**
     * Created on the main thread in initWidget, so its messages and posted runnables run on the
     * main thread.
     */
    private MyHander myHander;
    private EditText editGoods;
    private CardView goods;
    private UpdateVersionDialog updateVersionDialog;
    public DownloadCompleteBroadCast downloadCompleteBroadCast;
    // 声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    //网络是否可用
    private boolean isNetWork;
    private AMap aMap;
    private LoadingRefreshData loadingRefreshData;
    //网络监听
    private BroadcastReceiver broadcastReceiver;
    /**
     * Request code for the runtime permission request; onRequestPermissionsResult starts location
     * whenever this code comes back, whatever was granted.
     */
    private static int REQUEST_CODE = 1;
    public static String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
    //存放收货地址信息的list，用于计算订单价格
    private ArrayList<Map<String, String>> query_gap_price_list = new ArrayList<>();
    //声明下载管理器
    private DownloadManager downloadManager;
    //定义Request对象，存放具体下载请求的信息
    private DownloadManager.Request request;
    //收货地址列表适配器
    private MainGetAddrAdapter mainGetAddrAdapter;
    //地址实体
    private OrderEntity.GetAddr getAddrInfo;
    //地址list
    private List<OrderEntity.GetAddr> list = new ArrayList<>();
    /**
     * One Intent reused for several launches, so extras put by an earlier launch stay on it for
     * later ones.
     */
    private Intent intent = new Intent();
    private CarEntity carEntityTab;
    /**
     * Parsed body of the last price response with code "0000".
     */
    private OrderEntity orderEntity;
    /**
     * Raw response of the last successful price call; getOrder sets it to null before each
     * request, and handler message 4 refuses to submit while it is null.
     */
    private String submitOrder = null;
    private Gson gson = new Gson();
    private NestedScrollView scrollView;
    /**
     * Last vertical scroll offset of the scroll view.
     */
    public int scrollYHeight;
    /**
     * Measured height of the price bar, read in the same delayed pass as scollHeight.
     */
    public int moneyBarHeight;
    /**
     * Content Uri of the downloaded APK, set only on Android N and later.
     */
    private Uri apkUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is set to pan rather than resize when the keyboard opens, so the measured
        // layout heights used for the top area stay valid.
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.main);
        //直接请求权限
        ActivityCompat.requestPermissions(MainActivity.this, permissions, REQUEST_CODE);

        // Scales the inflated view tree for the screen before any views are looked up.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(MainActivity.this, Color.parseColor("#ffffff"));
        // Records in preferences that the app has been opened.
        SharedUtils.setAppIsOpened(MainActivity.this, "jfduser", "isopen", true);
        // initWidget runs inside onCreate, so the views, presenter and handler already exist when
        // the asynchronous permission result later starts location.
        initWidget(savedInstanceState);
    }

    /**
     * Starts the receiver list with one empty address and binds the adapter to the shared list
     * field; initWidget calls it once, and later changes go through the adapter.
     */
    public void setNewOrder() {
        getAddrInfo = new OrderEntity.GetAddr();
        list.add(getAddrInfo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false);
        mainGetAddrAdapter = new MainGetAddrAdapter(MainActivity.this, list);
        getAddrList.setLayoutManager(linearLayoutManager);
        getAddrList.setAdapter(mainGetAddrAdapter);
        mainGetAddrAdapter.setOnItemClickListener(MainActivity.this);
    }

    private void getUpdateVersion() {
        presenter.updateVersion(MainActivity.this);
    }

    //关于单多地址
    public void isSingleOrMultiple() {
        // Builds the price request from the sender row and query_gap_price_list, which the caller
        // must have rebuilt first. The RecyclerView's attached child count decides the type: one
        // row gives "single" and hides that row's delete button, more rows give "multiple", and
        // zero rows sends nothing. origin and destination are stored as JSON text inside the outer
        // map, so the posted JSON holds them as escaped strings.
        String model_id = typeId.getText().toString();
        if (getAddrList.getChildCount() == 1) {
            View view = getAddrList.getChildAt(0);
            GetAddr getAddr = view.findViewById(R.id.get);
            getAddr.setDeleteVisible(View.GONE);
            String type = "single";
            Map<String, String> sendMap = new HashMap<>();
            // The sender row's city code is sent as "serial".
            sendMap.put("serial", sendAddr.getCitycode());
            sendMap.put("name", sendAddr.getBuild());
            sendMap.put("description", sendAddr.getAddr());
            sendMap.put("latitude", sendAddr.getLati());
            sendMap.put("longitude", sendAddr.getLongi());
            sendMap.put("contacts_name", sendAddr.getName());
            sendMap.put("contacts_phone", sendAddr.getPhone());
            Gson sendgson = new Gson();
            String sendjson = sendgson.toJson(sendMap);
            Gson getAddrGson = new Gson();
            String getAddrJson = getAddrGson.toJson(query_gap_price_list);
            Map<String, String> ordermap = new HashMap<>();
            ordermap.put("model_id", model_id);
            ordermap.put("type", type);
            ordermap.put("mode", "common");
            ordermap.put("origin", sendjson);
            ordermap.put("destination", getAddrJson);
            ordermap.put("city", topBar.getCity());
            Gson orderGson = new Gson();
            String orderjson = orderGson.toJson(ordermap);
            getOrder(orderjson);
        } else if (getAddrList.getChildCount() > 1) {
            String type = "multiple";
            Map<String, String> sendMap = new HashMap<>();
            sendMap.put("serial", sendAddr.getCitycode());
            sendMap.put("name", sendAddr.getBuild());
            sendMap.put("description", sendAddr.getAddr());
            sendMap.put("latitude", sendAddr.getLati());
            sendMap.put("longitude", sendAddr.getLongi());
            sendMap.put("contacts_name", sendAddr.getName());
            sendMap.put("contacts_phone", sendAddr.getPhone());
            Gson sendgson = new Gson();
            String sendjson = sendgson.toJson(sendMap);
            Gson getAddrGson = new Gson();
            String getAddrJson = getAddrGson.toJson(query_gap_price_list);
            Map<String, String> ordermap = new HashMap<>();
            ordermap.put("model_id", model_id);
            ordermap.put("type", type);
            ordermap.put("mode", "common");
            ordermap.put("origin", sendjson);
            ordermap.put("destination", getAddrJson);
            ordermap.put("city", topBar.getCity());
            Gson orderGson = new Gson();
            String orderjson = orderGson.toJson(ordermap);
            getOrder(orderjson);
        }
    }

    //设置地图中心
    private void setMapCenter() {
        // Sets the screen point the map treats as its centre. x is half the pixel width; y is
        // three quarters of the height in dp less the navigation bar height. For example, a 2400
        // px screen at density 3 gives 800 dp, so y is 400 + 200 = 600 minus the bar.
        int screenWidth = ScreenWidthHeight.getScreenWidth(MainActivity.this);
        int screenHeight = ScreenWidthHeight.getScreenHeight(MainActivity.this);
        float density = ScreenWidthHeight.getDensity(MainActivity.this);
        int screenWidth2 = (int) (screenWidth / density);
        int screenHeight2 = (int) (screenHeight / density);
        int height_bottom = ScreenWidthHeight.getBottomNavigationBarHeight(MainActivity.this);
        aMap.setPointToCenter(screenWidth / 2, (screenHeight2 / 2) + ((screenHeight2 / 2) / 2) - height_bottom);
    }

    //获取车种信息
    private void getCarInfo() {
        // Shows the two built-in car types first so the tabs are never empty, then asks the
        // presenter; its answer replaces them through getcarInfo.
        defaultCar();
        presenter.getCarInfo(MainActivity.this);
    }

    //获取车的位置
    private void getCarLocation(String carid, String lati, String longi) {
        presenter.getCarLocation(MainActivity.this, carid, lati, longi);
    }

    /**
     * Asks whether the current city is served: if it is, the version check runs; if not, the city
     * dialog opens, but only while cityDialog is still null.
     */
    private void getCity() {
        new OpenCityUtils().cityOpened(MainActivity.this, new OpenCityUtils.CityOpenedCallBack() {
            @Override
            public void cityopened(boolean status) {
                if (status) {
                    getUpdateVersion();
                } else if (!status && cityDialog == null) {
                    //开启对话
                    openOpenCityDialoag();
                }
            }
        });
    }

    /**
     * Posts the order JSON with the token as "desc". The order kept for submission is dropped
     * first; only code "0000" stores the raw response again and shows order_money on the price
     * bar. Other codes and network failures leave the previous price on screen.
     */
    private void getOrder(final String orderjson) {
        submitOrder = null;
        String token = SharedUtils.getToken(getApplicationContext(), "jfduser", "token");
        String url = IpUtils.getUrl() + "/order/calculate";
        Map<String, String> datamap = new HashMap<>();
        datamap.put("desc", token);
        datamap.put("data", orderjson);
        // The token and the order JSON are posted as two form fields; a failed call leaves
        // submitOrder null, which blocks submission.
        OkHttpUtils.getInstance(MainActivity.this).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final String response) {
                // Parsing and the money-bar update run through runOnUiThread so the view is
                // touched on the UI thread whatever thread delivers the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String code = JSON.parseObject(response).getString("code");
                        if (code.equals("0000")) {
                            submitOrder = response;
                            String data = JSON.parseObject(response).getString("data");
                            JSONObject order = JSON.parseObject(data);
                            Gson gson = new Gson();
                            // The data object is parsed by fastjson and then turned back into text
                            // for Gson to map onto OrderEntity.
                            orderEntity = gson.fromJson(String.valueOf(order), OrderEntity.class);
                            moneybar.setMoney(orderEntity.getOrder_money());
                        } else if (code.equals("0010")) {

                        }
                    }
                });
            }
        });

    }


    private void initWidget(Bundle savedInstanceState) {
        //初始化地图
        myMap = findViewById(R.id.map);
        // The MapView must get onCreate before getMap is used; onResume, onPause and onDestroy
        // below forward the rest of its lifecycle.
        myMap.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = myMap.getMap();
        }
        // Needs aMap, so it must come after getMap.
        setMapCenter();
        topView = findViewById(R.id.topview);
        toprl = findViewById(R.id.toprl);
        scrollView = findViewById(R.id.scroll);
        map_longi = findViewById(R.id.map_longi);
        map_lati = findViewById(R.id.map_lati);
        topBar = findViewById(R.id.topbar);
        cityCode = findViewById(R.id.citycode);
        cartype = findViewById(R.id.cartype);
        goods = findViewById(R.id.goods);
        locationView = cartype.findViewById(R.id.location);
        activeView = cartype.findViewById(R.id.active);
        typeId = cartype.findViewById(R.id.car_model_id);
        carinfoList = cartype.findViewById(R.id.carinfo_list);
        tabLayout = cartype.findViewById(R.id.tablayout_index);
        left_arrow = cartype.findViewById(R.id.left_arrow);
        left_arrow.setOnClickListener(MainActivity.this);
        right_arrow = cartype.findViewById(R.id.right_arrow);
        right_arrow.setOnClickListener(MainActivity.this);
        addroute = findViewById(R.id.addroute);
        getAddrList = addroute.findViewById(R.id.main_add_addr);
        sendAddr = addroute.findViewById(R.id.send);
        sendAddr.setOnClickListener(MainActivity.this);
        addbar = addroute.findViewById(R.id.addbar);
        addbar.setOnClickListener(MainActivity.this);
        waybar = addroute.findViewById(R.id.waybar);
        waybar.setOnClickListener(MainActivity.this);
        // The price bar's submit button goes to Submit, which checks the city before the token.
        moneybar = findViewById(R.id.bottomOrderMoney);
        moneybar.setSubmitTitle("立即下单");
        moneybar.setSubmitClickListener(new Submit());
        editGoods = goods.findViewById(R.id.edit_goods);
        loadingRefreshData = findViewById(R.id.loadingRefresh);
        // The loading image and the no-data view start hidden; Refresh hides the no-data view
        // again after a successful reload.
        loadingRefreshData.setLoadingImgVisible(View.GONE);
        loadingRefreshData.setNotDataViewVisible(View.GONE);
        loadingRefreshData.setRefreshListener(new Refresh());
        // The same preference file onLocationChanged and the city result write "city" and
        // "citycode" into.
        sharedPreferences = getSharedPreferences("jfduser", Context.MODE_PRIVATE);
        topBar.setLeftImgClickListener(new NavImgClick());
        topBar.setRightCityClickListener(new RightImgClick());
        // Full display size in pixels, used by the delayed sizing and the scroll listener.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        //延迟设置顶部view和车型view的尺寸
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scollHeight = scrollView.getChildAt(0).getMeasuredHeight();
                moneyBarHeight = moneybar.getMeasuredHeight();
                topviewHeight = metrics.heightPixels - scollHeight + metrics.heightPixels / 2 / 5;
                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) topView.getLayoutParams();
                layoutParam.height = topviewHeight;
                layoutParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                topView.setLayoutParams(layoutParam);

                RelativeLayout.LayoutParams topRlLayoutParam = (RelativeLayout.LayoutParams) toprl.getLayoutParams();
                // toprl covers the location and activity views' height and spans the width left of
                // the location view.
                topRlLayoutParam.height = locationView.getMeasuredHeight() + activeView.getMeasuredHeight();
                topRlLayoutParam.width = metrics.widthPixels - locationView.getMeasuredWidth();
                toprl.setLayoutParams(topRlLayoutParam);
                RelativeLayout.LayoutParams carparams = (RelativeLayout.LayoutParams) cartype.getLayoutParams();
                carparams.topMargin = metrics.heightPixels - scollHeight + metrics.heightPixels / 2 / 5;
                cartype.setLayoutParams(carparams);
            }
        }, 60);

        // As the card scrolls up, the top area shrinks by the scroll offset, e.g. 800 - 300 = 500
        // after scrolling 300 px, so it keeps ending at the card's top edge.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrollYHeight = scrollY;
                topviewHeight = metrics.heightPixels - scollHeight + metrics.heightPixels / 2 / 5 - scrollY;
                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) topView.getLayoutParams();
                layoutParam.height = topviewHeight;
                layoutParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                topView.setLayoutParams(layoutParam);
            }
        });

        // The transparent top area and toprl pass their touch events to the map's
        // dispatchTouchEvent, so the map can be dragged through the overlay.
        topView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return myMap.dispatchTouchEvent(event);
            }
        });
        toprl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return myMap.dispatchTouchEvent(event);
            }
        });
        //地图触摸事件
        myMap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Any touch on the location button restarts a one-shot location request; returning true
        // consumes the event.
        locationView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                initLocation();
                return true;
            }
        });

        //监听广播，检测网络状况
        broadcastReceiver = new NetWorkBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(broadcastReceiver, intentFilter);
        // The presenter is created after the receiver is registered, but the receiver's callbacks
        // run later on the main thread, when the presenter already exists.
        presenter = new MainPresenterImpl(MainActivity.this, MainActivity.this);
        // Adds the single empty receiver row that every order starts with.
        setNewOrder();
        myHander = new MyHander(MainActivity.this);
        //订阅关闭页面的事件
        RxBus.getDefault().subscribe(MainActivity.this, new RxBus.Callback<Object>() {
            @Override
            public void onEvent(Object o) {
                if (o.equals("finish")) {
                    finish();
                }
            }
        });
    }

    //初始化定位
    private void initLocation() {
        // Each call releases the previous client and builds a new one, which onDestroy
        // releases. One-shot mode delivers a single fix to onLocationChanged.
        if (mapLocationClient != null) {
            mapLocationClient.onDestroy();
        }
        mapLocationClient = new AMapLocationClient(MainActivity.this);
        //设置定位回调监听
        mapLocationClient.setLocationListener(MainActivity.this);
        // High-accuracy mode with network positioning preferred over GPS, a 3 s timeout and
        // address data turned on; onLocationChanged needs the address data for the city name and
        // code.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否优先使用卫星定位
        mOption.setGpsFirst(false);
        //设置定位请求的超时时间
        mOption.setHttpTimeOut(3000);
        //设置是否返回地址信息
        mOption.setNeedAddress(true);
        //设置是否单次定位
        mOption.setOnceLocation(true);
        //设置是否获取最近的高精度定位结果
        mOption.setOnceLocationLatest(false);
        // setLocationProtocol is static, so the HTTP choice applies to every client in the
        // process, not just this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置设备朝向
        mOption.setSensorEnable(false);
        //设置是否开启wifi扫描。
        mOption.setWifiScan(true);
        //设置是否使用缓存定位
        mOption.setLocationCacheEnable(true);
        //设置为单次定位
        mOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mapLocationClient.setLocationOption(mOption);
        //启动定位
        mapLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The fix is used only when non-null and without an error code. The city name is cut to
        // its first two characters, which needs at least two characters or substring throws. It is
        // saved with the city code under "city" and "citycode" in the "jfduser" preferences.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            String city = aMapLocation.getCity();
            String citycode = aMapLocation.getCityCode();
            String cityData = city.substring(0, 2);
            topBar.setCity(cityData);
            cityCode.setText(citycode);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("city", cityData);
            editor.putString("citycode", citycode);
            editor.commit();
            // The camera first moves to the point and then zooms to level 17.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setLogoBottomMargin(-50);
            // clear removes every marker on the map, including earlier location and car markers,
            // before the new location marker is added; car markers come back once message 0 loads
            // positions.
            aMap.clear();
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_d));
            options.visible(true);
            aMap.addMarker(options);
            // The keys "longi" and "lati" are the ones handler message 0 reads back.
            Map<String, Double> map = new HashMap<>();
            map.put("longi", aMapLocation.getLongitude());
            map.put("lati", aMapLocation.getLatitude());
            Message message = Message.obtain();
            message.what = 0;
            message.obj = map;
            // Going through the handler stores the coordinates and loads car positions or types
            // after this callback returns.
            myHander.sendMessage(message);
            // After a valid location, the city check decides between the version check and the
            // city dialog.
            getCity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //在打开网络设置页面之后，跳转回到主界面
        if (requestCode == 3) {
            // Request 3 is started only from the offline dialog's settings button, so the dialog
            // exists here; once the network is back the dialog closes and car types reload.
            isNetWork = InternetUtils.isNetworkAvailable(MainActivity.this);
            if (isNetWork) {
                checkInternetPermissionDialog.dismiss();
                getCarInfo();
            }
        }

        // Requests 4 and 66 take the same path, 66 at the end, once its result has stored the
        // city's point. With a car type and stored coordinates, car positions are fetched;
        // otherwise a new location fix is started.
        if (requestCode == 4) {
            isNetWork = InternetUtils.isNetworkAvailable(MainActivity.this);
            if (isNetWork) {
                if (!TextUtils.isEmpty(typeId.getText().toString()) && !TextUtils.isEmpty(map_lati.getText().toString()) && !TextUtils.isEmpty(map_longi.getText().toString())) {
                    getCarLocation(typeId.getText().toString(), map_lati.getText().toString(), map_longi.getText().toString());
                } else {
                    initLocation();
                }
            }
        }
        //未获得定位权限时重新请求
        if (requestCode == 10) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, permissions, REQUEST_CODE);
            }
        }

        // Result codes choose the branch: 2 is a receiver address, 22 a saved route and 66 a
        // picked city. The sender form's result is read only when resultCode is RESULT_CANCELED
        // and data is present.
        if (resultCode != RESULT_CANCELED) {
            if (resultCode == 2) {
                //收货地址
                if (requestCode == 2) {
                    // The chosen address is written into the row remembered in getAddr, the row
                    // whose form was opened.
                    OrderEntity.GetAddr getaddr = (OrderEntity.GetAddr) data.getSerializableExtra("getinfo");
                    Log.d("--", getaddr.name + getaddr.longitude + getaddr.latitude + getaddr.getContacts_name() + getaddr.getContacts_phone());
                    getAddr.setGetbuild(getaddr.getName());
                    getAddr.setGetaddr(getaddr.getDescription());
                    getAddr.setGetname(getaddr.getContacts_name());
                    getAddr.setGetphone(getaddr.getContacts_phone());
                    getAddr.setGetlati(getaddr.getLatitude());
                    getAddr.setGetlongi(getaddr.getLongitude());
                    // With more than one row, the first row's delete button is shown again.
                    if (getAddrList.getChildCount() > 1) {
                        View view = getAddrList.getChildAt(0);
                        GetAddr getAddr = view.findViewById(R.id.get);
                        getAddr.setDeleteVisible(View.VISIBLE);
                    }
                    // The price list is rebuilt from every visible row in screen order, then the
                    // price is requested again.
                    query_gap_price_list.clear();
                    for (int i = 0; i < getAddrList.getChildCount(); i++) {
                        View childview = getAddrList.getChildAt(i);
                        GetAddr get = childview.findViewById(R.id.get);
                        Map<String, String> map = new HashMap<>();
                        map.put("name", get.getBuild());
                        map.put("description", get.getAddr());
                        map.put("latitude", get.getLati());
                        map.put("longitude", get.getLongi());
                        map.put("contacts_name", get.getName());
                        map.put("contacts_phone", get.getPhone());
                        query_gap_price_list.add(map);
                    }
                    isSingleOrMultiple();
                }
            } else if (resultCode == 22) {
                // A saved route replaces the whole form: its origin JSON fills the sender row and
                // each entry of its destination array becomes both a price-list entry and an
                // adapter row.
                query_gap_price_list.clear();
                OrderEntity orderEntity = (OrderEntity) data.getSerializableExtra("oftenroad");
                //发货地址json
                String sendjson = orderEntity.getOrigin();
                OrderEntity.SendAddr sendAddrInfo = gson.fromJson(sendjson, OrderEntity.SendAddr.class);
                sendAddr.setSendbuild(sendAddrInfo.getName());
                sendAddr.setSendaddr(sendAddrInfo.getDescription());
                sendAddr.setSendname(sendAddrInfo.getContacts_name());
                sendAddr.setSendphone(sendAddrInfo.getContacts_phone());
                sendAddr.setSendlati(sendAddrInfo.getLatitude());
                sendAddr.setSendlongi(sendAddrInfo.getLongitude());
                //解析地址
                String getaddrs = orderEntity.getDestination();
                JSONArray array = JSON.parseArray(getaddrs);
                list = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Gson gson = new Gson();
                    OrderEntity.GetAddr getAddrInfo = gson.fromJson(String.valueOf(object), OrderEntity.GetAddr.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("name", getAddrInfo.getName());
                    map.put("description", getAddrInfo.getDescription());
                    map.put("latitude", getAddrInfo.getLatitude());
                    map.put("longitude", getAddrInfo.getLongitude());
                    map.put("contacts_name", getAddrInfo.getContacts_name());
                    map.put("contacts_phone", getAddrInfo.getContacts_phone());
                    query_gap_price_list.add(map);
                    list.add(getAddrInfo);
                }
                mainGetAddrAdapter.replaceAll(list);
                // The 200 ms delay lets the RecyclerView lay out the new rows before message 6
                // reads its child views.
                myHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 6;
                        myHander.sendMessage(message);
                    }
                }, 200);
            } else if (resultCode == 66) {
                CityEntity city = (CityEntity) data.getSerializableExtra("city");
                String cname = city.getName();
                String citycode = city.getSerial();
                // Keeps the part before 市, e.g. "AB市" becomes "AB". A name without 市 is kept
                // whole.
                if (cname.indexOf("市") >= 0) {
                    cname = cname.substring(0, cname.indexOf("市"));
                }
                topBar.setCity(cname);
                cityCode.setText(citycode);
                // The city's coordinates go into the hidden fields so the request 66 block at the
                // end can load car positions for them.
                map_longi.setText(city.getLongitude());
                map_lati.setText(city.getLatitude());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("city", cname);
                editor.putString("citycode", citycode);
                editor.commit();
                // Moves to the city at zoom 17, clears every marker and adds one location marker
                // at the city's point.
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(city.getLatitude()), Double.parseDouble(city.getLongitude())), 17);
                aMap.moveCamera(cameraUpdate);
                aMap.getUiSettings().setZoomControlsEnabled(false);
                aMap.getUiSettings().setLogoBottomMargin(-50);
                aMap.clear();
                MarkerOptions Options = new MarkerOptions();
                Options.position(new LatLng(Double.parseDouble(city.getLatitude()), Double.parseDouble(city.getLongitude())));
                Options.visible(true);
                Options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_d));
                aMap.addMarker(Options);
                myMap.invalidate();
            }
        } else if (requestCode == 1 && data != null) {
            //发送地址
            OrderEntity.SendAddr info = (OrderEntity.SendAddr) data.getSerializableExtra("sendinfo");
            // The sender form's result fills the sender row, then the price is recalculated with
            // the existing receiver list.
            sendAddr.setSendbuild(info.getName());
            sendAddr.setSendaddr(info.getDescription());
            sendAddr.setSendname(info.getContacts_name());
            sendAddr.setSendphone(info.getContacts_phone());
            sendAddr.setSendlati(info.getLatitude());
            sendAddr.setSendlongi(info.getLongitude());
            isSingleOrMultiple();
        }
        if (requestCode == 66) {
            isNetWork = InternetUtils.isNetworkAvailable(MainActivity.this);
            if (isNetWork) {
                if (!TextUtils.isEmpty(typeId.getText().toString()) && !TextUtils.isEmpty(map_lati.getText().toString()) && !TextUtils.isEmpty(map_longi.getText().toString())) {
                    getCarLocation(typeId.getText().toString(), map_lati.getText().toString(), map_longi.getText().toString());
                } else {
                    initLocation();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location starts once the permission dialog closes, whatever the grant results are.
        if (requestCode == REQUEST_CODE) {
            initLocation();
        }
    }

    @Override
    public void onClick(View view) {
        // The sender row and the saved-route bar go through the token check first. The add bar
        // appends an empty receiver row at the end and shows the first row's delete button; the
        // price is not recalculated, since the new row is empty.
        switch (view.getId()) {
            case R.id.send:
                tokenNotAvailable("sendaddr", null, 0);
                break;
            case R.id.addbar:
                getAddrInfo = new OrderEntity.GetAddr();
                mainGetAddrAdapter.addItem(list.size(), getAddrInfo);
                if (getAddrList.getChildCount() > 0) {
                    View getAddrlistChild = getAddrList.getChildAt(0);
                    GetAddr getAddr = getAddrlistChild.findViewById(R.id.get);
                    getAddr.setDeleteVisible(View.VISIBLE);
                }
                break;
            case R.id.waybar:
                tokenNotAvailable("way", null, 0);
                break;
        }
    }

    /**
     * Submitting first checks that the current city is served: if so, the token check runs and
     * then posts message 4; if not, the city dialog opens.
     */
    class Submit implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            new OpenCityUtils().cityOpened(MainActivity.this, new OpenCityUtils.CityOpenedCallBack() {
                @Override
                public void cityopened(boolean status) {
                    if (status) {
                        tokenNotAvailable("submit", null, 0);
                    } else if (!status) {
                        openOpenCityDialoag();
                    }
                }
            });
        }
    }

    @Override
    public void getcarInfo(boolean isAvailable, List<CarEntity> list) {
        if (isAvailable) {
            setCar(list);
        } else {
            defaultCar();
        }
    }


    @Override
    public void getcarLocation(boolean isAvailable, List<JSONObject> list) {
        if (isAvailable) {
            for (Marker marker : carMarkers) {
                marker.remove();
            }
            carMarkers.clear();
            for (int i = 0; i < list.size(); i++) {
                JSONObject object = list.get(i);
                String longi = object.getString("longitude");
                String lati = object.getString("latitude");
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(Double.parseDouble(lati), Double.parseDouble(longi)));
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_car));
                options.visible(true);
                options.icon(bitmapDescriptor);
                carMarkers.add(aMap.addMarker(options));
            }
        }
    }


    /**
     * Two built-in car types with ids 3 and 4, parsed the same way a server response would be;
     * this literal's code is "0000", so setCar always runs.
     */
    public void defaultCar() {
        String result = "{\"data\":[{\"photo_url\":\"\",\"brand\":\"\",\"model\":\"小面包车\",\"length\":0.0,\"width\":0.0,\"height\":0.0,\"volume\":0.0,\"capacity\":0.0,\"id\":3,\"available\":true},{\"photo_url\":\"\",\"brand\":\"\",\"model\":\"厢式货车\",\"length\":0.0,\"width\":0.0,\"height\":0.0,\"volume\":0.0,\"capacity\":0.0,\"id\":4,\"available\":true}],\"code\":\"0000\",\"desc\":\"操作成功\"}";
        JSONObject object = JSON.parseObject(result);
        String code = object.getString("code");
        if (code.equals("0000")) {
            String data = object.getString("data");
            JSONArray array = JSON.parseArray(data);
            carlist = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                Gson gson = new Gson();
                JSONObject car = array.getJSONObject(i);
                CarEntity carEntity = gson.fromJson(String.valueOf(car), CarEntity.class);
                carlist.add(carEntity);
            }
            setCar(carlist);
        }
    }

    /**
     * Orders cars by their id strings compared as text, so "10" sorts before "9".
     */
    class CarInfoComparable implements Comparator<CarEntity> {

        @Override
        public int compare(CarEntity o1, CarEntity o2) {
            return o1.getId().compareTo(o2.getId());
        }
    }

    /**
     * Rebuilds the tabs and the carousel from one deduplicated, id-sorted list, so a tab's index
     * always equals its adapter position. The list must not be empty, because the first car is
     * read at once. Each listener is cleared before it is set again, so repeated calls do not
     * stack handlers.
     */
    public void setCar(final List carlist) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Duplicates are dropped according to CarEntity's equality, and the set's order is
                // discarded by the sort below.
                final Set<CarEntity> set = new HashSet<CarEntity>(carlist);
                tabLayout.removeAllTabs();
                final List<CarEntity> cars = new ArrayList<CarEntity>(set);
                Collections.sort(cars, new CarInfoComparable());
                for (int i = 0; i < cars.size(); i++) {
                    CarEntity car = cars.get(i);
                    // TabLayout selects the first tab added to an empty layout; the selection
                    // listener is attached later, so that first selection does not load car
                    // positions.
                    tabLayout.addTab(tabLayout.newTab().setText(car.getModel()));
                }
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFBD1E"));
                tabLayout.setTabRippleColor(ColorStateList.valueOf(getBaseContext().getResources().getColor(R.color.white)));
                carinfoList.removeAllViews();
                LinearLayoutManager linearlayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                carInfoAdapter = new CarInfoAdapter(MainActivity.this, cars);
                carinfoList.setLayoutManager(linearlayoutManager);
                carinfoList.removeAllViews();
                carinfoList.setAdapter(carInfoAdapter);
                PagerSnapHelper snapHelper = new PagerSnapHelper();
                // attachToRecyclerView throws if an OnFlingListener is already set, so the
                // previous snap helper's listener is cleared first.
                carinfoList.setOnFlingListener(null);
                carinfoList.clearOnScrollListeners();
                snapHelper.attachToRecyclerView(carinfoList);
                CarEntity carEntity = cars.get(0);
                final String modelid = carEntity.getId();
                // The first car becomes the selected type until the user swipes or picks a tab.
                typeId.setText(modelid);
                // When a swipe settles, the first fully visible car selects the tab with the same
                // model text and triggers a price request. Selecting the tab also runs
                // onTabSelected. When two types share a model name, the first matching tab wins.
                carinfoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int position = layout.findFirstCompletelyVisibleItemPosition();
                        if (newState == RecyclerView.SCROLL_STATE_IDLE){
                            CarEntity carinfo = cars.get(position);
                            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                                String str = tabLayout.getTabAt(i).getText().toString();
                                if (str.equals(carinfo.getModel())) {
                                    tabLayout.getTabAt(i).select();
                                    isSingleOrMultiple();
                                    break;
                                }
                            }
                            CarEntity carEntity = cars.get(position);
                            typeId.setText(carEntity.getId());
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });

                // Tapping a car's rule link opens the charge-rule page with that model name.
                carInfoAdapter.setNavigationListener(new CarInfoAdapter.NavigationListener() {
                    @Override
                    public void navigation(String model) {
                        startActivity(intent.setClass(MainActivity.this, CarChargeRule.class).putExtra("carname", model));
                        removeDefaultAnimation();
                    }
                });

                tabLayout.clearOnTabSelectedListeners();
                // Picking a tab scrolls the carousel to the same position, records the type id,
                // requests a price and loads car positions at the stored coordinates.
                tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        carinfoList.scrollToPosition(tab.getPosition());
                        carinfoList.setItemAnimator(new DefaultItemAnimator());
                        carEntityTab = cars.get(tab.getPosition());
                        typeId.setText(carEntityTab.getId());
                        isSingleOrMultiple();
                        getCarLocation(typeId.getText().toString(), map_lati.getText().toString(), map_longi.getText().toString());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                // The arrows move the selected tab one step and scroll the carousel to match; they
                // do nothing at either end. They replace the activity-level click listeners set in
                // initWidget.
                left_arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int posi = tabLayout.getSelectedTabPosition();
                        if (posi == 0) {
                        } else if (posi > 0) {
                            carinfoList.scrollToPosition(posi - 1);
                            tabLayout.getTabAt(posi - 1).select();
                        }
                    }
                });
                right_arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int posi = tabLayout.getSelectedTabPosition();
                        if (posi == tabLayout.getTabCount() - 1) {
                        } else if (posi < tabLayout.getTabCount() - 1) {
                            carinfoList.scrollToPosition(posi + 1);
                            tabLayout.getTabAt(posi + 1).select();
                        }
                    }
                });
            }
        });
    }


    @Override
    public void updateVersion(boolean isUpdate, File file) {
        if (isUpdate) {
            if (updateVersionDialog == null) {
                updateVersionDialog = new UpdateVersionDialog(MainActivity.this, R.style.DialogTheme, new UpdateVersionDialog.UpdateDilologListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.update_now:
                                updateVersionDialog.dismiss();
                                //注册广播接收下载完成动作、
                                downloadCompleteBroadCast = new DownloadCompleteBroadCast();
                                IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                                registerReceiver(downloadCompleteBroadCast, intentFilter);
                                //删除下载目录中已存在的apk文件
                                File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles(new FileFilter() {
                                    @Override
                                    public boolean accept(File pathname) {
                                        return pathname.getName().endsWith(".apk");
                                    }
                                });
                                if (files != null) {
                                    for (File f : files) {
                                        if (f.exists() && f.isFile()) {
                                            f.delete();
                                        }
                                    }
                                }
                                final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                                progressDialog.setTitle("快达配送新版本更新");
                                progressDialog.setIcon(R.mipmap.appimg);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                progressDialog.setProgressDrawable(getDrawable(R.drawable.progress_drawable));
                                progressDialog.show();
                                final String url = "http://updates.example/download/apk/KuaiDaPeiSong.apk";
                                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                request = new DownloadManager.Request(Uri.parse(url));
                                //允许在移动网络和WiFi下下载
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                //下载中及下载完成后都在通知栏显示通知
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                //在运行时是否显示的通知
                                request.setShowRunningNotification(true);
                                //下载的标题
                                request.setTitle("快达新版本更新");
                                // Fixed destination name; DownloadCompleteBroadCast opens the file
                                // under the same name.
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "KuaiDaPeiSong.apk");
                                //下载任务的id，用于查询下载进度
                                final long did = downloadManager.enqueue(request);
                                //更新进度条
                                final Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        myHander.postDelayed(this, 1000);
                                        int[] bytesAndStatus = getBytesAndStatus(did);
                                        double pro = Double.parseDouble("" + bytesAndStatus[0]) * 100 / Double.parseDouble("" + bytesAndStatus[1]);
                                        progressDialog.setProgress((int) pro);
                                        Log.d("--", "" + pro);
                                        if (pro == 100 || bytesAndStatus[2] == DownloadManager.STATUS_FAILED || bytesAndStatus[2] == DownloadManager.STATUS_SUCCESSFUL) {
                                            progressDialog.dismiss();
                                            myHander.removeCallbacks(this);
                                        }
                                    }
                                };
                                // The first poll runs one second after the download is queued.
                                myHander.postDelayed(runnable, 1000);
                                break;
                            case R.id.update_pause:
                                SharedPreferences sharedPreferences = getSharedPreferences("jfduser", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putBoolean("isUpdate", false);
                                editor.commit();
                                updateVersionDialog.dismiss();
                                break;
                            case R.id.close:
                                updateVersionDialog.dismiss();
                                break;
                        }
                    }
                });
                updateVersionDialog.showDialog();
                updateVersionDialog.show();
            }
        }
    }

    /**
     * Returns {bytes downloaded, total bytes, status} for the download id. When no row is found
     * the defaults -1, -1 and 0 come back. The cursor is closed in every case.
     */
    public int[] getBytesAndStatus(long downloadId) {
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                // 当前下载的字节
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // 总共大小
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // 下载状态
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    @Override
    public void onItemClick(View v, int position, final OrderEntity.GetAddr getAddrInfo) {
        boolean islogin = new LoginUtils().Login(MainActivity.this);
        if (islogin) {
            tokenNotAvailable("getaddr", v, position);
        } else {
            ToastUitls.showShortToast(getApplicationContext(), "登录过期");
            Routers.open(MainActivity.this, "caoge://login");
        }
    }

    private void removeDefaultAnimation() {
        overridePendingTransition(0, 0);
    }

    /**
     * True only when the archive can be read, carries at least one signature, and its signature
     * array equals the installed package's element by element in the same order; any missing piece
     * gives false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onDelete(View v, int position) {
        final View view = getAddrList.getChildAt(position);
        mainGetAddrAdapter.removedata(position);
        getAddrList.removeView(view);
        myHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                myHander.sendMessage(message);
            }
        }, 80);
    }

    /**
     * 开通城市
     */
    private void openOpenCityDialoag() {
        // Builds a new dialog on each call and overwrites cityDialog.
        cityDialog = new CityDialog(MainActivity.this, R.style.DialogTheme, new CityDialog.DilologListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.close:
                        cityDialog.dismiss();
                        break;
                    case R.id.change_linyi:
                        // This button moves the map to fixed coordinates at zoom 14 and adds a
                        // marker without clearing the map. It posts message 0 with the same point
                        // so car positions load, and shows and saves the matching city name and
                        // code.
                        cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(35.103774, 118.356460), 14);
                        aMap.moveCamera(cameraUpdate);
                        aMap.getUiSettings().setZoomControlsEnabled(false);
                        aMap.getUiSettings().setLogoBottomMargin(-50);
                        bottomMarkerOptions = new MarkerOptions();
                        bottomMarkerOptions.position(new LatLng(35.103774, 118.356460));
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_d));
                        bottomMarkerOptions.visible(true);
                        bottomMarkerOptions.icon(bitmapDescriptor);
                        aMap.addMarker(bottomMarkerOptions);
                        Map<String, Double> map = new HashMap<>();
                        map.put("lati", 35.103774);
                        map.put("longi", 118.356460);
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = map;
                        myHander.sendMessage(message);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("city", "临沂");
                        editor.putString("citycode", "0539");
                        editor.commit();
                        topBar.setCity("临沂");
                        cityCode.setText("0539");
                        cityDialog.dismiss();
                        break;
                }
            }
        });
        cityDialog.showDialog();
        cityDialog.show();
    }

    /**
     * With a local login, the token is checked on the server first. Code "0010" sends the user to
     * the login page; "0000" runs the action named by type; any other code or a network failure
     * does nothing. Without a local login a toast is shown and the login page opens. Only
     * "getaddr" uses v and position.
     */
    public void tokenNotAvailable(final String type, final View v, final int position) {
        boolean isLogin = new LoginUtils().Login(MainActivity.this);
        if (isLogin) {
            String token = SharedUtils.getToken(getApplicationContext(), "jfduser", "token");
            String url = IpUtils.getUrl() + "/info/query";
            Map<String, String> map = new HashMap<>();
            map.put("desc", token);
            OkHttpUtils.getInstance(MainActivity.this).OkResult(url, map, new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, String response) {
                    String code = JSON.parseObject(response).getString("code");
                    if (code.equals("0010")) {
                        ToastUitls.showShortToast(getApplicationContext(), "登录过期");
                        Routers.open(MainActivity.this, "caoge://login");
                    } else if (code.equals("0000")) {
                        switch (type) {
                            case "nav":
                                Routers.open(MainActivity.this, "caoge://person");
                                removeDefaultAnimation();
                                break;
                            case "submit":
                                Message message = new Message();
                                message.what = 4;
                                myHander.sendMessage(message);
                                break;
                            case "way":
                                startActivityForResult(new Intent(MainActivity.this, OftenWay.class), 22);
                                removeDefaultAnimation();
                                break;
                            case "sendaddr":
                                OrderEntity.SendAddr info = new OrderEntity.SendAddr();
                                info.setName(sendAddr.getBuild());
                                info.setDescription(sendAddr.getAddr());
                                info.setContacts_name(sendAddr.getName());
                                info.setContacts_phone(sendAddr.getPhone());
                                info.setLatitude(sendAddr.getLati());
                                info.setLongitude(sendAddr.getLongi());
                                // The sender form opens with the current sender row, under request
                                // code 1.
                                intent.putExtra("send", info);
                                intent.setClass(MainActivity.this, SelectAddress.class);
                                intent.putExtra("result_code", 0);
                                intent.putExtra("type", "origin");
                                intent.putExtra("city", topBar.getCity());
                                startActivityForResult(intent, 1);
                                removeDefaultAnimation();
                                break;
                            case "getaddr":
                                // Remembers the tapped row so the request 2 result is written back
                                // into it.
                                getAddr = v.findViewById(R.id.get);
                                intent.setClass(MainActivity.this, SelectAddress.class);
                                intent.putExtra("type", "destination");
                                intent.putExtra("result_code", 2);
                                intent.putExtra("city", topBar.getCity());
                                intent.putExtra("child_index", position);
                                // The form opens with the row's current address.
                                OrderEntity.GetAddr getinfo = new OrderEntity.GetAddr();
                                getinfo.setName(getAddr.getBuild());
                                getinfo.setDescription(getAddr.getAddr());
                                getinfo.setContacts_name(getAddr.getName());
                                getinfo.setContacts_phone(getAddr.getPhone());
                                getinfo.setLatitude(getAddr.getLati());
                                getinfo.setLongitude(getAddr.getLongi());
                                intent.putExtra("get", getinfo);
                                startActivityForResult(intent, 2);
                                removeDefaultAnimation();
                                break;
                        }
                    }
                }
            });
        } else if (!isLogin) {
            ToastUitls.showShortToast(MainActivity.this, "请先登录");
            Routers.open(this, "nornedex://login");
        }
    }

    /**
     * Message codes: 0 stores coordinates and loads positions or types, 1 loads positions for a
     * type id in obj, 2 rebuilds after a delete, 4 submits, 6 rebuilds after a saved route is
     * loaded, and 11 starts location.
     */
    class MyHander extends Handler {
        private Context context;

        public MyHander(Context activity) {
            this.context = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //保存定位坐标并获取车辆位置
                case 0:
                    // obj is a map of Doubles stored as text, e.g. 118.35646 becomes "118.35646".
                    // Without a type id yet, car types are loaded instead of positions.
                    Map<String, Double> longi_lati = (Map) msg.obj;
                    map_longi.setText(longi_lati.get("longi").toString());
                    map_lati.setText(longi_lati.get("lati").toString());
                    if (!(TextUtils.isEmpty(typeId.getText().toString()))) {
                        getCarLocation(typeId.getText().toString(), map_lati.getText().toString(), map_longi.getText().toString());
                    } else {
                        getCarInfo();
                    }
                    break;
                case 1:
                    // The id and coordinates are parsed and turned back into text, e.g. "03"
                    // becomes "3" and "35.10" becomes "35.1"; input that does not parse throws.
                    String typeId = (String) msg.obj;
                    int id = Integer.parseInt(typeId);
                    double lati = Double.parseDouble(map_lati.getText().toString());
                    double longi = Double.parseDouble(map_longi.getText().toString());
                    getCarLocation(String.valueOf(id), String.valueOf(lati), String.valueOf(longi));
                    break;
                //删除地址后重新计算价格
                case 2:
                    query_gap_price_list.clear();
                    for (int i = 0; i < getAddrList.getChildCount(); i++) {
                        View childview = getAddrList.getChildAt(i);
                        GetAddr getAddr = childview.findViewById(R.id.get);
                        Map<String, String> map = new HashMap<>();
                        map.put("name", getAddr.getBuild());
                        map.put("description", getAddr.getAddr());
                        map.put("latitude", getAddr.getLati());
                        map.put("longitude", getAddr.getLongi());
                        map.put("contacts_name", getAddr.getName());
                        map.put("contacts_phone", getAddr.getPhone());
                        query_gap_price_list.add(map);
                    }
                    // With one row left, its delete button is hidden so the last receiver cannot
                    // be removed.
                    if (getAddrList.getChildCount() == 1) {
                        View view = getAddrList.getChildAt(0);
                        GetAddr getAddr = view.findViewById(R.id.get);
                        getAddr.setDeleteVisible(View.GONE);
                    }
                    isSingleOrMultiple();
                    break;
                case 4:
                    // Submission needs a sender building, a building on every receiver row and a
                    // price for the current form. The loop stops at the first empty row, so count
                    // then stays below the row count and nothing is sent.
                    if (!TextUtils.isEmpty(sendAddr.getBuild())) {
                        int count = 0;
                        for (int i = 0; i < getAddrList.getChildCount(); i++) {
                            View item = getAddrList.getChildAt(i);
                            GetAddr addr = item.findViewById(R.id.get);
                            if (TextUtils.isEmpty(addr.getBuild())) {
                                ToastUitls.showShortToast(MainActivity.this, "地址不能为空");
                                break;
                            } else {
                                count++;
                            }
                        }
                        // A complete form with no price shows a toast. Otherwise ConfirmOrder gets
                        // the goods text, the raw price response and the shown money. The form is
                        // then reset: the sender building is emptied, one empty receiver row
                        // remains, the adapter is reattached and the money shows "0".
                        if (count == getAddrList.getChildCount() && submitOrder == null) {
                            ToastUitls.showShortToast(MainActivity.this, "价格计算失败，请稍后再试");
                        } else if (count == getAddrList.getChildCount()) {
                            intent.setClass(MainActivity.this, ConfirmOrder.class);
                            intent.putExtra("goods", editGoods.getText().toString());
                            intent.putExtra("order", submitOrder);
                            intent.putExtra("money", moneybar.getMoney());
                            startActivity(intent);
                            sendAddr.setSendbuild("");
                            mainGetAddrAdapter.clearAll();
                            list.clear();
                            list.add(new OrderEntity.GetAddr());
                            getAddrList.setAdapter(mainGetAddrAdapter);
                            moneybar.setMoney("0");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "地址不能为空", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    // After a saved route loads, every row shows its delete button, then the price
                    // is requested.
                    if (getAddrList.getChildCount() > 0) {
                        for (int i = 0; i < getAddrList.getChildCount(); i++) {
                            View view = getAddrList.getChildAt(i);
                            GetAddr getAddr = view.findViewById(R.id.get);
                            getAddr.setDeleteVisible(View.VISIBLE);
                        }
                    }
                    isSingleOrMultiple();
                    break;
                case 11:
                    initLocation();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        // The map SDK's MapView needs the activity's lifecycle calls forwarded to it.
        if (myMap != null) {
            myMap.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (myMap != null) {
            myMap.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the map, the location client, both receivers and the bus subscription; the
        // download receiver exists only if the update was started.
        if (myMap != null) {
            myMap.onDestroy();
        }
        if (mapLocationClient != null) {
            mapLocationClient.onDestroy();
        }
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if (downloadCompleteBroadCast != null) {
            unregisterReceiver(downloadCompleteBroadCast);
        }
        RxBus.getDefault().unregister(MainActivity.this);
        super.onDestroy();
    }

    /**
     * A lost or unavailable network shows the offline dialog, which is created once and reused. A
     * connected mobile or Wi-Fi network restarts location, reloads car types and closes the
     * dialog; other network types change nothing.
     */
    class NetWorkBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                // Reads the NetworkInfo the system attaches to connectivity broadcasts; without it
                // nothing happens.
                NetworkInfo netInfo = intent.getParcelableExtra("networkInfo");
                if (netInfo != null) {
                    if (NetworkInfo.State.CONNECTED != netInfo.getState() || !netInfo.isAvailable()) {
                        if (checkInternetPermissionDialog == null) {
                            checkInternetPermissionDialog = new CheckInternetPermissionDialog(MainActivity.this, R.style.DialogTheme, new CheckInternetPermissionDialog.DilologListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.close:
                                            checkInternetPermissionDialog.dismiss();
                                            break;
                                        case R.id.setInternet:
                                            startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 3);
                                            break;
                                    }
                                }
                            });
                            checkInternetPermissionDialog.showDialog();
                        }
                        checkInternetPermissionDialog.show();
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE || netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        initLocation();
                        getCarInfo();
                        if (checkInternetPermissionDialog != null && checkInternetPermissionDialog.isShowing()) {
                            checkInternetPermissionDialog.dismiss();
                        }
                    }
                }
            }
        }
    }

    class NavImgClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The profile page opens only after the token check returns "0000".
            tokenNotAvailable("nav", null, 0);
        }
    }

    class RightImgClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Opens the city picker; its result arrives in onActivityResult with request code 66.
            Routers.openForResult(MainActivity.this, "nornedex://city", 66);
            removeDefaultAnimation();
        }
    }


    class Refresh implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // With a network, location restarts, the map is re-centred, car types reload and the
            // no-data view is hidden; without one, only a toast is shown.
            boolean IsAvalible = InternetUtils.isNetworkAvailable(MainActivity.this);
            if (IsAvalible) {
                initLocation();
                setMapCenter();
                getCarInfo();
                loadingRefreshData.setNotDataViewVisible(View.GONE);
            } else {
                ToastUitls.showShortToast(MainActivity.this, "请先连接网络");
            }
        }
    }

    /**
     * When a download completes, the fixed APK file must exist and be signed like this app,
     * otherwise it is deleted. If it passes, the package installer opens and the process ends so
     * the install can replace the app.
     */
    class DownloadCompleteBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                Log.d("--", "下载完成");
                File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "KuaiDaPeiSong.apk");
                if (!apkFile.isFile() || !isSignedLikeThisApp(apkFile)) {
                    apkFile.delete();
                    return;
                }
                Intent update = new Intent(Intent.ACTION_VIEW);
                update.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                /**
                 * Android 7.0安装未知来源应用程序
                 * 通过 FileProvider 创建一个 content 类型的 Uri
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    apkUri = FileProvider.getUriForFile(context, "com.nornedex.jfduser.fileprovider", apkFile);
                    update.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    update.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    update.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    update.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    update.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
                startActivity(update);
                // Ends this process right after starting the installer.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
}
