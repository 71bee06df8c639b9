/*
 * Shows the pricing rules for up to three vehicle types, one ViewPager page and one tab per type.
 * onCreate inflates all three page layouts and calls getCarInfo, whose callback parses the vehicle
 * list into carlist. By the list's size it installs one to three pages, binds every widget field
 * through initFindView, fills each page's size figures and stores the vehicle id in that page's
 * carTypeN view. carN then reads that id back, requests the type's price table and fills the
 * night, peak, empty-return and distance-section parts of the page. Network failures and parse
 * errors only log, leaving the screen partly filled or empty.
 */
package com.nornedex.jfduser.index;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.RequestUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.adapter.CarChargeRuleAdapter;
import com.nornedex.jfduser.entity.CarEntity;
import com.nornedex.jfduser.request.JFDUserRequest;
import com.githang.statusbar.StatusBarCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps three pre-inflated pages, each with its own set of widget fields; the digit 1, 2 or 3 in a
 * field name ties it to page view1, view2 or view3 and to carlist index 0, 1 or 2.
 */
public class CarChargeRule extends AppCompatActivity {

    /**
     * Gets an adapter only inside the vehicle-list callback, so it shows no pages until that
     * response has been handled.
     */
    private ViewPager mViewPager;
    /**
     * Each size branch in getCarInfo replaces this list, so the adapter only ever sees the pages
     * for vehicles that actually arrived.
     */
    private List<View> viewList;
    /**
     * Found in the list callback, not in onCreate; its tabs come from setupWithViewPager and their
     * titles are then overwritten with vehicle models.
     */
    public TabLayout tabLayout;
    private ImageView back;

    /**
     * Inflated once in onCreate with no parent; every widget field below is looked up inside one
     * of these, so they stay null until initFindView has run.
     */
    private View view1;
    private View view2;
    private View view3;

    /**
     * Page 1 price widgets, written only by car1 when its price response arrives.
     */
    private TextView car1NightTime;
    private TextView car1nightPrice;
    private TextView car1singlejamhint;
    private TextView car1singlejamPrice;
    private TextView car1multiplejamhint;
    private TextView car1multiplejamPrice;
    private TextView car1emptyPrice;
    /**
     * Containers for the per-section rows that car1 inflates; car1 only appends rows to them and
     * never removes rows already there.
     */
    private LinearLayout ll_car1_single;
    private LinearLayout ll_car1_multiple;
    private ImageView img_car1;

    private TextView car2NightTime;
    private TextView car2nightPrice;
    private TextView car2singlejamhint;
    private TextView car2singlejamPrice;
    private TextView car2multiplejamhint;
    private TextView car2multiplejamPrice;
    private TextView car2emptyPrice;
    private LinearLayout ll_car2_single;
    private LinearLayout ll_car2_multiple;
    private ImageView img_car2;

    private TextView car3NightTime;
    private TextView car3nightPrice;
    private TextView car3singlejamhint;
    private TextView car3singlejamPrice;
    private TextView car3multiplejamhint;
    private TextView car3multiplejamPrice;
    private TextView car3emptyPrice;
    private LinearLayout ll_car3_single;
    private LinearLayout ll_car3_multiple;
    private ImageView img_car3;

    private boolean isFirst;
    private int count;

    private String type;
    /**
     * Rebuilt on each successful list response; its size, 1 to 3, decides how many pages and tabs
     * are shown.
     */
    private List<CarEntity> carlist;
    private CarEntity carEntity;
    /**
     * Size figures for page 1, filled directly from carlist in getCarInfo, not from the price
     * request.
     */
    private TextView car1length;
    private TextView car1height;
    private TextView car1weight;
    private TextView car1volume;

    private TextView car2length;
    private TextView car2height;
    private TextView car2weight;
    private TextView car2volume;

    private TextView car3length;
    private TextView car3height;
    private TextView car3weight;
    private TextView car3volume;

    /**
     * Each holds a vehicle id set in getCarInfo; car1, car2 and car3 read the id for their price
     * request back from this view's text.
     */
    private TextView carType1;private TextView carType2;private TextView carType3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar to white before the layout is attached.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        setContentView(R.layout.activity_charge_rule);

        // Inflated with a null parent so the pager adapter can attach them later; all three are
        // inflated whether the server returns one, two or three vehicles.
        view1 = LayoutInflater.from(this).inflate(R.layout.car_charge_rule_car1, null);
        view2 = LayoutInflater.from(this).inflate(R.layout.car_charge_rule_car2, null);
        view3 = LayoutInflater.from(this).inflate(R.layout.car_charge_rule_car3, null);

        // Empty placeholder; the list that reaches the adapter is built in the getCarInfo
        // callback.
        viewList = new ArrayList<>();

        // No adapter is set here; the pager stays empty until the vehicle list is parsed.
        mViewPager = (ViewPager) findViewById(R.id.car_charge_tab_viewpager);

        back = (ImageView) findViewById(R.id.back);
        // Pressing the back image closes this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarChargeRule.this.finish();
            }
        });
        // Starts the asynchronous list request; onCreate returns before any data arrives, so
        // nothing below may depend on carlist.
        getCarInfo();
        //返回按钮点击事件
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarChargeRule.this.finish();
            }
        });
    }

    /**
     * Builds its own Retrofit client against UrlUtils.carInfo rather than going through
     * RequestUtils as the price requests do. The call returns a raw ResponseBody, so the
     * registered Gson converter plays no part and the body is parsed by hand with org.json.
     */
    private void getCarInfo() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlUtils.carInfo)
                .addConverterFactory(GsonConverterFactory.create()).build();
        JFDUserRequest jfdUserRequest = retrofit.create(JFDUserRequest.class);
        // With this default Retrofit setup on Android the callback runs on the main thread, which
        // is why it can touch views directly.
        jfdUserRequest.car_info().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                try {
                    // string() consumes the body, so it can be read only once; a null body throws
                    // NullPointerException, which the catch below handles.
                    String string = response.body().string();
                    Log.d("--carinfo",string);
                    JSONObject jsonObject = new JSONObject(string);
                    // Only code 0 is treated as success; any other code leaves the screen with no
                    // pages and no error shown.
                    if(jsonObject.getInt("code")==0){
                        // data is read as text and reparsed as an array; a data value that is not
                        // a JSON array throws JSONException and aborts the whole list.
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        carlist = new ArrayList<>();
                        // Maps each array element to a CarEntity in server order; getString throws
                        // if any of the eight keys is missing, so one bad element discards every
                        // vehicle.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CarEntity carEntity = new CarEntity();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String id = jsonObject1.getString("id");
                            String model = jsonObject1.getString("model");
                            String photo_url = jsonObject1.getString("photo_url");
                            String capacity = jsonObject1.getString("capacity");
                            String volume = jsonObject1.getString("volume");
                            String length = jsonObject1.getString("length");
                            String width = jsonObject1.getString("width");
                            String height = jsonObject1.getString("height");
                            carEntity.setId(id);
                            carEntity.setModel(model);
                            // Capacity and volume are stored already wrapped in their label and
                            // unit, so views can show them as they are; for example capacity 1500
                            // becomes "载重：1500公斤". Length, width and height stay raw, and "m" is
                            // added when they are shown.
                            carEntity.setCapacity("载重："+capacity+"公斤");
                            carEntity.setHeight(height);
                            carEntity.setLength(length);
                            carEntity.setWidth(width);
                            carEntity.setVolume("体积："+volume+"方");
                            carEntity.setPhotoUrl(photo_url);
                            Log.d("--car","图片\"\n"+photo_url+"重量："+capacity+"\n 体积："+volume+" \n长宽高："+length+"*"+width+"*"+height+"m");
                            carlist.add(carEntity);
                        }

                        // The three size checks that follow exclude each other; an empty list or
                        // one with more than three vehicles matches none, so no page is shown.
                        tabLayout = (TabLayout) findViewById(R.id.car_charge_tablayout);
                        if(carlist.size()==1){
                            // Sets the accent indicator and a white ripple before the tabs are
                            // created.
                            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFBD1E"));
                            tabLayout.setTabRippleColor(ColorStateList.valueOf(getBaseContext().getResources().getColor(R.color.white)));
                            // A fresh list holding only page 1, so the pager shows exactly one
                            // page.
                            viewList = new ArrayList<>();

                            viewList.add(view1);

                            CarChargeRuleAdapter carLocationAdapter = new CarChargeRuleAdapter(getApplicationContext(), viewList);
                            mViewPager.setAdapter(carLocationAdapter);
                            // Creates one tab per adapter page, so tab index 0 exists for the
                            // title set just below.
                            tabLayout.setupWithViewPager(mViewPager);

                            // Must run before any widget field is used; it binds the widgets of
                            // all three pages even though only page 1 is shown here.
                            initFindView();
                            CarEntity carEntity=carlist.get(0);
                            // The id is stored in the page's view because car1 reads it from
                            // there; an empty id skips the price request, while the size figures
                            // below are still filled.
                            carType1.setText(carEntity.getId());
                            tabLayout.getTabAt(0).setText(carEntity.getModel());
                            if(!TextUtils.isEmpty(carType1.getText())){
                                car1 (carType1.getText().toString());

                            }
                                // Size figures are set synchronously, so they appear before the
                                // price section, which waits on car1's response.
                                car1weight.setText(carEntity.getCapacity());
                                car1volume.setText(carEntity.getVolume());
                                // A raw length of 4.2 is shown as "4.2m".
                                car1length.setText(carEntity.getLength()+"m");
                                car1height.setText(carEntity.getHeight()+"m");


                        }
                        // Two vehicles: the same steps as the one-vehicle branch for page 1, then
                        // repeated for page 2 with carlist index 1.
                        if(carlist.size()==2){
                            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFBD1E"));
                            tabLayout.setTabRippleColor(ColorStateList.valueOf(getBaseContext().getResources().getColor(R.color.white)));
                            viewList = new ArrayList<>();

                            viewList.add(view1);
                            viewList.add(view2);
                            CarChargeRuleAdapter carLocationAdapter = new CarChargeRuleAdapter(getApplicationContext(), viewList);
                            mViewPager.setAdapter(carLocationAdapter);
                            tabLayout.setupWithViewPager(mViewPager);

                            initFindView();
                            CarEntity carEntity=carlist.get(0);
                            carType1.setText(carEntity.getId());
                            tabLayout.getTabAt(0).setText(carEntity.getModel());
                            if(!TextUtils.isEmpty(carType1.getText())){
                                car1 (carType1.getText().toString());
                            }
                                car1weight.setText(carEntity.getCapacity());
                                car1volume.setText(carEntity.getVolume());
                                car1length.setText(carEntity.getLength()+"m");
                                car1height.setText(carEntity.getHeight()+"m");

                            // The second vehicle goes to page 2 and its own widget set, and its
                            // price request is sent from car2.
                            CarEntity carEntity2=carlist.get(1);
                            carType2.setText(carEntity2.getId());
                                // The tab at index 1 exists only because two pages were passed to
                                // the adapter just above.
                                tabLayout.getTabAt(1).setText(carEntity2.getModel());
                            if(!TextUtils.isEmpty(carType2.getText())){
                                car2 (carType2.getText().toString());
                            }
                                car2weight.setText(carEntity2.getCapacity());
                                car2volume.setText(carEntity2.getVolume());
                                car2length.setText(carEntity2.getLength()+"m");
                                car2height.setText(carEntity2.getHeight()+"m");

                        }
                        // Three vehicles: pages 1 and 2 as in the two-vehicle branch, plus page 3
                        // from carlist index 2.
                        if(carlist.size()==3){
                            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFBD1E"));
                            tabLayout.setTabRippleColor(ColorStateList.valueOf(getBaseContext().getResources().getColor(R.color.white)));
                            viewList = new ArrayList<>();

                            viewList.add(view1);
                            viewList.add(view2);viewList.add(view3);
                            CarChargeRuleAdapter carLocationAdapter = new CarChargeRuleAdapter(getApplicationContext(), viewList);
                            mViewPager.setAdapter(carLocationAdapter);
                            tabLayout.setupWithViewPager(mViewPager);

                            initFindView();
                            CarEntity carEntity=carlist.get(0);
                            carType1.setText(carEntity.getId());
                            tabLayout.getTabAt(0).setText(carEntity.getModel());
                            if(!TextUtils.isEmpty(carType1.getText())){
                                car1 (carType1.getText().toString());
                            }
                                car1weight.setText(carEntity.getCapacity());
                                car1volume.setText(carEntity.getVolume());
                                car1length.setText(carEntity.getLength()+"m");
                                car1height.setText(carEntity.getHeight()+"m");

                            CarEntity carEntity2=carlist.get(1);
                            carType2.setText(carEntity2.getId());
                                tabLayout.getTabAt(1).setText(carEntity2.getModel());
                            if(!TextUtils.isEmpty(carType2.getText())){
                                car2 (carType2.getText().toString());
                            }
                                car2weight.setText(carEntity2.getCapacity());
                                car2volume.setText(carEntity2.getVolume());
                                car2length.setText(carEntity2.getLength()+"m");
                                car2height.setText(carEntity2.getHeight()+"m");

                            CarEntity carEntity3=carlist.get(2);
                            carType3.setText(carEntity3.getId());
                                // Tab index 2 exists because three pages were attached; this
                                // branch is the only one that fills view3.
                                tabLayout.getTabAt(2).setText(carEntity3.getModel());
                            if(!TextUtils.isEmpty(carType3.getText())){
                                car3 (carType3.getText().toString());
                            }
                                car3weight.setText(carEntity3.getCapacity());
                                car3volume.setText(carEntity3.getVolume());
                                car3length.setText(carEntity3.getLength()+"m");
                                car3height.setText(carEntity3.getHeight()+"m");
                        }
                    }
                } catch (IOException e) {
                    // Read failures are only logged; the screen keeps whatever was already set.
                    e.printStackTrace();
                } catch (JSONException | NullPointerException e) {
                    // A parse error or null value partway through stops the branch at that point,
                    // so some pages can be left without ids, titles or figures.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches and shows the price table for page 3 in the same way car1 and car2 do for their
     * pages, writing only to the car3 widgets and the page 3 containers.
     */
    private void car3(String carType) {
        // The id comes from the carType3 view set in getCarInfo; the second argument is a fixed
        // region string sent with every price request.
        RequestUtils.retrofitRequest(UrlUtils.queryCarTypePrice).queryDriverTypePrice(carType3.getText().toString(),"临沂").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Reads the body once; a null body throws NullPointerException, which the
                    // catch below handles.
                    String string = response.body().string();
                    Log.d("--result",string);
                    com.alibaba.fastjson.JSONObject allData = JSON.parseObject(string);
                    String dataString = allData.getString("data");
                    // data holds a nested object that is reparsed from its text; every key below
                    // is read from this object.
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(dataString);
                    //获取到所有的关键参数
                    String nightCost = json.getString("night_cost");
                    // Prices are shown with a ￥ prefix; a missing key gives null from getString,
                    // which shows as the word null after the prefix.
                    car3nightPrice.setText("￥"+nightCost);
                    String nightStart = json.getString("night_start");
                    String nightEnd = json.getString("night_end");
                    // For night_start 22:00 and night_end 06:00 the label reads
                    // "夜间服务费(22:00-06:00)".
                    car3NightTime.setText("夜间服务费("+nightStart+"-"+nightEnd+")");
                    //高峰期出行单价
                    String costSingle = json.getString("jam_cost_single");
                    String costMultitude = json.getString("jam_cost_multitude");
                    //高峰期加价描述
                    car3singlejamPrice.setText("￥"+costSingle+"/km");
                    // The multi-stop peak price uses the same /km suffix as the single-stop price
                    // just above.
                    car3multiplejamPrice.setText("￥"+costMultitude+"/km");
                    String jamStart = json.getString("jam_start");
                    String jamEnd = json.getString("jam_end");
                    // Both peak hints share one jam window, so single and multi-stop pricing
                    // always show the same hours.
                    car3singlejamhint.setText("单点高峰加价("+jamStart+"-"+jamEnd+")");
                    car3multiplejamhint.setText("多点高峰加价("+jamStart+"-"+jamEnd+")");
                    //空身返回单价
                    String emptyCost = json.getString("empty_cost");
                    car3emptyPrice.setText("￥"+emptyCost+"/km");
                    //获取分段里程里面的详细内容
                    com.alibaba.fastjson.JSONArray single = JSON.parseArray(json.getString("single"));
                    // As in car1 and car2, the first section is the starting fare with a flat
                    // price; later sections are shown as a per-km range.
                    for (int i = 0; i < single.size(); i++) {
                        // Each section gets a newly inflated row with a null parent, which is then
                        // appended to the container, so rows appear in array order.
                        View singleView = LinearLayout.inflate(getApplicationContext(), R.layout.car3_single_section, null);
                        TextView car3_single_section_km = (TextView) singleView.findViewById(R.id.car3_single_section_km);
                        TextView car3_single_section_price = (TextView) singleView.findViewById(R.id.car3_single_section_price);
                        com.alibaba.fastjson.JSONObject jsonObject =(com.alibaba.fastjson.JSONObject) single.get(i);
                        String startSpace = jsonObject.getString("start_space");
                        String endSpace = jsonObject.getString("end_space");
                        String price = jsonObject.getString("price");
                        // For sections [{0,5,price 20},{5,10,price 3}] the rows read "起步价(5公里)
                        // ￥20" and then "分段单价(5-10公里) ￥3/km"; the first element's start_space is
                        // not shown.
                        if(i==0){
                            car3_single_section_km.setText("起步价(" + endSpace + "公里)");
                            car3_single_section_price.setText("￥"+price);
                        }else{
                            car3_single_section_km.setText("分段单价(" + startSpace + "-" + endSpace + "公里)");
                            car3_single_section_price.setText("￥"+price+ "/km");
                        }
                        // Appends without clearing, so rows from an earlier call would stay above
                        // the new ones.
                        ll_car3_single.addView(singleView);

                    }
                    // The multi-stop sections follow the same first-row and later-row rule but use
                    // their own row layout and container.
                    com.alibaba.fastjson.JSONArray multitude = JSON.parseArray(json.getString("multitude"));
                    for (int i = 0; i < multitude.size(); i++) {
                        View singleView = LinearLayout.inflate(getApplicationContext(), R.layout.car3_multiple_section, null);
                        TextView car3_single_section_km = (TextView) singleView.findViewById(R.id.car3_section_multiple);
                        TextView car3_single_section_price = (TextView) singleView.findViewById(R.id.car3_section_multiple_price);
                        com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) multitude.get(i);
                        String startSpace = jsonObject.getString("start_space");
                        String endSpace = jsonObject.getString("end_space");
                        String price = jsonObject.getString("price");
                        if(i==0){
                            car3_single_section_km.setText("起步价(" + endSpace + "公里)");
                            car3_single_section_price.setText("￥"+price);
                        }else{
                            car3_single_section_km.setText("分段单价(" + startSpace + "-" + endSpace + "公里)");
                            car3_single_section_price.setText("￥"+price + "/km");
                        }
                        // Appended below any rows the container already holds.
                        ll_car3_multiple.addView(singleView);

                    }

                } catch (IOException | NullPointerException | com.alibaba.fastjson.JSONException e) {
                    // Any failure stops filling at that step; widgets already set keep their
                    // values and the rest stay as the layout defines them.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Same steps as car3, but for page 2: it reads carType2 and writes to the car2 widgets and the
     * page 2 containers.
     */
    private void car2(String carType1) {
        // Sends the id held in carType2 with the same fixed region string used by the other price
        // requests.
        RequestUtils.retrofitRequest(UrlUtils.queryCarTypePrice).queryDriverTypePrice(carType2.getText().toString(),"临沂").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    Log.d("--result",string);
                    com.alibaba.fastjson.JSONObject allData = JSON.parseObject(string);
                    String dataString = allData.getString("data");
                    // The nested data object is reparsed from its text before any price key is
                    // read.
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(dataString);
                    //获取到所有的关键参数
                    String nightCost = json.getString("night_cost");
                    car2nightPrice.setText("￥"+nightCost);
                    String nightStart = json.getString("night_start");
                    String nightEnd = json.getString("night_end");
                    // The night window label is built from the start and end strings exactly as
                    // the server sends them.
                    car2NightTime.setText("夜间服务费("+nightStart+"-"+nightEnd+")");
                    //高峰期出行单价
                    String costSingle = json.getString("jam_cost_single");
                    String costMultitude = json.getString("jam_cost_multitude");
                    //高峰期加价描述
                    car2singlejamPrice.setText("￥"+costSingle+"/km");
                    car2multiplejamPrice.setText("￥"+costMultitude+"/km");
                    String jamStart = json.getString("jam_start");
                    String jamEnd = json.getString("jam_end");
                    // Single and multi-stop hints show the same jam_start to jam_end window.
                    car2singlejamhint.setText("单点高峰加价("+jamStart+"-"+jamEnd+")");
                    car2multiplejamhint.setText("多点高峰加价("+jamStart+"-"+jamEnd+")");
                    //空身返回单价
                    String emptyCost = json.getString("empty_cost");
                    car2emptyPrice.setText("￥"+emptyCost+"/km");
                    //获取分段里程里面的详细内容
                    com.alibaba.fastjson.JSONArray single = JSON.parseArray(json.getString("single"));
                    // Section rows are inflated from the page 2 layouts; index 0 becomes the
                    // starting-fare row with a flat price and later indexes become per-km rows.
                    for (int i = 0; i <single.size() ; i++) {
                        View singleView = LinearLayout.inflate(getApplicationContext(), R.layout.car2_single_section, null);
                        TextView car3_single_section_km = (TextView) singleView.findViewById(R.id.car2_section_km_single);
                        TextView car3_single_section_price = (TextView) singleView.findViewById(R.id.car2_section_price);
                        com.alibaba.fastjson.JSONObject jsonObject =(com.alibaba.fastjson.JSONObject) single.get(i);
                        String startSpace = jsonObject.getString("start_space");
                        String endSpace = jsonObject.getString("end_space");
                        String price = jsonObject.getString("price");
                        if(i==0){
                            car3_single_section_km.setText("起步价(" + endSpace + "公里)");
                            car3_single_section_price.setText("￥"+price);
                        }else{
                            car3_single_section_km.setText("分段单价(" + startSpace + "-" + endSpace + "公里)");
                            car3_single_section_price.setText("￥"+price + "/km");
                        }
                        // Rows go into the page 2 single-stop container in array order.
                        ll_car2_single.addView(singleView);
                    }
                    com.alibaba.fastjson.JSONArray multitude = JSON.parseArray(json.getString("multitude"));
                    // Multi-stop sections use the same first-row rule with page 2's
                    // multiple-section layout.
                    for (int i = 0; i <multitude.size() ; i++) {
                        View singleView = LinearLayout.inflate(getApplicationContext(), R.layout.car2_multiple_section, null);
                        TextView car3_single_section_km = (TextView) singleView.findViewById(R.id.car2_section_multiple2);
                        TextView car3_single_section_price = (TextView) singleView.findViewById(R.id.car2_section_multiple_price2);
                        com.alibaba.fastjson.JSONObject jsonObject =(com.alibaba.fastjson.JSONObject) multitude.get(i);
                        String startSpace = jsonObject.getString("start_space");
                        String endSpace = jsonObject.getString("end_space");
                        String price = jsonObject.getString("price");
                        if(i==0){
                            car3_single_section_km.setText("起步价(" + endSpace + "公里)");
                            car3_single_section_price.setText("￥"+price);
                        }else{
                            car3_single_section_km.setText("分段单价(" + startSpace + "-" + endSpace + "公里)");
                            car3_single_section_price.setText("￥"+price + "/km");
                        }
                        // Appended to the page 2 multi-stop container; existing rows are kept.
                        ll_car2_multiple.addView(singleView);
                    }

                } catch (IOException | NullPointerException | com.alibaba.fastjson.JSONException e) {
                    // Errors are only logged, and page 2 keeps whatever was filled before the
                    // failure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Same steps as car3, but for page 1: it reads carType1 and writes to the car1 widgets. It is
     * called from every size branch, because page 1 exists whenever the list is non-empty.
     */
    private void car1(String carType) {
        // The id sent is the text getCarInfo stored in carType1, paired with the fixed region
        // string.
        RequestUtils.retrofitRequest(UrlUtils.queryCarTypePrice).queryDriverTypePrice(carType1.getText().toString(),"临沂").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    Log.d("--result",string);
                    com.alibaba.fastjson.JSONObject allData = JSON.parseObject(string);
                    String dataString = allData.getString("data");
                    // Price keys are read from this nested object, not from the top-level
                    // response.
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(dataString);
                    //获取到所有的关键参数
                    String nightCost = json.getString("night_cost");
                    car1nightPrice.setText("￥"+nightCost);
                    String nightStart = json.getString("night_start");
                    String nightEnd = json.getString("night_end");
                    car1NightTime.setText("夜间服务费("+nightStart+"-"+nightEnd+")");
                    //高峰期出行单价
                    String costSingle = json.getString("jam_cost_single");
                    String costMultitude = json.getString("jam_cost_multitude");
                    //高峰期加价描述
                    car1singlejamPrice.setText("￥"+costSingle+"/km");
                    car1multiplejamPrice.setText("￥"+costMultitude+"/km");
                    String jamStart = json.getString("jam_start");
                    String jamEnd = json.getString("jam_end");
                    car1singlejamhint.setText("单点高峰加价("+jamStart+"-"+jamEnd+")");
                    car1multiplejamhint.setText("多点高峰加价("+jamStart+"-"+jamEnd+")");
                    //空身返回单价
                    String emptyCost = json.getString("empty_cost");
                    // The empty-return price is shown per kilometre with the ￥ prefix.
                    car1emptyPrice.setText("￥"+emptyCost+"/km");
                    //获取分段里程里面的详细内容
                    com.alibaba.fastjson.JSONArray single = JSON.parseArray(json.getString("single"));
                    // Builds one row per single-stop section from the page 1 row layout, in server
                    // order.
                    for (int i = 0; i <single.size() ; i++) {
                        View singleView = LinearLayout.inflate(getApplicationContext(), R.layout.car1_single_section, null);
                        TextView car1_single_section_km = (TextView) singleView.findViewById(R.id.car1_section_km_single1);
                        TextView car1_single_section_price = (TextView) singleView.findViewById(R.id.car1_section_price1);
                        com.alibaba.fastjson.JSONObject jsonObject =(com.alibaba.fastjson.JSONObject) single.get(i);
                        String startSpace = jsonObject.getString("start_space");
                        String endSpace = jsonObject.getString("end_space");
                        String price = jsonObject.getString("price");
                        // Index 0 is the starting fare, shown as a flat price covering 0 to
                        // end_space km; every later index is shown as a per-km price for its start
                        // to end range.
                        if(i==0){
                            car1_single_section_km.setText("起步价(" + endSpace + "公里)");
                            car1_single_section_price.setText("￥"+price);
                        }else{
                            car1_single_section_km.setText("分段单价(" + startSpace + "-" + endSpace + "公里)");
                            car1_single_section_price.setText("￥"+price + "/km");
                        }
                        // Appended to page 1's single-stop container without removing earlier
                        // rows.
                        ll_car1_single.addView(singleView);
                    }
                    com.alibaba.fastjson.JSONArray multitude = JSON.parseArray(json.getString("multitude"));
                    // Multi-stop sections reuse the same first-row rule with page 1's
                    // multiple-section layout.
                    for (int i = 0; i <multitude.size() ; i++) {
                        View singleView = LinearLayout.inflate(getApplicationContext(), R.layout.car1_multiple_section, null);
                        TextView car1_single_section_km = (TextView) singleView.findViewById(R.id.car1_section_multiple1);
                        TextView car1_single_section_price = (TextView) singleView.findViewById(R.id.car1_section_multiple_price1);
                        com.alibaba.fastjson.JSONObject jsonObject =(com.alibaba.fastjson.JSONObject) multitude.get(i);
                        String startSpace = jsonObject.getString("start_space");
                        String endSpace = jsonObject.getString("end_space");
                        String price = jsonObject.getString("price");
                        if(i==0){
                            car1_single_section_km.setText("起步价(" + endSpace + "公里)");
                            car1_single_section_price.setText("￥"+price);
                        }else{
                            car1_single_section_km.setText("分段单价(" + startSpace + "-" + endSpace + "公里)");
                            car1_single_section_price.setText("￥"+price + "/km");
                        }
                        // Rows are added in array order below any existing ones.
                        ll_car1_multiple.addView(singleView);
                    }

                } catch (IOException | NullPointerException | com.alibaba.fastjson.JSONException e) {
                    // Failures are only logged and leave page 1 partly filled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Binds every widget field by searching inside view1, view2 and view3 rather than the activity
     * layout, so it needs the onCreate inflation to have run. Calling it again finds the same
     * widgets, because the page views are never replaced.
     */
    private void initFindView() {


        // Page 1 widgets come from view1 only, so ids that appear only in the other page layouts
        // would give null here.
        car1length = (TextView) view1.findViewById(R.id.car1_length);
        car1height = (TextView) view1.findViewById(R.id.car1_height);
        car1weight = (TextView) view1.findViewById(R.id.car1_weight);
        car1volume = (TextView) view1.findViewById(R.id.car1_volume);

        car1singlejamhint = (TextView) view1.findViewById(R.id.car1_single_hint1);
        car1singlejamPrice = (TextView) view1.findViewById(R.id.car1_single_price1);
        car1multiplejamhint = (TextView) view1.findViewById(R.id.car1_multiple_hint2);
        car1multiplejamPrice = (TextView) view1.findViewById(R.id.car1_multiple_price2);
        car1nightPrice = (TextView) view1.findViewById(R.id.car1_night_price1);
        car1NightTime = (TextView) view1.findViewById(R.id.car1_night_hint1);
        car1emptyPrice = (TextView) view1.findViewById(R.id.car1_empty_price1);
        // Containers that car1 fills with section rows.
        ll_car1_single = (LinearLayout) view1.findViewById(R.id.ll_car1_single_seciton);
        ll_car1_multiple = (LinearLayout) view1.findViewById(R.id.ll_car1_multiple_section);
        img_car1=(ImageView)view1.findViewById(R.id.img_car1);
        // The view whose text carries page 1's vehicle id to car1.
        carType1=(TextView)view1.findViewById(R.id.carType1);



        // Page 2 widgets, used by the two- and three-vehicle branches and by car2.
        car2length = (TextView) view2.findViewById(R.id.car2_length);
        car2height = (TextView) view2.findViewById(R.id.car2_height);
        car2weight = (TextView) view2.findViewById(R.id.car2_weight);
        car2volume = (TextView) view2.findViewById(R.id.car2_volume);

        car2singlejamhint = (TextView) view2.findViewById(R.id.car2_single_hint2);
        car2singlejamPrice = (TextView) view2.findViewById(R.id.car2_single_price2);
        car2multiplejamhint = (TextView) view2.findViewById(R.id.car2_multiple_hint2);
        car2multiplejamPrice = (TextView) view2.findViewById(R.id.car2_multiple_price2);
        car2nightPrice = (TextView) view2.findViewById(R.id.car2_night_price);
        car2NightTime = (TextView) view2.findViewById(R.id.car2_night_hint2);
        ll_car2_single = (LinearLayout) view2.findViewById(R.id.ll_car2_single_section);
        ll_car2_multiple = (LinearLayout) view2.findViewById(R.id.ll_car2_multiple_section);
        car2emptyPrice = (TextView) view2.findViewById(R.id.car2_empty_price2);
        img_car2=(ImageView)view2.findViewById(R.id.img_car2);
        // The view whose text carries page 2's vehicle id to car2.
        carType2=(TextView)view2.findViewById(R.id.carType2);



        // Page 3 widgets, used only by the three-vehicle branch and by car3.
        car3length = (TextView) view3.findViewById(R.id.car3_lenght);
        car3height = (TextView) view3.findViewById(R.id.car3_height);
        car3weight = (TextView) view3.findViewById(R.id.car3_weight);
        car3volume = (TextView) view3.findViewById(R.id.car3_volume);

        car3singlejamhint = (TextView) view3.findViewById(R.id.car3_single_hint3);
        car3singlejamPrice = (TextView) view3.findViewById(R.id.car3_single_price3);
        car3multiplejamhint = (TextView) view3.findViewById(R.id.car3_multiple_hint3);
        car3multiplejamPrice = (TextView) view3.findViewById(R.id.car3_multiple_price3);
        car3nightPrice = (TextView) view3.findViewById(R.id.car3_night_price3);
        car3NightTime = (TextView) view3.findViewById(R.id.car3_night_hint3);
        car3emptyPrice = (TextView) view3.findViewById(R.id.car3_empty_price3);
        ll_car3_single = (LinearLayout) view3.findViewById(R.id.ll_car3_single_section);
        ll_car3_multiple = (LinearLayout) view3.findViewById(R.id.ll_car3_multiple_section);
        img_car3=(ImageView)view3.findViewById(R.id.img_car3);
        // The view whose text carries page 3's vehicle id to car3.
        carType3=(TextView)view3.findViewById(R.id.carType3);

    }
}
