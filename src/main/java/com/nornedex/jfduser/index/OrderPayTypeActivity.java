/*
 * Lets the user pay one order by account balance, Alipay or WeChat Pay. onCreate reads the amount
 * and order code from the launching Intent. It wires the three check boxes so that checking one
 * clears the other two and relabels the submit button, then starts an async balance lookup. On
 * submit, onClick calls the method for each checked box; each method builds a Retrofit client on
 * its own base URL, enqueues a call whose callbacks run on the UI thread through runOnUiThread,
 * and parses the reply with fastjson, taking code 0 as success.
 */
package com.nornedex.jfduser.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.request.JFDUserRequest;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OrderPayTypeActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Amount text from the Intent extra. It is shown after a ￥ sign exactly as received and is
     * never parsed as a number.
     */
    private String money;
    /**
     * Order identifier sent by all three payment requests.
     */
    private String orderCode;
    private String payType;
    /**
     * Created in onClick only when WeChat is checked at submit. It must exist before testWXPay's
     * callback calls sendReq.
     */
    private IWXAPI api;
    private CheckBox banlance,alipay,wechat;
    private TextView show_money,balanceMoney;
    private Button submit;
    /**
     * Receives the Alipay SDK result map posted from the worker thread in testAlipay.
     */
    private Handler handler;
    private ImageButton back;
    private int status;

    /**
     * initWidget must run first. It looks up the views and makes Alipay the default, so the label
     * check below finds alipay checked and shows the Alipay text. If the money extra is missing,
     * Java string concatenation shows ￥null.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_type);
        initWidget();
        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        orderCode = intent.getStringExtra("orderCode");
        status = intent.getIntExtra("status",0);
        show_money.setText("￥"+money);
        if (banlance.isChecked()){
            submit.setText("余额支付 ￥"+money);
        }else if (alipay.isChecked()){
            submit.setText("支付宝支付 ￥"+money);
        }
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread. The Alipay worker posts here with what 0, and only that case is handled, by
        // logging the resultStatus and result keys.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==0){
                    Map<String,String> info = (Map) msg.obj;
                    Log.d("--alipay",info.get("resultStatus") +" "+ info.get("result"));
                }
            }
        };
        // Runs after initWidget so balanceMoney already exists when the reply arrives.
        balanceQuery();

    }

    /*

    余额查询
     */
    private void balanceQuery() {
        // Reads the saved token and queries the balance endpoint. Because callbacks run through
        // runOnUiThread, the TextView can be set directly. A null body returns with no change, and
        // a code other than 0 leaves the balance text as the layout set it.
        String token = SharedUtils.getToken(this,"jfduser","token");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlUtils.balanceQuery)
                .callbackExecutor(this::runOnUiThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        JFDUserRequest jfdUserRequest = retrofit.create((JFDUserRequest.class));
        Call<ResponseBody> call = jfdUserRequest.balanceQuery(token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        return;
                    }
                    String data = response.body().string();
                    Log.d("--balanceQuery", data);
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                    int code = jsonObject.getInteger("code");
                    if (code == 0){
                        String balance = jsonObject.getString("data");
                        balanceMoney.setText(balance);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Finds the views and registers this activity as the click listener for each clickable one.
     * Alipay starts checked and balance unchecked; WeChat keeps whatever state the layout gives
     * it.
     */
    private void initWidget() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        show_money = findViewById(R.id.show_money);
        balanceMoney = findViewById(R.id.tv_balance);
        banlance = findViewById(R.id.checkbox_yue);
        banlance.setChecked(false);
        banlance.setOnClickListener(this);
        alipay = findViewById(R.id.type_checbox_alipay);
        alipay.setOnClickListener(this);
        alipay.setChecked(true);
        wechat = findViewById(R.id.checkbox_wechat);
        wechat.setOnClickListener(this);
        submit = findViewById(R.id.pay_submit);
        submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A pay-method box clears its siblings only when the click leaves it checked. Clicking an
        // already checked box unchecks it and leaves no method selected; submit then does nothing,
        // because each action below is guarded by its own box.
        switch (v.getId()){
            case R.id.checkbox_wechat:
                if (wechat.isChecked()){
                    submit.setText("微信支付 ￥"+money);
                    alipay.setChecked(false);
                    banlance.setChecked(false);
                }
                break;
            case R.id.checkbox_yue:
                if (banlance.isChecked()){
                    submit.setText("余额支付 ￥"+money);
                    alipay.setChecked(false);
                    wechat.setChecked(false);
                }
                break;
            case R.id.type_checbox_alipay:
                if (alipay.isChecked()){
                    submit.setText("支付宝支付 ￥"+money);
                    banlance.setChecked(false);
                    wechat.setChecked(false);
                }
                break;
            // These are three separate ifs, so every box checked at press time triggers its own
            // request. The box handlers above clear the other two each time one is picked.
            case R.id.pay_submit:
                if (wechat.isChecked()){
                    // Created here, before testWXPay, because that method's callback uses api to
                    // hand the request to WeChat.
                    api= WXAPIFactory.createWXAPI(OrderPayTypeActivity.this,null);
                    testWXPay();
                }
                if (alipay.isChecked()){
                    testAlipay();
                }
                if (banlance.isChecked()){
                    banlancePay();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Posts {"code": orderCode} as a Gson JSON string, together with the token. Code 0 shows the
     * returned data as the new balance, toasts success and closes the screen. Any other code
     * toasts the insufficient-balance message and also closes. A null body toasts failure and
     * keeps the screen open.
     */
    private void banlancePay() {
        String token = SharedUtils.getToken(this,"jfduser","token");
        Map<String,Object> data  = new HashMap<>();
        data.put("code",orderCode);
        Gson gson = new Gson();
        String jsonEntity  = gson.toJson(data);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlUtils.balancePay)
                .callbackExecutor(this::runOnUiThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        JFDUserRequest jfdUserRequest = retrofit.create((JFDUserRequest.class));
        Call<ResponseBody> call = jfdUserRequest.balancePay(jsonEntity,token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        Toast.makeText(getApplicationContext(),"支付失败",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String data = response.body().string();
                    Log.d("--balancePay", data);
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                    int code = jsonObject.getInteger("code");
                    if (code == 0){
                        String balance = jsonObject.getString("data");
                        balanceMoney.setText(balance);
                        Toast.makeText(getApplicationContext(),"支付成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(getApplicationContext(),"余额不足",Toast.LENGTH_SHORT).show();
                        finish();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"网络异常，请稍后查看订单状态",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests payment info for orderCode from the aliPay base URL, using the same wxPay interface
     * method as testWXPay. On code 0 the data field is parsed again as JSON: its code is saved
     * with paytype alipay, and its info string is the order string passed to the Alipay SDK.
     */
    private void testAlipay() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlUtils.aliPay)
                .callbackExecutor(this::runOnUiThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        JFDUserRequest jfdUserRequest = retrofit.create((JFDUserRequest.class));
        Call<ResponseBody> call = jfdUserRequest.wxPay(orderCode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        Toast.makeText(getApplicationContext(),"支付失败",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String data = response.body().string();
                    Log.d("--alipayPay", data);
                    JSONObject jsonObject = JSON.parseObject(data);
                    int code = jsonObject.getInteger("code");
                    if (code == 0){
                        JSONObject jsonData = JSON.parseObject(jsonObject.getString("data"));
                        String code_id = jsonData.getString("code");
                        String info = jsonData.getString("info");
                        // commit writes synchronously, so the saved code and pay type are stored
                        // before the SDK is started.
                        SharedPreferences.Editor edit = getSharedPreferences("jfduser", Context.MODE_PRIVATE).edit();
                        edit.putString("code",code_id);
                        edit.putString("paytype","alipay");
                        edit.commit();
                        // PayTask.payV2 blocks until the user finishes in the Alipay flow, so it
                        // runs on a new thread. The true argument asks the SDK to show its loading
                        // indicator. The result map is returned through handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderPayTypeActivity.this);
                                Map<String, String> result = alipay.payV2(info,true);
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        }).start();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"网络异常，支付失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches signed WeChat Pay parameters for orderCode from the wxPay base URL. On code 0 the
     * nested data object supplies code, saved with paytype weixin, and the prepay fields, which
     * are copied into a PayReq and passed to api.sendReq. No payment outcome is received in this
     * class.
     */
    private void testWXPay() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlUtils.wxPay)
                .callbackExecutor(this::runOnUiThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        JFDUserRequest jfdUserRequest = retrofit.create((JFDUserRequest.class));
        Call<ResponseBody> call = jfdUserRequest.wxPay(orderCode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        Toast.makeText(getApplicationContext(),"支付失败",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String data = response.body().string();
                    Log.d("--wxPay", data);
                    JSONObject jsonObject = JSON.parseObject(data);
                    int code = jsonObject.getInteger("code");
                    if (code == 0){
                        JSONObject jsonData = JSON.parseObject(jsonObject.getString("data"));
                        String code_id = jsonData.getString("code");
                        SharedPreferences.Editor edit = getSharedPreferences("jfduser", Context.MODE_PRIVATE).edit();
                        edit.putString("code",code_id);
                        edit.putString("paytype","weixin");
                        edit.commit();
                        // The server keys are lower case, while the PayReq fields are camel case;
                        // note that package maps to packageValue.
                        String packages = jsonData.getString("package");
                        String appId = jsonData.getString("appid");
                        String sign = jsonData.getString("sign");
                        String partnerId = jsonData.getString("partnerid");
                        String prepayId = jsonData.getString("prepayid");
                        String nonceStr = jsonData.getString("noncestr");
                        String stamp = jsonData.getString("timestamp");
                        PayReq req = new PayReq();
                        req.appId = appId;
                        req.partnerId = partnerId;
                        req.prepayId = prepayId;
                        req.nonceStr = nonceStr;
                        req.timeStamp = stamp;
                        req.packageValue = packages;
                        req.sign = sign;
                        api.sendReq(req);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"网络异常，支付失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
