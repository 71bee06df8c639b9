/*
 * Shows the price rules of each vehicle model for the stored city. On first idle after creation,
 * an automatic swipe refresh asks the presenter for the model list. The getCarInfo callback
 * rebuilds one tab and one horizontal card per model, sorted by id, and selects the model named in
 * the "carname" extra. Selecting a tab scrolls the cards to that model and asks for its prices.
 * The getCarPrice callback shows or hides the peak, service-point and empty-run rows and fills the
 * per-kilometre band list.
 */
package com.nornedex.jfduser.index.view;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.adapter.CarChargeAdapter;
import com.nornedex.adapter.KilometerPriceAdapter;
import com.nornedex.entity.CarChargeEntity;
import com.nornedex.entity.CarEntity;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.Contract.CarChargeRuleContract;
import com.nornedex.jfduser.index.presenter.CarChargeRulePresenterImpl;
import com.nornedex.resource.AutoSwipRefreshLayout;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CarChargeRule extends AppCompatActivity implements View.OnClickListener
,CarChargeRuleContract.CarChargeRuleView{

    private RelativeLayout top;
    /**
     * Tab i, card i and newList.get(i) refer to the same model, because all three are built from
     * the same sorted list.
     */
    public TabLayout tabLayout;
    private RecyclerView carchargeList;
    private RecyclerView kpList;
    private RelativeLayout bottom;
    private RelativeLayout rlHight;
    private RelativeLayout rlService;
    /**
     * Distance bands of the most recent price response, rebuilt on every getCarPrice success.
     */
    private List<CarChargeEntity.Data.Single> carlist;
    private RelativeLayout rlEmpty;
    private TextView hightCoastHint;
    private TextView hightPriceHint;
    private TextView serviceCoastHint;
    private TextView servicePriceHint;
    private TextView emptyCoastHint;
    private TextView emptyPriceHint;
    private TextView city_name;
    private AutoSwipRefreshLayout swipRefreshLayout;
    private NestedScrollView nestedScrollView;
    private RelativeLayout llData;
    private CarChargeRuleContract.CarChargeRulePresenter presenter;
    private LinearLayout ll_car_single;
    private ImageView loadingImg;
    private String city;
    private String carname;

    /**
     * The presenter is created here, not in onCreate, so every call into it must come after
     * onStart. A new presenter is made each time the activity starts again.
     */
    @Override
    protected void onStart() {
        presenter = new CarChargeRulePresenterImpl(this,this);
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_rule);
        StatusBarCompat.setStatusBarColor(CarChargeRule.this, Color.parseColor("#ffffff"));
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        init();
        SharedPreferences sharedPreferences = getSharedPreferences("jfduser",MODE_PRIVATE);
        // Defaults to "" when no city is stored. This value is sent with every price request.
        city = sharedPreferences.getString("city","");
        carname = getIntent().getStringExtra("carname");
        // Returning false removes the handler after one run. Each later refresh comes from the
        // user pulling the list down.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                swipRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getCity();
                    }
                });
                // Shows the spinner and triggers the listener above, which starts the first
                // model-list request.
                swipRefreshLayout.autoRefresh();
                return false;
            }
        });
    }

    /**
     * Only forwards to getCarInfo. No city lookup happens here.
     */
    private void getCity(){
        getCarInfo();
    }

    private void getCarInfo(){
        presenter.getCarInfo(this);
    }

    /**
     * Views below the tabs are looked up inside their container (top or bottom) instead of the
     * whole window.
     */
    private void init() {
        top = findViewById(R.id.top);
        bottom = findViewById(R.id.bottom);
        nestedScrollView = findViewById(R.id.nestedscrolll);
        swipRefreshLayout  = findViewById(R.id.swiplayout);
        city_name = findViewById(R.id.city_name);
        llData = findViewById(R.id.llData);
        loadingImg = findViewById(R.id.loadingImg);
        tabLayout = top.findViewById(R.id.car_charge_tablayout);
        carchargeList = top.findViewById(R.id.carcharge_list);
        kpList = top.findViewById(R.id.kilometer_price_list);
        rlHight = bottom.findViewById(R.id.rl_hightcoast);
        rlService = bottom.findViewById(R.id.rl_servicecoast);
        rlEmpty = bottom.findViewById(R.id.rl_emptycoast);
        hightCoastHint = bottom.findViewById(R.id.heightcoast_hint);
        hightPriceHint = bottom.findViewById(R.id.hightprice_hint);
        serviceCoastHint = bottom.findViewById(R.id.servicetcoast_hint);
        servicePriceHint = bottom.findViewById(R.id.serviceprice_hint);
        emptyCoastHint = bottom.findViewById(R.id.emptytcoast_hint);
        emptyPriceHint = bottom.findViewById(R.id.emptyprice_hint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getCity(boolean result) {
        if (result){
            presenter.getCarInfo(this);
        }
    }

    @Override
    public void getCarInfo(boolean result, List<CarEntity> carlist) {
        if (result){
            CarChargeRule.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipRefreshLayout.setRefreshing(false);
                    loadingImg.setVisibility(View.GONE);
                    llData.setVisibility(View.VISIBLE);
                    // Duplicates are dropped by CarEntity's equals/hashCode. The set has no fixed
                    // order, so the list is sorted by id to keep tabs, cards and newList in the
                    // same order.
                    Set<CarEntity> s = new HashSet<CarEntity>(carlist);
                    // Removing the old listener before rebuilding keeps the automatic selection of
                    // the first added tab from firing a price request during the rebuild.
                    tabLayout.clearOnTabSelectedListeners();
                    tabLayout.removeAllTabs();
                    List<CarEntity> newList = new ArrayList<CarEntity>(s);
                    Collections.sort(newList,new MyComparator());
                    for (CarEntity carEntity : newList) {
                        tabLayout.addTab(tabLayout.newTab().setText(carEntity.getModel()));
                    }
                    tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFBD1E"));
                    tabLayout.setTabRippleColor(ColorStateList.valueOf(getBaseContext().getResources().getColor(R.color.white)));
                    // Both scroll directions are disabled, so the user cannot swipe the cards.
                    // They move only through scrollToPosition when a tab is selected.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CarChargeRule.this){
                        public boolean canScrollHorizontally() {
                            return false;
                        }


                        /**
                         * 禁止纵向滑动
                         * @return
                         */
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    CarChargeAdapter chargeRuleAdapter = new CarChargeAdapter(CarChargeRule.this, newList);
                    carchargeList.setLayoutManager(linearLayoutManager);
                    carchargeList.setAdapter(chargeRuleAdapter);
                    // PagerSnapHelper.attachToRecyclerView throws if a fling listener is already
                    // set. The previous helper's listener is cleared so a fresh helper can attach
                    // on every refresh.
                    carchargeList.setOnFlingListener(null);
                    new PagerSnapHelper().attachToRecyclerView(carchargeList);

                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // Only the iteration whose index equals the selected position acts, so
                            // at most one price request is made per selection.
                            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                                if (tab.getPosition() != i){
                                    continue;
                                }
                                carchargeList.scrollToPosition(tab.getPosition());
                                carchargeList.setItemAnimator(new DefaultItemAnimator());
                                // The tab position indexes newList directly because tabs were
                                // added in newList order.
                                CarEntity data1 = newList.get(tab.getPosition());
                                String id = data1.getId();
                                presenter.getCarPrice(CarChargeRule.this,id,city);
                                break;
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                    // Selects the tab whose text (or, from order details, whose model id) matches
                    // the "carname" extra. Selecting it fires onTabSelected, which requests that
                    // model's prices. carname must be present in the launching intent.
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        String tabText = (String) tabLayout.getTabAt(i).getText();
                        if (carname.equals(tabText) || carname.equals(newList.get(i).getId())){
                            tabLayout.getTabAt(i).select();
                            break;
                        }
                    }
                    // With no models nothing is requested. The selected one (the first when nothing matched)
                    // is used for the delayed price request below.
                    if (newList.isEmpty()) return;
                    // When a matching tab was selected above, its listener has already requested
                    // prices, so this delayed call requests them a second time. When nothing
                    // matched, the first tab was selected while no listener was attached, so this
                    // is the only request.
                    String id = newList.get(tabLayout.getSelectedTabPosition()).getId();
                    // The Handler is bound to the main looper because this runs inside
                    // runOnUiThread. It requests that model's prices after 90 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.getCarPrice(CarChargeRule.this,id,city);
                        }
                    },90);

                }
            });
        }
        else {
            swipRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void getCarPrice(boolean isSuccess, CarChargeEntity carChargeEntity) {
        if (isSuccess){
            CarChargeRule.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each surcharge row is shown only when its field is present. For example,
                    // point "2" gives "￥2/点", and jam_start 7, jam_end 9 with jam_cost_single 1.5
                    // give "高峰加价(7-9)" and "￥1.5/km".
                    if (carChargeEntity.data.point==null){
                        rlService.setVisibility(View.GONE);
                    }else{
                        rlService.setVisibility(View.VISIBLE);
                        servicePriceHint.setText("￥"+carChargeEntity.data.point+"/点");
                    }
                    if (carChargeEntity.data.jam_cost_single==null){
                        rlHight.setVisibility(View.GONE);
                    }else {
                        rlHight.setVisibility(View.VISIBLE);
                        hightCoastHint.setText("高峰加价("+carChargeEntity.data.jam_start+"-"+carChargeEntity.data.jam_end+")");
                        hightPriceHint.setText("￥"+carChargeEntity.data.jam_cost_single+"/km");
                    }
                    if (carChargeEntity.data.empty_cost==null){
                        rlEmpty.setVisibility(View.GONE);
                    }else{
                        rlEmpty.setVisibility(View.VISIBLE);
                        emptyPriceHint.setText("￥"+carChargeEntity.data.empty_cost);
                    }
                    // single holds a JSON array as text. Each object's price, start_space and
                    // end_space become one band row.
                    JSONArray jsonArray = JSON.parseArray(carChargeEntity.data.single);
                    carlist = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        CarChargeEntity.Data.Single single = new CarChargeEntity.Data.Single();
                        single.setPrice(data.getString("price"));
                        single.setStart_space(data.getString("start_space"));
                        single.setEnd_space(data.getString("end_space"));
                        carlist.add(single);
                    }
                    // A new layout manager and adapter are set each time, replacing the bands of
                    // the previously selected model.
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(CarChargeRule.this);
                    linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
                    KilometerPriceAdapter adapter = new KilometerPriceAdapter(CarChargeRule.this, carlist);
                    kpList.setLayoutManager(linearLayoutManager1);
                    kpList.setAdapter(adapter);
                }
            });
        }
        else {
            swipRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onPause() {
        // A zero transition animation when the activity pauses.
        super.overridePendingTransition(0,0);
        super.onPause();
    }

    /**
     * Orders models by id using String.compareTo, which compares lexicographically: ids "10" and
     * "9" sort as "10" then "9", so tabs follow text order, not numeric order.
     */
    class MyComparator implements Comparator<CarEntity>
    {

        public int compare(CarEntity o1, CarEntity o2) {
            return o1.getId().compareTo(o2.getId());
        }
    }
}
