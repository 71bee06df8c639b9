/*
 * Screen for choosing a city from a list served by the backend, while a one-shot location fix
 * fills in the current city. onCreate binds the views, starts locating, creates a PresenterImpl
 * and wires pull-to-refresh to presenter.queryCity. The presenter answers through getData. getData
 * sorts the list, rebuilds the RecyclerView's adapter and header decoration, and returns a tapped
 * city to the caller with result code 66. Map creation waits for the first idle moment of the main
 * queue. The map and the location client are released in onDestroy.
 */
package com.nornedex.opencity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.nornedex.resource.AutoSwipRefreshLayout;
import com.nornedex.resource.LoadingRefreshData;
import com.nornedex.utils.InternetUtils;
import com.nornedex.utils.entity.CityEntity;
import com.githang.statusbar.StatusBarCompat;
import com.qualalia.opencity.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class City extends AppCompatActivity implements AMapLocationListener, CityContract.CityVidew {
    private AutoSwipRefreshLayout swipRefreshLayout;
    private MapView mapView;
    private TextView thisCity;
    private RecyclerView cityList;
    private AMap aMap;
    private MessageQueue.IdleHandler idleHandler;
    /**
     * Network state sampled once in onCreate; the retry handler checks again at click time instead
     * of reading this.
     */
    private boolean isNetWrok;
    /**
     * Replaced on every initLocation call, which destroys the previous client first, so only one
     * client is live.
     */
    private AMapLocationClient mapLocationClient;
    private AMapLocationClientOption mLocationOption;
    private String city;
    /**
     * Rebuilt from each successful location fix: name, city code, latitude and longitude.
     */
    private CityEntity cityEntity;
    private CityContract.CityPresenter cityPresenter;
    private LoadingRefreshData loadingRefreshData;
    private List<CityEntity> list;
    private boolean isSwiped = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_city);
        StatusBarCompat.setStatusBarColor(this,Color.parseColor("#ffffff"));
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        init();
        initLocation();
        cityPresenter = new PresenterImpl(this,this);
        // Each pull reloads the list through the presenter; the answer comes back in getData,
        // which stops the spinner.
        swipRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cityPresenter.queryCity();
            }
        });
        swipRefreshLayout.autoRefresh();
        // Runs when the main message queue first goes idle. Returning false unregisters it, so the
        // map is created and shown only once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler()
        {
            @Override
            public boolean queueIdle() {
                // 空闲时再创建并显示地图
                mapView.onCreate(savedInstanceState);
                if (aMap == null) {
                    aMap = mapView.getMap();
                }
                mapView.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Chooses the starting state of the placeholder views. With a connection, every
        // placeholder image is hidden and locating restarts, so initLocation has run twice by this
        // point. Without one, the spinner stops and the no-data view is shown; clicking it
        // triggers Refresh.
        isNetWrok = InternetUtils.isNetworkAvailable(this);
        if (isNetWrok){
            initLocation();
            loadingRefreshData.setNotDataViewVisible(View.GONE);
            loadingRefreshData.setNoDataImgVisible(View.GONE);
            loadingRefreshData.setLoadingImgVisible(View.GONE);
        }else {
            swipRefreshLayout.setRefreshing(false);
            loadingRefreshData.setLoadingImgVisible(View.GONE);
            loadingRefreshData.setNoDataImgVisible(View.GONE);
            loadingRefreshData.setNotDataViewVisible(View.VISIBLE);
        }
    }

    private void init(){
        swipRefreshLayout = findViewById(R.id.swiplayoutCity);
        loadingRefreshData = findViewById(R.id.loadingRefresh);
        loadingRefreshData.setRefreshListener(new Refresh());
        mapView = findViewById(R.id.map);
        thisCity = findViewById(R.id.this_city);
        cityList = findViewById(R.id.cityList);
    }


    /**
     * Retry handler for the no-data view. It rechecks the network at click time; if connected it
     * restarts locating and reloads the list, otherwise it only shows a toast.
     */
    class Refresh implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            boolean isNetWrok = InternetUtils.isNetworkAvailable(City.this);
            if (isNetWrok){
                initLocation();
                cityPresenter.queryCity();
            }else {
                Toast.makeText(City.this, "请先连接网络", Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Configures a single high-accuracy fix with the address included, a 3000 ms HTTP timeout,
     * Wi-Fi scanning and the location cache. It then starts the client, and the result arrives in
     * onLocationChanged on this activity.
     */
    private void initLocation(){
        if (mapLocationClient != null) {
            mapLocationClient.onDestroy();
        }
        mapLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mapLocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setGpsFirst(false);
        mLocationOption.setHttpTimeOut(3000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(false);
        mLocationOption.setSensorEnable(false);
        mLocationOption.setWifiScan(true);
        mLocationOption.setLocationCacheEnable(true);
        mLocationOption.setOnceLocation(true);
        mapLocationClient.setLocationOption(mLocationOption);
        mapLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only error code 0 counts as a fix. A null result or any other code is ignored,
            // leaving the current-city text as it was.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析aMapLocation获取相应内容。
                String city = aMapLocation.getCity();
                //城市区号
                String cityCode = aMapLocation.getCityCode();
                thisCity.setText(city);
                cityEntity = new CityEntity();
                cityEntity.setName(aMapLocation.getCity());
                cityEntity.setCode(aMapLocation.getCityCode());
                cityEntity.setLatitude(String.valueOf(aMapLocation.getLatitude()));
                cityEntity.setLongitude(String.valueOf(aMapLocation.getLongitude()));
            }
        }
    }

    @Override
    public void showToast(String errorMsg) {
    }

    @Override
    public void getData(boolean isByte, List<CityEntity> array) {
        // isByte is the model's success flag as forwarded by the presenter.
        if (isByte){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    swipRefreshLayout.setRefreshing(false);
                    isSwiped = true;
                    loadingRefreshData.setLoadingImgVisible(View.GONE);
                loadingRefreshData.setNoDataImgVisible(View.GONE);
                loadingRefreshData.setNotDataViewVisible(View.GONE);
                }
            });
            if (array.size() > 0 ){
                loadingRefreshData.setNoDataImgVisible(View.GONE);
            }else if (array.size() == 0){
                loadingRefreshData.setNoDataImgVisible(View.VISIBLE);
            }
            // The worker thread only posts straight back to the UI thread, so the sorting and view
            // setup below run on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    City.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Comparator comp = new MyComparator();
                            // Sorts the caller's list in place. The adapter and the decoration
                            // both hold this same list, and the decoration places a header above
                            // the first city of each initial, so they are built only after
                            // sorting.
                            Collections.sort(array, comp);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(City.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
                            // Drops the decoration added by an earlier refresh; otherwise each
                            // reload would stack another header gap on the same rows.
                            while (cityList.getItemDecorationCount() > 0) {
                                cityList.removeItemDecorationAt(0);
                            }
                            cityList.addItemDecoration(new CityItemDirection(City.this,array));
                            OpenCityAdapter openCityAdapter = new OpenCityAdapter(City.this,array);
                            cityList.setLayoutManager(linearLayoutManager);
                            cityList.setAdapter(openCityAdapter);
                            openCityAdapter.setOnItemClickListener(new OpenCityAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, CityEntity cityEntity) {
                                    Intent intent = new Intent();
                                    intent.putExtra("city",cityEntity);
                                    // The caller receives the tapped CityEntity under the extra
                                    // "city", with result code 66.
                                    setResult(66,intent);
                                    finish();
                                }
                            });

                        }
                    });

                }
            }).start();

        }else {
            // On failure only the spinner stops. showToast is empty, so the user sees no message.
            swipRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (mapLocationClient != null) {
            mapLocationClient.onDestroy();
        }
    }
    @Override
    protected void onPause() {
        mapView.onPause();
        // Passing 0 for both animations disables the transition animation when leaving.
        overridePendingTransition(0, 0);
        super.onPause();
    }


    /**
     * Orders cities by name using the Chinese-locale Collator and maps its result to -1, 0 or 1. A
     * new Collator is fetched on every comparison.
     */
    class MyComparator implements Comparator<CityEntity> {
        public int compare(CityEntity o1, CityEntity o2) {
            Collator mcollactor = Collator.getInstance(Locale.CHINA);
            if (mcollactor.compare(o1.getName(), o2.getName()) < 0) {
                return -1;
            } else if (mcollactor.compare(o1.getName(), o2.getName()) > 0) {
                return 1;
            } else { // == 0
                return 0;
            }
        }
    }
}
