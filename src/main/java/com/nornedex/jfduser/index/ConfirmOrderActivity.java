/*
 * Shows an order for confirmation and then submits it. onCreate parses the order JSON passed in
 * the launching intent, fills the price rows, the sender fields and one inflated row per
 * destination, and keeps the order values in fields. Those text views also serve as the store for
 * submission: onClick(View) on the submit button reads them back, together with the stored fields,
 * into a JSON payload posted with Retrofit, and a successful reply opens the payment screen.
 * Picking a red pack goes through startActivityForResult and onActivityResult, which set isUsed
 * and the amount actually paid that submit sends.
 */
package com.nornedex.jfduser.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.agree.AgreeActivty;
import com.nornedex.jfduser.entity.GetAddrInfo;
import com.nornedex.jfduser.entity.RedPackEntity;
import com.nornedex.jfduser.personal.RedPackCanUserActivity;
import com.nornedex.jfduser.request.JFDUserRequest;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConfirmOrderActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageButton back;
    private TextView send_addr;
    private TextView sendName;
    private TextView sendPhone;
    private CheckBox checkBox;
    private LinearLayout ll_get_addr;
    private TextView orderMoney;
    private Button submit;
    private TextView send_lati;
    private TextView send_longi;
    private String ordermoney;
    private String order;
    int num = 0;
    private Handler handler;
    private List<GetAddrInfo> list;
    private RelativeLayout rl_red_pack;
	/**
	 * goods and money hold the intent extras of the same names; money seeds the payable amount and
	 * is later sent as order_money.
	 */
	private String goods;
	private String money;
	/**
	 * Holds the chosen red pack's ticket id as text. It is set on every accepted picker result,
	 * even when the pack is rejected, so only isUsed decides whether it is sent.
	 */
	private TextView redpackId;
	@InjectView(R.id.order_confirm_goods)
    TextView goodsName;
    @InjectView(R.id.order_confirm_allKM)
	TextView allKM;
	@InjectView(R.id.start_km)
    TextView startkm;
	@InjectView(R.id.order_confirm_night_price)
	TextView nightPrice;
	@InjectView(R.id.order_confirm_start_price)
	TextView startPrice;
	@InjectView(R.id.single_section_hint)
	TextView  singleSectionHint;
	@InjectView(R.id.order_confirm_section_price)
	TextView sectionPrice;
	@InjectView(R.id.order_confirm_hight_price)
	TextView  hightPrice;
	@InjectView(R.id.rl_order_confirm_goods)
	RelativeLayout rl_order_confirm_goods;
	@InjectView(R.id.rl_order_confirm_allKM)
	RelativeLayout rl_order_confirm_allKM;
	@InjectView(R.id.rl_order_confirm_start_price)
    RelativeLayout rl_order_confirm_start_price;
	@InjectView(R.id.rl_order_confirm_hight_price)
    RelativeLayout rl_order_confirm_hight_price;
	@InjectView(R.id.rl_order_confirm_section_price)
    RelativeLayout rl_order_confirm_section_price;
	@InjectView(R.id.order_confirm_section_hint)
	TextView single_section_hint;
	@InjectView(R.id.order_confirm_section_price)
	TextView single_section_price;
	@InjectView(R.id.rl_order_confirm_night_price)
	RelativeLayout rl_order_confirm_night_price;
    @InjectView(R.id.ll_multiple_section)
	LinearLayout ll_multiple_section;
    @InjectView(R.id.order_confirm_multiple_section_km)
	@Optional
	TextView multiple_section_km;
	@InjectView(R.id.multiple_section_price_hint)
	@Optional
	TextView multiple_section_hint;
	@InjectView(R.id.order_confirm_multiple_section_price)
	@Optional
	TextView multiple_section_price;
    /**
     * Copied from the order's data object in onCreate and sent back unchanged on submit.
     */
    private String modelId;
    private String type;
    private String mode;
    private String nightCost;
    private String jamCost;
    private String emptyCost;
    private String allmoney;
    private String kilometer;
    private String city;
    private String gap;
    private String detail;
    @InjectView(R.id.agree_rules)
    TextView jfdServiceRules;
    @InjectView(R.id.checkbox_order_rules)
    CheckBox checkRules;
    /**
     * Defaults to false. onActivityResult sets it when a picked red pack applies, and it gates
     * whether ticket_id is sent.
     */
    boolean isUsed;
    /**
     * Shows the amount actually paid: the money extra at first, then the order total minus an
     * applied red pack. Submit sends its text as actually_paid and passes it to the payment
     * screen.
     */
    private TextView real_money;
    private TextView orderRedPack;
    @InjectView(R.id.confirm_car_charge_rule)
    TextView car_charge_rule;

    @Override
	@SuppressLint("SetTextI18n")
	protected void onCreate(Bundle savedInstanceState) {
	    // Adjust-pan mode makes the window pan rather than resize when the soft keyboard opens.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		// inject must follow setContentView so the ButterKnife lookups find the layout's views;
		// initWidget then fills the remaining fields with findViewById.
		ButterKnife.inject(this);
		StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
		initWidget();
		// checkRules and the checkBox set in initWidget are the same widget, so the agreement
		// starts ticked.
		checkRules.setChecked(true);
		Intent intent = getIntent();
		String goods = intent.getStringExtra("goods");
		String order = intent.getStringExtra("order");
		String money = intent.getStringExtra("money");
		this.money=money;
		this.goods=goods;
		this.order=order;
		Log.d("--order",money+" "+order+" goods:"+goods);
		// A few lines below, this text is replaced by order_money from the order JSON, and that
		// value is what onActivityResult later parses as the order total.
		orderMoney.setText("￥"+money);
    	goodsName.setText(goods);
        // The order extra is JSON whose data member is parsed again as an object; every later
        // value is read from it.
        JSONObject json= JSON.parseObject(order);
        JSONObject jsonData = JSON.parseObject(json.getString("data"));
		modelId = jsonData.getString("model_id");
		type = jsonData.getString("type");
		mode = jsonData.getString("mode");
		nightCost = jsonData.getString("night_cost");
        // A missing night_cost hides the night row; any present value, zero included, is shown as
        // given.
        if (nightCost==null) {
			rl_order_confirm_night_price.setVisibility(View.GONE);
		}else{
		    rl_order_confirm_night_price.setVisibility(View.VISIBLE);
		    nightPrice.setText(nightCost);
		}
        allmoney=jsonData.getString("order_money");
    	orderMoney.setText(allmoney);
        kilometer = jsonData.getString("kilometer");
        allKM.setText(kilometer+"公里");
        jamCost = jsonData.getString("jam_cost");
        emptyCost = jsonData.getString("empty_cost");
        // Only the exact string "0.0" hides the surcharge row. Otherwise the row shows distance
        // times rate, kept as a float: kilometer "10" and jam_cost "1.5" give "10公里×￥1.5= ￥15.0".
        if (jamCost.equals("0.0")) {
			rl_order_confirm_hight_price.setVisibility(View.GONE);
		}else{
            float jamPrice = (float)(Double.parseDouble(kilometer)*Double.parseDouble(jamCost));
			rl_order_confirm_hight_price.setVisibility(View.VISIBLE);
			hightPrice.setText(allKM.getText()+"×￥"+jamCost+"= ￥"+jamPrice);
		}
        city = jsonData.getString("city");
        gap = jsonData.getString("gap");
        detail = jsonData.getString("detail");
        // For single, detail is comma separated. Two parts give the start distance and start
        // price; five parts add section km, per-km price and section total. Example "3,10,4,2,8"
        // shows "(0-3公里)", "￥10", "(3-<kilometer>公里)", "￥2/km*4km=" and "￥8". Any other part count
        // leaves both rows as the layout set them.
        if (type.equals("single")) {//单圈
			String data = detail;
			String[] d1 = data.split(",");
			Log.d("--d1", Arrays.toString(d1));
			if (d1.length==2) {//只有起步价
                 rl_order_confirm_start_price.setVisibility(View.VISIBLE);
				 String s1 = d1[0];//公里数
				 String s2 = d1[1];//起步价
				 startkm.setText("(0-"+s1+"公里)");
				 startPrice.setText("￥"+s2);
			}else if(d1.length==5){//有起步价和分段
				rl_order_confirm_start_price.setVisibility(View.VISIBLE);
				rl_order_confirm_section_price.setVisibility(View.VISIBLE);
				String s1 = d1[0];
				String s2 = d1[1];
				String s3 = d1[2];
				String s4 = d1[3];
				String s5 = d1[4];
				startkm.setText("(0-"+s1+"公里)");
				startPrice.setText("￥"+s2);
				single_section_hint.setText("("+s1+"-"+kilometer+"公里)");
                singleSectionHint.setText("￥"+s4+"/km"+"*"+s3+"km"+"=");
				single_section_price.setText("￥"+s5);
			}
		}else if(type.equals("multiple")){//多圈
			String data = detail;
			// For multiple, detail holds segments split on "|". Exact duplicate segment strings
			// are dropped and first-seen order is kept, so "a|b|a" yields two rows.
			String[] d2 = data.split("\\|");
			Log.d("--d2", Arrays.toString(d2));
			List<String> samelist= Arrays.asList(d2);
			List<String> nolist=new ArrayList<String>();
			for (int i= 0; i < samelist.size(); i++) {
				if(!nolist.contains(samelist.get(i))){
					nolist.add(samelist.get(i));
				}
			}
			Log.d("--nosanme",nolist.toString()+" "+nolist.size()+" "+nolist.get(0));
			for (int i = 0; i < nolist.size(); i++) {
                // Each segment needs at least five comma parts: start km, end km, per-km price,
                // distance and segment total.
                String[] ss = nolist.get(i).split(",");
				Log.d("--ss", Arrays.toString(ss));
                String s1 = ss[0];//起始公里数
                String s2 = ss[1];//终止公里数
                String s3 = ss[2];//每公里单价
				String s4str = ss[3];//公里数
                // The distance is cut to two decimals with ROUND_FLOOR, so "2.456" shows as 2.45
                // rather than 2.46.
                BigDecimal bigDecimal = new BigDecimal(s4str);
				Double s4 = bigDecimal.setScale(2,BigDecimal.ROUND_FLOOR).doubleValue();
				String s5 = ss[4];//分段总价
				View v = LayoutInflater.from(this).inflate(R.layout.order_confirm_multiple_section_add_view, null);
				TextView tv_multiPrice = (TextView) v.findViewById(R.id.multiple_section_price_hint);
				TextView tv_multiplKM = (TextView) v.findViewById(R.id.order_confirm_multiple_section_km);
				TextView tv_multiplPrice = (TextView) v.findViewById(R.id.order_confirm_multiple_section_price);
				tv_multiplKM.setText("("+s1+"-"+s2+"公里)");
				tv_multiPrice.setText("￥"+s3+"/km"+"*"+s4+"km"+"=");
				tv_multiplPrice.setText("￥"+s5);
				// Rows are appended in segment order after any children ll_multiple_section
				// already has.
				ll_multiple_section.addView(v);
			}
		}
        // The payable amount starts as the money extra, not order_money; onActivityResult replaces
        // it when a red pack is chosen.
        real_money.setText(money);//设置金额
		Log.d("--order", " modelId: "+modelId+" type:"+type+" mode:"+mode+" nightCost:"+nightCost+" jamCost:"+jamCost+" emptyCost:"+emptyCost+" orderMoney:"+ orderMoney.getText()+" kilometer:"+kilometer+" gap:"+gap+" detail:"+detail);
		// The coordinate views keep each address's latitude and longitude, so submit can rebuild
		// origin and destination from the screen alone.
		JSONObject jsonOrigin = JSON.parseObject(jsonData.getString("origin"));
		String sendName1 = jsonOrigin.getString("name");
		String sendContactName = jsonOrigin.getString("contacts_name");
		String sendContactPhone = jsonOrigin.getString("contacts_phone");
		String lati = jsonOrigin.getString("latitude");
		String longi = jsonOrigin.getString("longitude");
		send_addr.setText(sendName1);
		sendName.setText(sendContactName);
		sendPhone.setText(sendContactPhone);
		send_lati.setText(lati);
		send_longi.setText(longi);
		// Each destination gets its own inflated row in ll_get_addr. The ids filled here are
		// exactly those submit looks up in every child, so that container is expected to hold only
		// these rows.
		JSONArray json_destination = JSON.parseArray(jsonData.getString("destination"));//数组
		for (int i = 0; i <json_destination.size() ; i++) {
			JSONObject json_get_addr = (JSONObject) json_destination.get(i);
			String getName = json_get_addr.getString("name");
			String get_contacts_name = json_get_addr.getString("contacts_name");
			String get_contacts_phone = json_get_addr.getString("contacts_phone");
			String get_lati = json_get_addr.getString("latitude");
			String get_longi = json_get_addr.getString("longitude");
			View v = LayoutInflater.from(this).inflate(R.layout.confirm_order_get_addr_item, null);
			TextView get_addr = (TextView) v.findViewById(R.id.tv_get_addr_confirm);
			TextView get_name_confirm = (TextView) v.findViewById(R.id.tv_get_name_confirm);
			TextView get_phone_confirm = (TextView) v.findViewById(R.id.tv_get_phone_confirm);
			TextView get_lati_confirm = (TextView) v.findViewById(R.id.get_lati_confirm);
			TextView get_longi_confirm = (TextView) v.findViewById(R.id.get_longi_confirm);
			get_addr.setText(getName);
			get_name_confirm.setText(get_contacts_name);
			get_phone_confirm.setText(get_contacts_phone);
			get_lati_confirm.setText(get_lati);
			get_longi_confirm.setText(get_longi);
			ll_get_addr.addView(v);
		}
	}

	private void initWidget(){
		send_addr = (TextView) findViewById(R.id.tv_send_addr_confirm);
		sendName = (TextView) findViewById(R.id.tv_send_name_confirm);
		sendPhone = (TextView) findViewById(R.id.tv_send_phone_confirm);
		checkBox = (CheckBox) findViewById(R.id.checkbox_order_rules);
		checkBox.setChecked(true);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		submit = (Button) findViewById(R.id.submit_order);
		submit.setOnClickListener(this);
		ll_get_addr = (LinearLayout) findViewById(R.id.ll_confirm_get_addr);
		orderMoney = (TextView) findViewById(R.id.order_money);
		orderRedPack = (TextView) findViewById(R.id.order_red_pack);
		send_lati = (TextView) findViewById(R.id.tv_send_lati_confirm);
		send_longi = (TextView) findViewById(R.id.tv_send_longi_confirm);
		rl_red_pack = (RelativeLayout) findViewById(R.id.rl_query_red_pack);
		rl_red_pack.setOnClickListener(this);
		real_money = (TextView) findViewById(R.id.real_money_confirm);
		redpackId = (TextView) findViewById(R.id.tv_redpackId);
	}

	@Override
	public void onClick(View v) {
	   switch (v.getId()){
		   case R.id.back:
			   finish();
			   break;
		   case R.id.submit_order:
		   	   // Nothing is sent unless the agreement box is ticked; otherwise only a toast is
		   	   // shown.
		   	   if (checkRules.isChecked()){
				   Map<String, String> origin = new HashMap<>();
				   origin.put("name", send_addr.getText().toString());
				   origin.put("latitude", send_lati.getText().toString());
				   origin.put("longitude", send_longi.getText().toString());
				   origin.put("contacts_name", sendName.getText().toString());
				   origin.put("contacts_phone", sendPhone.getText().toString());
				   String originJson = new Gson().toJson(origin);
				   Log.d("--originJson", originJson);

				   List<Map<String, String>> destination = new ArrayList<>();
				   // Destinations are rebuilt from ll_get_addr's child rows in display order, so
				   // the payload keeps the order received in the intent.
				   for (int i = 0; i < ll_get_addr.getChildCount(); i++) {
					   View childAt = ll_get_addr.getChildAt(i);
					   TextView addr = (TextView) childAt.findViewById(R.id.tv_get_addr_confirm);
					   TextView name = (TextView) childAt.findViewById(R.id.tv_get_name_confirm);
					   TextView phone = (TextView) childAt.findViewById(R.id.tv_get_phone_confirm);
					   TextView lati = (TextView) childAt.findViewById(R.id.get_lati_confirm);
					   TextView longi = (TextView) childAt.findViewById(R.id.get_longi_confirm);
					   Map<String, String> getAdrr = new HashMap<>();
					   getAdrr.put("name", addr.getText().toString());
					   getAdrr.put("latitude", lati.getText().toString());
					   getAdrr.put("longitude", longi.getText().toString());
					   getAdrr.put("contacts_name", name.getText().toString());
					   getAdrr.put("contacts_phone", phone.getText().toString());
					   destination.add(getAdrr);
				   }
				   String getJson = new Gson().toJson(destination);
				   Log.d("--getJson", getJson);

				   // origin and destination are added as already-serialized JSON strings, so they
				   // arrive as string values nested inside orderJson.
				   Map<String, String> orders = new HashMap<>();
				   orders.put("model_id", modelId);
				   orders.put("type", type);
				   orders.put("mode", mode);
				   orders.put("name", goods);
				   orders.put("night_cost", nightCost);
				   orders.put("jam_cost", jamCost);
				   orders.put("empty_cost", emptyCost);
				   orders.put("is_support", "false");
				   // order_money is the money extra, while actually_paid comes from real_money,
				   // which may include a red-pack discount.
				   orders.put("order_money", money);
				   // ticket_id is added only after onActivityResult has accepted a pack.
				   if (isUsed) {
					   orders.put("ticket_id", redpackId.getText().toString());
				   }
				   orders.put("actually_paid", real_money.getText().toString());
				   orders.put("kilometer", kilometer);
				   orders.put("city", city);
				   orders.put("gap", gap);
				   orders.put("detail", detail);
				   orders.put("origin", originJson);
				   orders.put("destination", getJson);
				   String orderJson = new Gson().toJson(orders);
				   Log.d("--orderJson", orderJson);

				   String token = SharedUtils.getToken(ConfirmOrderActivity.this, "jfduser", "token");
				   // Each submit builds a new Retrofit instance with the add-order URL as base and
				   // sends the stored token along with the payload.
				   Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlUtils.addOrder)
						   .addConverterFactory(GsonConverterFactory.create())
						   .build();
				   retrofit.create(JFDUserRequest.class).addNewOrder(token, orderJson).enqueue(new Callback<ResponseBody>() {
					   @Override
					   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						   try {
							   ResponseBody body = response.body();
							   // Retrofit gives a null body for non-2xx replies, and that case is
							   // reported as a failed submission.
							   if (body == null) {
								   Toast.makeText(getApplicationContext(), "提交订单失败", Toast.LENGTH_LONG).show();
								   return;
							   }
							   String result = body.string();
							   Log.d("--result", result);
							   JSONObject jsonObject = JSON.parseObject(result);
							   // Only code 0 continues: its data string is the order code passed
							   // to OrderPayTypeActivity together with the paid amount. Any other
							   // code ends without a message.
							   if (jsonObject.getInteger("code") == 0) {
								   String orderCode = jsonObject.getString("data");
								   Intent intent1 = new Intent(getApplicationContext(), OrderPayTypeActivity.class);
								   intent1.putExtra("orderCode", orderCode);
								   intent1.putExtra("money", real_money.getText());
								   startActivity(intent1);
							   }
						   } catch (IOException e) {
							   e.printStackTrace();
						   }
					   }

					   @Override
					   public void onFailure(Call<ResponseBody> call, Throwable t) {
						   Toast.makeText(getApplicationContext(), "提交订单失败", Toast.LENGTH_LONG).show();

					   }
				   });
			   }else{
                   Toast.makeText(this, "您必须同意云帆配送服务协议", Toast.LENGTH_LONG).show();
			   }
			   break;
		   case R.id.rl_query_red_pack:
			   // Request code 1 is the value onActivityResult checks for the red-pack picker.
			   Intent intent2 = new Intent(this, RedPackCanUserActivity.class);
			   startActivityForResult(intent2, 1);
			   break;
		   default:
			   break;
	   }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must be 1; data must then carry a
		// RedPackEntity under "redpack".
		if (requestCode==1&&resultCode==1) {
			RedPackEntity redpack = (RedPackEntity) data.getSerializableExtra("redpack");
			String ticket_id = redpack.getId();
			redpackId.setText(ticket_id);
			String rules = redpack.getRules();
			// the threshold must be numeric
			float threshold = Float.parseFloat(rules);
			// The order total is parsed from orderMoney, which holds the plain order_money text
			// set in onCreate with no currency sign.
			float order = Float.parseFloat(orderMoney.getText().toString());
			float red_pack_money = Float.parseFloat(redpack.getMoney());
			// The pack applies when the order reaches its rules threshold and its value does not
			// exceed the order. Example: order 30.1 and pack 5 give "25.10". Rounding HALF_UP to two
			// places hides float error.
			if (red_pack_money<=order&&order>=threshold) {
			    isUsed=true;
                BigDecimal bigAllmoney = new BigDecimal(order);
				BigDecimal bigRedpack = new BigDecimal(red_pack_money);
				String real_allmoney = String.valueOf(bigAllmoney.subtract(bigRedpack).setScale(2, BigDecimal.ROUND_HALF_UP));
				orderRedPack.setText(redpack.getMoney());
			    real_money.setText(real_allmoney);
			}else{
				isUsed=false;
                Toast.makeText(getApplicationContext(), "红包满"+rules+"可用", Toast.LENGTH_LONG).show();
                orderRedPack.setText("0");
			    real_money.setText(orderMoney.getText().toString());
			}
		}
	}

	@OnClick(R.id.agree_rules)
	public void onClick() {
		// Opens the agreement page and passes the service-rules URL as the url extra; the listener
		// set by the view injector on the agree-rules text calls this method.
		Intent intent = new Intent(this, AgreeActivty.class);
		intent.putExtra("url",UrlUtils.serviceRules);
		startActivity(intent);
	}
	@OnClick(R.id.confirm_car_charge_rule)
	public void onCarChargeRule(){
		startActivity(new Intent(getApplicationContext(),CarChargeRule.class));
	}
}
