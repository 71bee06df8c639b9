/*
 * Shows a delivery order for the user to confirm, then places it. onCreate reads the order, goods
 * and money extras and asks the presenter to load the order. The presenter calls back into
 * showData and getCarModel, which fill the item bars, address views and cost lines and cache the
 * values the submit step sends. Choosing a red pack in onActivityResult sets isUsed and lowers the
 * amount shown. Submit turns the sender, each receiver view and the cached fields into one JSON
 * body, posts it with the stored token, and on success opens the payment screen for a result.
 */
package com.nornedex.jfduser.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.ConfirmOrderEntity;
import com.nornedex.entity.OrderEntity;
import com.nornedex.entity.RedPackEntity;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.Contract.ConfirmOrderContract;
import com.nornedex.jfduser.index.presenter.ConfirmOrderPresenterImpl;
import com.nornedex.jfduser.index.view.CarChargeRule;
import com.nornedex.jfduser.index.view.OrderPayType;
import com.nornedex.resource.ButtomOrderMoney;
import com.nornedex.resource.GetAddr;
import com.nornedex.resource.ItemBar;
import com.nornedex.resource.SendAddr;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.nornedex.utils.ToastUitls;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.githang.statusbar.StatusBarCompat;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ConfirmOrder extends AppCompatActivity implements View.OnClickListener, ConfirmOrderContract.ConfirmOrderView{
    /**
     * order, goods and money start as the launch extras. showData replaces goods and money and
     * fills the other fields from the loaded entity, and Submit sends them as the order body.
     */
    private String order;
    private String goods;
    private String money;
    private String modelId;
    private String type;
    private String mode;
    private String nightCost;
    private String jamCost;
    private String emptyCost;
    private String kilometer;
    private String city;
    private String gap;
    private String detail;

    /**
     * Right-hand text view inside moneybar. onActivityResult parses it as a float, so it must hold
     * a plain number.
     */
    private TextView orderMoney;
    private String ordermoney;
    private ItemBar allkmbar;
    private ItemBar moneybar;
    private ItemBar jamcostbar;
    private ItemBar nightbar;
    private ItemBar servicebar;
    private ItemBar chargebar;
    private RelativeLayout rl_red_pack;
    private TextView redPackId;
    private ItemBar goodsbar;
    private CheckBox checkBox;
    CheckBox checkRules;
    TextView agreerule;
    TextView jfdServiceRules;
    private TextView real_money;
    LinearLayout ll_single_section;
    private LinearLayout ll_get_addr;

    private ConfirmOrderContract.ConfirmOrderPresenter presenter;

    private ButtomOrderMoney bottomMoneyBar;

    private SendAddr sendAddr;

    private List<OrderEntity.GetAddr> list;
    private ItemBar carbar;
    private ItemBar startpriceBar;
    /**
     * ChargeBarRightClick and Submit both reuse this one Intent. Extras put on it for one launch
     * stay on it for the next.
     */
    private Intent intent = new Intent();
    private TextView orderRedPack;
    /**
     * Set true only when a picked red pack passes both checks in onActivityResult, and set false
     * again by a later pick that fails them. Submit adds ticket_id only while it is true.
     */
    boolean isUsed;
    private String allmoney;

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        ButterKnife.inject(this);

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));

        initWidget();

        // The presenter is created after initWidget, because its showData and getCarModel callbacks
        // write straight into those widgets.
        presenter = new ConfirmOrderPresenterImpl(this,this);
        Intent intent = getIntent();
        goods = intent.getStringExtra("goods");
        order = intent.getStringExtra("order");
        money = intent.getStringExtra("money");
        presenter.showData(this,order,goods,money);
        // At this point modelId holds only what showData has set. showData also calls getCarModel
        // again with the entity's model id.
        presenter.getCarModel(this,modelId);
    }



    private void initWidget() {
        bottomMoneyBar = (ButtomOrderMoney)findViewById(R.id.orderMoneyBar);
        bottomMoneyBar.setSubmitTitle("提交订单");
        bottomMoneyBar.setSubmitClickListener(new Submit());

        checkBox = (CheckBox)findViewById(R.id.checkbox_order_rules);
        // The agreement box starts ticked, and Submit refuses to post while it is unticked.
        checkBox.setChecked(true);

        ll_single_section = (LinearLayout)findViewById(R.id.ll_single_section);
        ll_get_addr = (LinearLayout)findViewById(R.id.ll_confirm_get_addr);

        orderRedPack = (TextView)findViewById(R.id.order_red_pack);

        rl_red_pack = (RelativeLayout)findViewById(R.id.rl_query_red_pack);
        rl_red_pack.setOnClickListener(this);

        redPackId = (TextView)findViewById(R.id.tv_redpackId);

        sendAddr = (SendAddr)findViewById(R.id.send);
        sendAddr.setRightArrowVisible(View.GONE);


        agreerule = (TextView)findViewById(R.id.agree_rules);
        agreerule.setOnClickListener(this);

        goodsbar = (ItemBar)findViewById(R.id.goodsbar);
        carbar = (ItemBar) findViewById(R.id.carbar);
        allkmbar = (ItemBar) findViewById(R.id.allkmbar);
        startpriceBar = (ItemBar)findViewById(R.id.startpriceBar);
        servicebar = (ItemBar)findViewById(R.id.servicebar);
        jamcostbar = (ItemBar)findViewById(R.id.jamcostbar);
        moneybar = (ItemBar)findViewById(R.id.moneybar);
        nightbar = (ItemBar)findViewById(R.id.nightbar);
        chargebar = (ItemBar)findViewById(R.id.chargebar);
        chargebar.setRightTextCliclListener(new ChargeBarRightClick());
        // Both are child text views found inside the custom bars. onActivityResult reads the order
        // amount and writes the paid amount through them.
        orderMoney = (TextView) moneybar.findViewById(R.id.rightTitle);
        real_money = (TextView) bottomMoneyBar.findViewById(R.id.money);
    }


    @Override
    public void onClick(View view) {
         switch (view.getId()){
            case R.id.agree_rules://服务协议

                // Opens the service-rules page through the router, passing its address as the url
                // query parameter.
                Routers.open(ConfirmOrder.this,"nornedex://agree?url="+UrlUtils.serviceRules);
                break;
            case R.id.rl_query_red_pack:
                // Request code 1 is matched by the red pack branch of onActivityResult.
                Routers.openForResult(ConfirmOrder.this, "nornedex://redcan", 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 1:
                // Only result code 1 carries a pack, in the redpack extra. Its id is shown at
                // once, before the pack is checked.
                if(resultCode == 1){
                    RedPackEntity redPack = (RedPackEntity) data.getSerializableExtra("redpack");
                    String id = redPack.getId();
                    redPackId.setText(id);
                    //红包满足要求可用
                    String rule = redPack.getRules();
                    // The pack's rules value is the minimum order amount. It, the shown order
                    // amount and the pack money must all parse as floats.
                    float frule = Float.parseFloat(rule);
                    float money = Float.parseFloat(orderMoney.getText().toString());
                    float redmoney = Float.parseFloat(redPack.getMoney());
                    // A pack is applied only when neither its value nor its threshold is above the
                    // order amount. Example: order 50, threshold 30, pack 10 gives 50 − 10 = 40.00
                    // as the paid amount. With a threshold of 60 the pack is refused, the red pack
                    // line shows 0 and the paid amount goes back to 50.
                    if(redmoney <= money && frule <= money){
                        isUsed = true;

                        BigDecimal onemoney = new BigDecimal(money);
                        BigDecimal twowmoney = new BigDecimal(redmoney);
                        // A BigDecimal built from a float keeps the float's binary error, so the
                        // difference is rounded half up to two decimals before it is shown.
                        String result = String.valueOf(onemoney.subtract(twowmoney).setScale(2, BigDecimal.ROUND_HALF_UP));

                        orderRedPack.setText(redPack.getMoney());
                        real_money.setText(result);
                    }else{
                        isUsed = false;
                        orderRedPack.setText("0");
                        real_money.setText(orderMoney.getText().toString());
                        Toast.makeText(getApplicationContext(),"红包满"+rule+"可用", Toast.LENGTH_LONG).show();

                    }
                }
                break;
            case 0:
                // Request code 0 is the payment screen that Submit starts. The message "finish"
                // closes this screen as well, while "nothing" leaves it open.
                if(resultCode == 0){
                    String msg = data.getStringExtra("msg");
                    if(msg.equals("finish")){
                        finish();
                    }else if(msg.equals("nothing")){

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void getCarModel(boolean isGetCarModel,final String carname) {
        if(isGetCarModel){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    carbar.setRightTitle(carname);
                }
            });
        }
    }


    @Override
    public void showData(boolean isQuery, ConfirmOrderEntity confirmOrderEntity) {
            // When isQuery is false nothing on the screen changes.
            if(isQuery){

                // These cached fields are what Submit sends later, and modelId is also what
                // ChargeBarRightClick matches against.
                modelId = confirmOrderEntity.getModelid();
                type = confirmOrderEntity.getType();
                mode = confirmOrderEntity.getMode();
                goods = confirmOrderEntity.getGoodname();
                nightCost = confirmOrderEntity.getNightCoast();
                jamCost = confirmOrderEntity.getJamCoast();
                emptyCost = confirmOrderEntity.getEmptyCoast();
                money = confirmOrderEntity.getMoney();
                kilometer = confirmOrderEntity.getKilometer();
                city = confirmOrderEntity.getCity();
                gap = confirmOrderEntity.getGap();
                detail = confirmOrderEntity.getDetail();

                goodsbar.setRightTitle(confirmOrderEntity.getGoodname());//货品类别
                modelId = confirmOrderEntity.getModelid();
                // Asks for the car name again, this time with the model id taken from the loaded
                // entity.
                presenter.getCarModel(this,confirmOrderEntity.getModelid());
                // A null night cost hides the night line. Any other value is shown as it is.
                if(confirmOrderEntity.getNightCoast() == null){
                    nightbar.setVisibility(View.GONE);
                }else{
                    nightbar.setVisibility(View.VISIBLE);
                    nightbar.setRightText(nightCost);
                }
                moneybar.setRightTitle(confirmOrderEntity.getOrdermoney());
                moneybar.setRightTextColor(Color.RED);
                allkmbar.setRightTitle(confirmOrderEntity.getKilometer()+"公里");
                // Only the exact text "0.0" hides the jam line. Any other value must parse as a
                // number for the product below.
                if(confirmOrderEntity.getJamCoast().equals("0.0")){
                    jamcostbar.setVisibility(View.GONE);
                }else{
                    // Kilometres times the unit jam cost, cast to float for display. Example:
                    // "12.5" and "2.0" give 25.0, shown as "12.5公里×￥2.0= ￥25.0", with the
                    // kilometre text taken from allkmbar.
                    double costs = Double.parseDouble(kilometer)*Double.parseDouble(jamCost);
                    float cost = (float)costs;
                    jamcostbar.setVisibility(View.VISIBLE);
                    jamcostbar.setRightText(allkmbar.getRightTitle()+"×￥"+jamCost+"= ￥"+cost);
                }


                // The order type picks the start-price layout. "single" shows the section
                // container. "multiple" also shows the service line and puts its section views
                // into the same container. Any other type leaves both bars as the layout sets
                // them.
                if(confirmOrderEntity.getType().equals("single")){
                    startpriceBar.setVisibility(View.VISIBLE);
                    startpriceBar.setLeftTextTwo("("+confirmOrderEntity.getStartkm()+"KM"+")");
                    startpriceBar.setRightTitle("￥"+confirmOrderEntity.getStartprice());
                    ll_single_section.setVisibility(View.VISIBLE);
                    List<View> sectionviews= confirmOrderEntity.getSectionviews();
                    for (View sectionview: sectionviews){
                        ll_single_section.addView(sectionview);
                    }
                }else if(confirmOrderEntity.getType().equals("multiple")){
                    startpriceBar.setVisibility(View.VISIBLE);
                    servicebar.setVisibility(View.VISIBLE);
                    startpriceBar.setLeftTextTwo("("+confirmOrderEntity.getStartkm()+"公里"+")");
                    startpriceBar.setRightTitle("￥"+confirmOrderEntity.getStartprice());
                    List<View> sectionviews= confirmOrderEntity.getSectionviews();
                    for (View sectionview: sectionviews){
                        ll_single_section.addView(sectionview);
                    }
                    servicebar.setRightTitle(confirmOrderEntity.getServiceCoast());
                }
                // The bottom bar starts at the entity's money. An applied red pack later replaces
                // that text through real_money.
                bottomMoneyBar.setMoney(confirmOrderEntity.getMoney());

                // The sender fields are copied into SendAddr, and Submit reads them back from it,
                // so what is shown is what gets posted.
                sendAddr.setSendbuild(confirmOrderEntity.getSendAddrInfo().getBuidingname());
                sendAddr.setSendaddr(confirmOrderEntity.getSendAddrInfo().getAddr());
                sendAddr.setSendname(confirmOrderEntity.getSendAddrInfo().getName());
                sendAddr.setSendphone(confirmOrderEntity.getSendAddrInfo().getPhone());
                sendAddr.setSendlati(confirmOrderEntity.getSendAddrInfo().getLati());
                sendAddr.setSendlongi(confirmOrderEntity.getSendAddrInfo().getLongi());

                // Each receiver view becomes a child of ll_get_addr. Submit walks these children
                // and expects each to contain a GetAddr with id get.
                List<View> getaddrviews = confirmOrderEntity.getGetAddrInfoviews();
                for (View getaddrview : getaddrviews) {
                    ll_get_addr.addView(getaddrview);
                }

                servicebar.setRightTitle(confirmOrderEntity.getServiceCoast());

            }
    }

    @Override
    protected void onPause() {
        // Turns off the transition animation when leaving this screen.
        overridePendingTransition(0,0);
        super.onPause();
    }

    /**
     * Opens the charge-rule screen for the car model of this order.
     */
    class ChargeBarRightClick implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // Fetches the full vehicle model list with no parameters.
            String context = IpUtils.getUrl()+"/vehicle/model";
            OkHttpUtils.getInstance(ConfirmOrder.this).OkResult(context, null, new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, String t) {
                    JSONObject jsonObject = JSON.parseObject(t);
                    String result = jsonObject.getString("data");
                    JSONArray array = JSON.parseArray(result);
                    // Scans the data array for the entry whose id equals modelId and opens the
                    // rule screen with the first match's model name. When nothing matches, nothing
                    // happens. modelId must be non-null here, because equals is called on it.
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject ppobject = array.getJSONObject(i);
                        String cartype = ppobject.getString("id");
                        if(!modelId.equals(cartype)){
                            continue;
                        }
                        String model = ppobject.getString("model");
                        intent.setClass(ConfirmOrder.this,CarChargeRule.class);
                        intent.putExtra("carname",model);
                        startActivity(intent);
                        break;
                    }
                }
            });
        }
    }


    class Submit implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The order is posted only while the agreement box is ticked. Otherwise a toast asks
            // the user to agree.
            if(checkBox.isChecked()){
                // The origin object is built from the sender fields held by SendAddr.
                Map<String,String> originMap = new HashMap();
                originMap.put("name",sendAddr.getBuild());
                originMap.put("description",sendAddr.getAddr());
                originMap.put("contacts_name",sendAddr.getName());
                originMap.put("contacts_phone",sendAddr.getPhone());
                originMap.put("latitude",sendAddr.getLati());
                originMap.put("longitude",sendAddr.getLongi());
                Gson originGson = new Gson();
                String originJson = originGson.toJson(originMap);

                List<Map<String,String>> getlist = new ArrayList<>();
                // One destination object is built per receiver view, in the order the views are
                // shown.
                for (int i = 0; i < ll_get_addr.getChildCount(); i++) {
                    View view1= ll_get_addr.getChildAt(i);
                    GetAddr getAddr = (GetAddr) view1.findViewById(R.id.get);
                    Map<String,String> desMap = new HashMap<>();
                    desMap.put("name",getAddr.getBuild());
                    desMap.put("description",getAddr.getAddr());
                    desMap.put("contacts_name",getAddr.getName());
                    desMap.put("contacts_phone",getAddr.getPhone());
                    desMap.put("latitude",getAddr.getLati());
                    desMap.put("longitude",getAddr.getLongi());
                    getlist.add(desMap);
                }
                Gson getGson = new Gson();
                String getJson = getGson.toJson(getlist);



                // The order body sends is_support as a fixed "false" and reads service_cost from
                // the service bar's text. Everything else comes from the fields that showData
                // cached.
                Map<String,String> orderMap = new HashMap();

                orderMap.put("model_id",modelId);
                orderMap.put("type",type);
                orderMap.put("mode",mode);
                orderMap.put("name",goods);
                orderMap.put("night_cost",nightCost);
                orderMap.put("jam_cost",jamCost);
                orderMap.put("empty_cost",emptyCost);
                orderMap.put("is_support","false");
                orderMap.put("service_cost",servicebar.getRightTitle());
                orderMap.put("order_money",money);
                // ticket_id is sent only when a red pack has been applied.
                if(isUsed){
                    orderMap.put("ticket_id",redPackId.getText().toString());
                }
                // actually_paid is read from the bottom bar, which holds the amount after any red
                // pack.
                orderMap.put("actually_paid",bottomMoneyBar.getMoney());
                orderMap.put("kilometer",kilometer);
                orderMap.put("city",city);
                orderMap.put("gap",gap);
                orderMap.put("detail",detail);
                orderMap.put("origin",originJson);
                orderMap.put("destination",getJson);

                Gson orderGson = new Gson();
                String orderJson = orderGson.toJson(orderMap);

                String token = SharedUtils.getToken(ConfirmOrder.this, "jfduser", "token");
                String context = IpUtils.getUrl()+"/order/add";
                // The stored token goes under desc and the order JSON under data.
                Map<String,String> map = new HashMap<>();
                map.put("desc",token);
                map.put("data",orderJson);
                OkHttpUtils.getInstance(ConfirmOrder.this).OkResult(context, map, new OkHttpUtils.Callbacks() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        String code = jsonObject.getString("code");
                        String info = jsonObject.getString("desc");
                        // Code "0000" means success: data is the order code, and the payment
                        // screen is opened with request code 0, which onActivityResult handles.
                        // For "0706" the server's desc is shown. Other codes and network failures
                        // show nothing.
                        if(code.equals("0000")){
                            String orderCode = jsonObject.getString("data");
                            intent.setClass(ConfirmOrder.this,OrderPayType.class);
                            intent.putExtra("orderCode",orderCode);
                            intent.putExtra("money",bottomMoneyBar.getMoney());
                            startActivityForResult(intent,0);
                        }else if(code.equals("0706")){
                            ToastUitls.showShortToast(ConfirmOrder.this,info);

                        }
                    }
                });
            }else{
                ToastUitls.showShortToast(ConfirmOrder.this,"您必须同意速运通配送服务协议");

            }

        }

    }




}
