/*
 * Lets the user pick an address point on a map and returns it to the caller as a result, under the
 * extra key "pointaddr". On start, a one-shot location result centres the map, writes the
 * coordinates into two text views and starts a nearby POI search within 3000 m; each later camera
 * stop repeats that search around the new centre. Touching or typing in the search box switches to
 * keyword mode, where keyword POI searches fill a second list instead. Every search result passes
 * a sequence check and then reaches a main-thread handler, which turns POI items into address
 * entries for the active list. Picking an entry, pressing the back key or tapping the top bar's
 * back image sets the result and finishes the screen.
 */
package com.nornedex.jfduser.index;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.nornedex.adapter.EditSearchAddrAdapter;
import com.nornedex.adapter.PointAddrAdapter;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.R;
import com.nornedex.resource.TopBar;
import com.githang.statusbar.StatusBarCompat;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Also registered as camera, location and POI listener. Its own onPoiSearched is reached only
 * through the sequence-checked wrappers built by searchListener, because both search methods
 * register those wrappers rather than the activity.
 */
public class SelectPointAddress extends AppCompatActivity implements AMap.OnCameraChangeListener,AMapLocationListener,
        PoiSearch.OnPoiSearchListener,Inputtips.InputtipsListener
//实现地图的接口
{
    private MapView mapView;
    private AMap aMap;
    private RecyclerView listView;
    private RecyclerView editList;
    private PointAddrAdapter pointAddrAdapter;
    /**
     * Entries of the nearby list. They are replaced by a new list each time a nearby result is
     * shown, and cleared when the map starts moving or the search box is emptied.
     */
    private List<OrderEntity.GetAddr> pointlist;


    private MyHandler myHandler;//处理POI搜索结果的处理程序


    private LocationSource.OnLocationChangedListener listener;
    //定位的监听器
    private boolean isEdidtSearch=false;
    //是否编辑搜索
    private int searchSeq;
    //最近一次POI搜索的序号
    private AMapLocationClient mapLocationClient;
    //声明AMapLocationClient类对象，定位发起端
    private AMapLocationClientOption mapLocationClientOption;
    //声明mlocationClientOption对象，定位参数;


    private TextView citycode;
    /**
     * Together with pointLongi, holds the current map centre as text. afterTextChanged parses both
     * with Double.parseDouble, so they must hold numbers written by onLocationChanged or
     * onCameraChangeFinish before the box is cleared, or a NumberFormatException is thrown.
     */
    private TextView pointLati;
    private TextView pointLongi;
    private CardView pointcard;
    private RelativeLayout rlMap;//地图布局

    private EditText editSearch;
    private EditSearchAddrAdapter editAddrAdapter;
    private List<OrderEntity.GetAddr> editPointList;

    private TopBar topBar;
    private RelativeLayout editSearchLayout;
    /**
     * One result intent is shared by all exits; each exit puts "pointaddr" again, replacing any
     * earlier value, before calling setResult.
     */
    private Intent intent=new Intent();
    private OrderEntity.SendAddr sendAddrInfo;
    private OrderEntity.GetAddr getAddrInfo;
    
    /**
     * Chooses which stored address both back paths return: "origin" or "destination". Any other
     * value makes the top bar back image do nothing.
     */
    private String type;
    /**
     * Used as the result code on every exit; it is 0 when the caller sent no "result_code" extra.
     */
    private int result_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_point_address);

        getWindow().setBackgroundDrawable(null);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this,Color.parseColor("#ffffff"));

        // Runs before initLocation so that aMap and the text views exist when the location
        // callback uses them.
        initWidget(savedInstanceState);
        initLocation();
        Intent intent=getIntent();
        // With type "origin" both back paths read sendAddrInfo, so the caller must send "origin";
        // with "destination" a missing extra yields an empty address.
        sendAddrInfo=(OrderEntity.SendAddr)intent.getSerializableExtra("origin");
        getAddrInfo=(OrderEntity.GetAddr)intent.getSerializableExtra("destination");
        type=intent.getStringExtra("type");
        result_code=intent.getIntExtra("result_code",0);

        editSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only a touch-down enters keyword mode and hides the nearby card. Returning false
                // leaves the event unconsumed, so the EditText still takes focus and places the
                // cursor.
                if (motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    isEdidtSearch=true;
                    pointcard.setVisibility(View.GONE);
                }
                return false;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                pointcard.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit starts a new keyword search, and the sequence check drops late results
                // from earlier typing. For example, typing "ab" quickly starts searches 5 and 6;
                // if 5 answers after 6 started, 5 != 6 and it is ignored. When the box becomes
                // empty, the nearby search in afterTextChanged takes a newer number, so the search
                // for "" is dropped.
                startSeach(editSearch.getText().toString());
                editList.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box leaves keyword mode and restores the nearby view: the keyboard
                // is hidden, both lists are emptied, and a nearby search runs again around the
                // centre stored in the coordinate text views.
                if (s.length()<=0){
                    isEdidtSearch=false;
                    View view=getCurrentFocus();
                    if (view!=null){
                        InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    if (editPointList!=null) editPointList.clear();
                    if (pointlist!=null) pointlist.clear();
                    editList.setVisibility(View.GONE);
                    poiSearch(Double.parseDouble(pointLati.getText().toString()),
                            Double.parseDouble(pointLongi.getText().toString()));
                    pointcard.setVisibility(View.VISIBLE);
                }else {
                    editList.setVisibility(View.VISIBLE);
                }
            }
        });

        myHandler=new MyHandler(this);
    }

    private void startSeach(String text) {

        // The city comes from the "city" key of the "jfduser" preferences; when that key is absent
        // the query gets null as its city.
        SharedPreferences sharedPreferences = getSharedPreferences("jfduser", Context.MODE_PRIVATE);
        String city = sharedPreferences.getString("city", null);

        PoiSearch.Query query = new PoiSearch.Query(text, "", city);
        PoiSearch poiSearch=new PoiSearch(SelectPointAddress.this,query);
        // true marks this as a keyword result, which is dropped if keyword mode has ended by the
        // time it arrives.
        poiSearch.setOnPoiSearchListener(searchListener(true));
        poiSearch.searchPOIAsyn();
    }

    private PoiSearch.OnPoiSearchListener searchListener(final boolean keyword){
        // Each call takes the next number, so only the search started last passes the check in
        // onPoiSearched.
        final int seq=++searchSeq;
        return new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int i) {
                // Only the newest search is used, and a keyword result only while keyword mode lasts.
                if (seq!=searchSeq || (keyword && !isEdidtSearch)) return;
                // Forwards to the activity's own callback, which posts the POI list to the
                // handler.
                SelectPointAddress.this.onPoiSearched(result,i);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        };
    }

    private void poiSearch(double lati,double longi){
        // Empty keyword, type and city; the circle set below, 3000 metres around the given point,
        // limits the results.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        PoiSearch poiSearch=new PoiSearch(this,query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lati,longi), 3000));
        poiSearch.setOnPoiSearchListener(searchListener(false));
        poiSearch.searchPOIAsyn();
    }

    private void initWidget(Bundle savedInstanceState){
        mapView=findViewById(R.id.map);
        // MapView needs onCreate with the saved state before getMap; the matching onResume,
        // onPause and onDestroy calls are forwarded in the lifecycle methods below.
        mapView.onCreate(savedInstanceState);
        if (aMap==null){
            aMap=mapView.getMap();
        }
        aMap.setOnCameraChangeListener(this);
        // Runs once, right after the map exists, to set the screen pixel the map treats as its
        // centre.
        setMapPoint();


        listView=findViewById(R.id.point_addr_list);
        editList=findViewById(R.id.edit_point_list);
        editSearch=findViewById(R.id.edit_point_search);
        pointcard=findViewById(R.id.point_card);
        pointLati=findViewById(R.id.point_lati);
        pointLongi=findViewById(R.id.point_longi);
        editSearchLayout=findViewById(R.id.rl_edit_search);
        citycode=findViewById(R.id.citycode);

        topBar=findViewById(R.id.topbar);
        topBar.setLeftImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the address the screen was opened with, not a new pick.
                // TextUtils.isEmpty is true for both null and "", so a null coordinate is returned
                // as "". Unlike the back key, this path copies no contact fields.
                switch (type){
                    case "origin":
                        OrderEntity.GetAddr pointAddrInfo=new OrderEntity.GetAddr();
                        pointAddrInfo.setName(sendAddrInfo.getName());
                        if (TextUtils.isEmpty(sendAddrInfo.getLatitude()))
                            pointAddrInfo.setLatitude("");
                        else pointAddrInfo.setLatitude(sendAddrInfo.getLatitude());
                        if (TextUtils.isEmpty(sendAddrInfo.getLongitude()))
                            pointAddrInfo.setLongitude("");
                        else pointAddrInfo.setLongitude(sendAddrInfo.getLongitude());
                        intent.putExtra("pointaddr",pointAddrInfo);
                        setResult(result_code,intent);
                        finish();
                        break;
                    case "destination":
                        OrderEntity.GetAddr getAddr=new OrderEntity.GetAddr();
                        // Without a destination extra, source is getAddr itself, so the copies
                        // read its own unset fields and an empty address is returned.
                        OrderEntity.GetAddr source=getAddrInfo!=null?getAddrInfo:getAddr;
                        getAddr.setName(source.getName());
                        if (TextUtils.isEmpty(source.getLatitude()))
                            getAddr.setLatitude("");
                        else getAddr.setLatitude(source.getLatitude());
                        if (TextUtils.isEmpty(source.getLongitude()))
                            getAddr.setLongitude("");
                        else getAddr.setLongitude(source.getLongitude());
                        intent.putExtra("pointaddr",getAddr);
                        setResult(result_code,intent);
                        finish();
                        break;
                }
            }
        });
    }


    private void initLocation(){
        mapLocationClient =new AMapLocationClient(getApplicationContext());
        //初始化定位
        mapLocationClient.setLocationListener(this);
        //设置定位回调监听
        mapLocationClientOption = new AMapLocationClientOption();
        //初始化AMapLocationClientOption对象
        mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mapLocationClientOption.setGpsFirst(false);
        //不优先使用GPS
        mapLocationClientOption.setHttpTimeOut(3000L);
        //设置网络请求超时时间,单位是毫秒
        mapLocationClientOption.setNeedAddress(true);
        //设置是否返回逆地理地址信息
        mapLocationClientOption.setOnceLocation(true);
        //设置单次定位
        mapLocationClientOption.setOnceLocationLatest(false);
        // This is a static call, so the protocol is set on the class rather than on this option
        // object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置网络访问协议为http
        mapLocationClientOption.setSensorEnable(false);
        //是否需要获取手机方向传感器信息
        mapLocationClientOption.setWifiScan(true);
        //开启wifi扫描
        mapLocationClientOption.setLocationCacheEnable(true);
        //开启缓存机制
        mapLocationClientOption.setOnceLocation(true);
        // Options take effect only once they are set on the client, so this must come before
        // startLocation. With once-location on, each start delivers one result to
        // onLocationChanged.
        mapLocationClient.setLocationOption(mapLocationClientOption);
        //将定位参数传给声明的AMapLocationClient对象
        mapLocationClient.startLocation();
        //启动定位
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location or a non-zero error code is ignored: the map keeps its default position
        // and the coordinate text views stay unfilled.
        if (location!=null){
            if (location.getErrorCode()==0){
               String code=location.getCityCode();

               citycode.setText(code);

               //获取城市行政编码
                CameraUpdate cameraUpdate=CameraUpdateFactory.newLatLngZoom(
                        new LatLng(location.getLatitude(),location.getLongitude()),18f);
                // Moving the camera also leads to onCameraChangeFinish, which starts its own
                // nearby search; whichever of the two nearby searches starts last is the one whose
                // result is shown.
                aMap.moveCamera(cameraUpdate);
               aMap.getUiSettings().setZoomControlsEnabled(false);
               aMap.getUiSettings().setLogoBottomMargin(-50);

               // The coordinates are stored as text so afterTextChanged can parse them later.
               pointLati.setText(String.valueOf(location.getLatitude()));
               pointLongi.setText(String.valueOf(location.getLongitude()));

               poiSearch(location.getLatitude(),location.getLongitude());
                WindowManager wm = this.getSystemService(WindowManager.class);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                float density=dm.density;
                int screenWidtoDp=(int)(width/density);
                int screenHeighDp=(int)(height/density);
                //获取屏幕分辨率并换算成dp

                Resources resources=this.getResources();

                // Looks up the platform navigation bar height in pixels. If the name is not found
                // the id is 0, and getDimensionPixelSize throws Resources.NotFoundException.
                int resourceId=resources.getIdentifier("navigation_bar_height","dimen","android");
                int height_bottom=resources.getDimensionPixelSize(resourceId);

                MarkerOptions markerOptions=new MarkerOptions();
                markerOptions.position(new LatLng(location.getLatitude(),location.getLongitude()));
                markerOptions.icon(BitmapDescriptorFactory.fromResource(
                        R.mipmap.locationc));
                markerOptions.visible(true);
                Marker marker=aMap.addMarker(markerOptions);
                // The marker is pinned to a screen pixel rather than a map coordinate, so it stays
                // put while the map pans under it. Example: width 1080, screenHeighDp 800 and
                // height_bottom 126 give x 540 and y 400+200-126-120 = 354, where 800/2/2 = 200 by
                // integer division.
                marker.setPositionByPixels(width/2,screenHeighDp/2+screenHeighDp/2/2-height_bottom-120);
            }
        }
    }

    //地图移动时隐藏并清空地址列表
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LatLng latLng = cameraPosition.target;

        // When a pan starts, the card is hidden and the nearby entries are dropped so a stale
        // address cannot be picked. Leaving keyword mode here also makes pending keyword results
        // be discarded.
        pointcard.setVisibility(View.GONE);
        if (pointlist!=null) pointlist.clear();
        if (pointAddrAdapter!=null) pointAddrAdapter.notifyDataSetChanged();
        isEdidtSearch=false;
    }

    //地图移动结束后根据中心点获取地址、经纬度信息
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng latLng=cameraPosition.target;
        // Stores the new centre for afterTextChanged and searches around it.
        pointLati.setText(String.valueOf(latLng.latitude));
        pointLongi.setText(String.valueOf(latLng.longitude));
        poiSearch(latLng.latitude,latLng.longitude);

        isEdidtSearch=false;
        // Message 0 shows the card at once, before message 1 arrives with the search result for
        // its list.
        Message msg=new Message();
        msg.what=0;
        myHandler.sendMessage(msg);

    }

    private void setMapPoint(){

        WindowManager wm = this.getSystemService(WindowManager.class);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float density=dm.density;
        int screenWidtoDp=(int)(width/density);
        int screenHeighDp=(int)(height/density);
        //获取屏幕分辨率并换算成dp

        Resources resources=this.getResources();

        int resourceId=resources.getIdentifier("navigation_bar_height","dimen","android");
        int height_bottom=resources.getDimensionPixelSize(resourceId);

        // setPointToCenter sets the screen pixel the map uses as its centre. With the same example
        // numbers this gives (540, 400+200-126-320 = 154).
        aMap.setPointToCenter(width/2,screenHeighDp/2+screenHeighDp/2/2-height_bottom-320);

    }


    //接收POI请求结果回调
    @Override
    public void onPoiSearched(PoiResult result, int i) {
        // A null result ends here; otherwise the POI list goes to the main-thread handler as
        // message 1, which picks the list to fill by keyword mode.
        if (result==null) return;
        Message msg1=Message.obtain();
        msg1.what=1;
        msg1.obj=result.getPois();
        myHandler.sendMessage(msg1);
    }
    //接收单条POI的请求回调
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }
    //接收输入提示的回调
    @Override
    public void onGetInputtips(List<Tip> list, int i) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same outcome as the top bar back image, but contact name and phone are copied too, and
        // coordinates are passed as they are, without turning null into "".
        if (keyCode==event.KEYCODE_BACK){
            switch (type){
                case "origin":
                    OrderEntity.GetAddr pointAddrInfo=new OrderEntity.GetAddr();
                    pointAddrInfo.setName(sendAddrInfo.getName());
                    pointAddrInfo.setContacts_name(sendAddrInfo.getContacts_name());
                    pointAddrInfo.setContacts_phone(sendAddrInfo.getContacts_phone());
                    pointAddrInfo.setLatitude(sendAddrInfo.getLatitude());
                    pointAddrInfo.setLongitude(sendAddrInfo.getLongitude());
                    intent.putExtra("pointaddr",pointAddrInfo);
                    setResult(result_code,intent);
                    finish();
                    break;
                case "destination":
                    OrderEntity.GetAddr getAddr=new OrderEntity.GetAddr();
                    OrderEntity.GetAddr source=getAddrInfo!=null?getAddrInfo:getAddr;
                    getAddr.setName(source.getName());
                    getAddr.setLatitude(source.getLatitude());
                    getAddr.setLongitude(source.getLongitude());
                    getAddr.setContacts_name(source.getContacts_name());
                    getAddr.setContacts_phone(source.getContacts_phone());
                    intent.putExtra("pointaddr",getAddr);
                    setResult(result_code,intent);
                    finish();
                    break;
            }
        }
        // Returning true for the back key stops the default back handling; the screen closes only
        // through finish() in the cases above. Other keys keep their default handling.
        return keyCode==KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume(){
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
        mapView.onPause();
    }

    /**
     * Inner non-static class, so it uses the activity's views and lists directly. It is built in
     * onCreate with no Looper argument, so it handles messages on the main thread's Looper.
     */
    class MyHandler extends Handler{
        Context context;

        public MyHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // what 0 shows the card after a pan; what 1 carries a POI list from onPoiSearched.
            switch (msg.what){
                //地图移动结束后显示地址卡片
                case 0:
                    pointcard.setVisibility(View.VISIBLE);
                    break;
                //获取关键字搜索、根据地图获取到的地址的结果
                case 1:
                    // The branch is chosen by the flag's value when the result is handled; stale
                    // results and keyword results that arrive after keyword mode ended are dropped
                    // before they get here.
                    if (isEdidtSearch) {
                        // Converted on the main thread, unlike the nearby branch; a new
                        // editPointList and adapter replace the old ones each time.
                        ArrayList<PoiItem> list1 = (ArrayList<PoiItem>) msg.obj;

                        editPointList =new ArrayList<>();
                        for (int i=0;i<list1.size();i++){
                            PoiItem poiItem=list1.get(i);
                            String cityCode=poiItem.getCityCode();
                            String city=poiItem.getCityName();
                            String adCode=poiItem.getAdName();
                            String businessArea=poiItem.getBusinessArea();
                            String provideName=poiItem.getSnippet();
                            LatLonPoint latLonPoint=poiItem.getLatLonPoint();
                            String buildingname=poiItem.toString();
                            // The entry name is PoiItem.toString(). The description joins city
                            // name, ad name, business area and snippet with no separator, and Java
                            // string concatenation writes any null piece as "null".
                            String address=city+adCode+businessArea+provideName;
                            double lati=latLonPoint.getLatitude();
                            double longi=latLonPoint.getLongitude();

                            OrderEntity.GetAddr pointAddrInfo=new OrderEntity.GetAddr();
                            pointAddrInfo.setDescription(address);
                            pointAddrInfo.setName(buildingname);
                            pointAddrInfo.setLatitude(String.valueOf(lati));
                            pointAddrInfo.setLongitude(String.valueOf(longi));

                            editPointList.add(pointAddrInfo);
                        }
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectPointAddress.this,
                                LinearLayoutManager.VERTICAL, false);
                        editAddrAdapter=new EditSearchAddrAdapter(SelectPointAddress.this,editPointList);
                        editList.setLayoutManager(linearLayoutManager);
                        editList.setAdapter(editAddrAdapter);
                        editList.setVisibility(View.VISIBLE);
                        pointcard.setVisibility(View.GONE);
                        editAddrAdapter.setOnItemClickListener(new EditSearchAddrAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, OrderEntity.GetAddr pointAddrInfo) {
                                // Picking a keyword result returns it as "pointaddr" and closes
                                // the screen.
                                intent.putExtra("pointaddr",pointAddrInfo);
                                setResult(result_code,intent);
                                finish();
                            }
                        });
                    } else{
                        ArrayList<PoiItem> list = (ArrayList<PoiItem>) msg.obj;

                        // A fresh list is created for each result and filled by its own thread,
                        // so a search running at the same time adds nothing to it.
                        final List<OrderEntity.GetAddr> points=new ArrayList<>();

                        // The conversion thread touches only its own list and the POI items; all
                        // field and view updates are posted back with runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i=0;i<list.size();i++){
                                    PoiItem poiItem=list.get(i);
                                    String cityCode=poiItem.getCityCode();
                                    String city=poiItem.getCityName();
                                    String adCode=poiItem.getAdName();
                                    String businessArea=poiItem.getBusinessArea();
                                    String provideName=poiItem.getSnippet();
                                    LatLonPoint latLonPoint=poiItem.getLatLonPoint();
                                    String buildingname=poiItem.toString();
                                    String address=city+adCode+businessArea+provideName;
                                    double lati=latLonPoint.getLatitude();
                                    double longi=latLonPoint.getLongitude();

                                    OrderEntity.GetAddr pointAddrInfo=new OrderEntity.GetAddr();
                                    pointAddrInfo.setDescription(address);
                                    pointAddrInfo.setName(buildingname);
                                    pointAddrInfo.setLatitude(String.valueOf(lati));
                                    pointAddrInfo.setLongitude(String.valueOf(longi));

                                    points.add(pointAddrInfo);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // pointlist is reassigned here on the main thread, so
                                        // later clears in onCameraChange and afterTextChanged act
                                        // on the list now shown.
                                        pointlist=points;
                                        pointAddrAdapter=new PointAddrAdapter(SelectPointAddress.this,pointlist);
                                        // The card is shown even when the list is empty.
                                        pointcard.setVisibility(View.VISIBLE);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectPointAddress.this,
                                                LinearLayoutManager.VERTICAL, false);
                                        listView.setLayoutManager(linearLayoutManager);
                                        listView.setAdapter(pointAddrAdapter);
                                        pointAddrAdapter.setOnItemClickListener(new PointAddrAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position, OrderEntity.GetAddr pointAddrInfo) {
                                                // Picking a nearby entry returns it as "pointaddr"
                                                // and closes the screen.
                                                intent.putExtra("pointaddr",pointAddrInfo);
                                                setResult(result_code,intent);
                                                finish();
                                            }
                                        });
                                    }
                                });
                            }
                        }).start();

                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map first, then the location client if one was created.
        mapView.onDestroy();
        if (mapLocationClient!=null){
            mapLocationClient.onDestroy();
        }
    }
}
