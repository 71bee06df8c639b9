/*
 * Lets the user pick a city and returns it to the calling activity with result code 66. onCreate
 * binds the views, starts the map view, requests a single location fix and fetches the city list
 * from the server. A successful fix fills the current-city label and cityEntity, which a tap on
 * the location row returns; the server list fills the grid, and a tap on a grid cell returns that
 * list entry. The MapView's lifecycle is forwarded from onResume, onPause and onDestroy.
 */
package com.nornedex.jfduser.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.VolleyRequestUtils;
import com.nornedex.jfduser.adapter.CityAdapter;
import com.nornedex.jfduser.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

public class CityActivy extends AppCompatActivity implements AMapLocationListener{

    @InjectView(R.id.rl_location_city)
    RelativeLayout location_city;
    @InjectView(R.id.this_city)
    TextView thisCity;
    @InjectView(R.id.grid_hot_city)
    GridView hot_city;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.map)
    MapView mapView;

    /**
     * City built from the latest successful location fix; it stays null until onLocationChanged
     * succeeds, so tapping the row earlier returns a null "city" extra.
     */
    private CityEntity cityEntity;

    private AMap aMap;

    private String city;


    private AMapLocationClient mapLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Cities from the last successful server reply, in the order the grid adapter shows them, so a
     * grid position indexes this list directly.
     */
    private List<CityEntity> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_activy);
        // Must run before mapView is used, because the injector is what assigns mapView and the
        // other view fields.
        ButterKnife.inject(this);
        // The MapView needs the saved state here and its later lifecycle calls below; aMap can
        // only be fetched after this call.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();

        }
        initLocation();
        queryCity();
    }

    private void initLocation() {
        //初始化client
        mapLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mapLocationClient.setLocationListener(this);
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Network positioning is not made to wait for GPS; the 30000 ms HTTP timeout gives the
        // network request 30 seconds.
        mLocationOption.setGpsFirst(false);

        mLocationOption.setHttpTimeOut(30000);

        // The 20000 ms interval applies only to repeated updates; with once-location set, the
        // client delivers a single fix.
        mLocationOption.setInterval(20000);

        // The address is needed because onLocationChanged reads the city name and city code from
        // the result.
        mLocationOption.setNeedAddress(true);

        mLocationOption.setOnceLocation(true);

        mLocationOption.setOnceLocationLatest(false);

        mLocationOption.setSensorEnable(false);

        mLocationOption.setWifiScan(true);

        mLocationOption.setLocationCacheEnable(true);
        mLocationOption.setOnceLocation(true);

        //设置定位参数
        mapLocationClient.setLocationOption(mLocationOption);
        // Results arrive in onLocationChanged, which was registered above as the listener.
        mapLocationClient.startLocation();

    }

    private void queryCity(){

        new VolleyRequestUtils().requestData(this, "http://203.0.113.10:8080/JFDService/config/city", null, new VolleyRequestUtils.DataBack() {
            @Override
            public void Success(String data) {

                Log.d("--city", data);


                // The reply is read as an object with a "code" string and a "data" array of
                // cities; only code "0000" fills the grid, and any other code leaves it unchanged.
                JSONObject jsonObject = JSON.parseObject(data);

                String list = jsonObject.getString("data");
                String code = jsonObject.getString("code");

                if(code.equals("0000")){

                    JSONArray jsonArray = JSON.parseArray(list);
                    // A fresh list replaces the previous one, so a repeated reply does not append
                    // duplicates.
                    CityActivy.this.list = new ArrayList<>();
                    for(int i = 0; i < jsonArray.size(); i++){

                        CityEntity cityEntity = new CityEntity();
                        // Every field is read as a string, so latitude and longitude come back as
                        // text; serial is filled only for server cities, not for the located one.
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        cityEntity.setName(object.getString("name"));
                        cityEntity.setCode(object.getString("code"));
                        cityEntity.setLati(object.getString("latitude"));
                        cityEntity.setLongi(object.getString("longitude"));
                        cityEntity.setSerial(object.getString("serial"));

                        CityActivy.this.list.add(cityEntity);
                    }
                    CityAdapter cityAdapter = new CityAdapter(getApplicationContext(), CityActivy.this.list);
                    hot_city.setAdapter(cityAdapter);
                    hot_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            // Position i matches the list index because the adapter was built from
                            // this same list.
                            CityEntity cityEntity = CityActivy.this.list.get(i);

                            Intent intent = new Intent();

                            intent.putExtra("city", cityEntity);

                            // Same result code 66 as the location row, so the caller handles both
                            // kinds of pick the same way.
                            setResult(66, intent);

                            finish();

                        }
                    });

                }
            }

            @Override
            public void Error(String errorInfo) {

                // Failures are only logged; the grid stays empty and the located city can still be
                // chosen.
                Log.d("--city", errorInfo);

            }
        });

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (amapLocation != null) {
            // Error code 0 marks a successful fix; any other code is logged below and leaves
            // cityEntity and the label as they were.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。

                String string=amapLocation.getCity();
                Log.d("--定位城市", string + " " + amapLocation.getCityCode());

                thisCity.setText(string);

                Log.d("--经纬度", amapLocation.getLatitude() + " " + amapLocation.getLongitude());

                // A new entity for each fix, built from the located city's name and code and its
                // coordinates converted to strings.
                cityEntity = new CityEntity();

                cityEntity.setName(amapLocation.getCity());
                cityEntity.setCode(amapLocation.getCityCode());
                cityEntity.setLati(String.valueOf(amapLocation.getLatitude()));
                cityEntity.setLongi(String.valueOf(amapLocation.getLongitude()));

            }else{
                Log.e("--AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }

    }

    @OnClick(R.id.rl_location_city)
    public void onClick() {
        Intent intent = new Intent();

        intent.putExtra("city", cityEntity);

        setResult(66, intent);

        finish();

    }

    @OnClick(R.id.back)
    public void back(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location is stopped and its client released before the map view is destroyed, all before
        // super.onDestroy.
        mapLocationClient.stopLocation();
        mapLocationClient.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }
}
