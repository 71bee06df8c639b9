/*
 * Lets the user top up a balance by WeChat Pay or Alipay after agreeing to the recharge rules. Two
 * checkboxes choose the method. The submit handler checks agreement, amount and method, in that
 * order, then posts the method type and amount as JSON together with the stored token. A WeChat
 * reply carries signing fields, which are passed to the WeChat API; an Alipay reply carries an
 * order string, which is paid on a worker thread and whose result code is turned into a toast. The
 * rules checkbox and link are bound through ButterKnife, while initWidget looks up the other views
 * by hand.
 */
package com.nornedex.jfduser.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.RequestUtils;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.agreement.AgreeActivty;
import com.githang.statusbar.StatusBarCompat;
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

/**
 * 充值界面，可选择微信或支付宝充值
 */
public class PersonalReChargeActivity extends AppCompatActivity implements View.OnClickListener{
     private ImageView back;
     private CheckBox checkBox_alipay;
     private CheckBox checkBox_wechat;
     private Button submit;
     private EditText editRecharge;
     /**
      * Created in onCreate without an app id; each PayReq instead carries the app id taken from
      * the server's reply.
      */
     private IWXAPI api;
     /**
      * The injected fields are package-private because the generated
      * PersonalReChargeActivity$$ViewInjector, in the same package, assigns them directly.
      */
     @InjectView(R.id.checkbox_recharge_rules)
     CheckBox checkRecharge;
     @InjectView(R.id.recharge_rules)
     TextView rechargeRules;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_re_charge);
          // inject must run after setContentView so the bound views exist, and before the
          // checkRecharge call below dereferences the field.
          ButterKnife.inject(this);
          initWidget();
          StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
          // WeChat is preselected and the rules box is pre-ticked, so a fresh screen passes the
          // method and agreement checks on submit.
          checkBox_wechat.setChecked(true);
          api = WXAPIFactory.createWXAPI(this,null);
          checkRecharge.setChecked(true);
     }

     /**
      * Looks up the remaining views and makes this activity their click listener; the amount field
      * is only read at submit time.
      */
     private void initWidget() {
          back = (ImageView) findViewById(R.id.back);
          back.setOnClickListener(this);
          checkBox_alipay = findViewById(R.id.checkbox_alipay);
          checkBox_alipay.setOnClickListener(this);
          checkBox_wechat = findViewById(R.id.checkbox_wechat);
          checkBox_wechat.setOnClickListener(this);
          submit = findViewById(R.id.recharge_submit);
          submit.setOnClickListener(this);
          editRecharge = findViewById(R.id.edit_recharge_amount);


     }

     @Override
     public void onClick(View v) {
          switch (v.getId()){
               case R.id.back:
                    finish();
                    break;
               case R.id.checkbox_alipay:
                    // Ticking one method clears the other, but unticking a box leaves both clear;
                    // the submit check for no chosen method covers that case.
                    if (checkBox_alipay.isChecked()){
                         checkBox_wechat.setChecked(false);
                    }
                    break;
               case R.id.checkbox_wechat:
                    if (checkBox_wechat.isChecked()){
                         checkBox_alipay.setChecked(false);
                    }
                    break;
               case R.id.recharge_submit:
                         // The checks run in order: agreement, then a non-empty amount, then a
                         // chosen method. WeChat is tested before Alipay, so WeChat wins if both
                         // are ever ticked.
                         if (checkRecharge.isChecked()){
                              if (TextUtils.isEmpty(editRecharge.getText())){
                                   Toast.makeText(getApplicationContext(),"请输入充值金额",Toast.LENGTH_SHORT).show();
                              }else if (!checkBox_wechat.isChecked()&&!checkBox_alipay.isChecked()){
                                   Toast.makeText(getApplicationContext(),"请选择充值方式",Toast.LENGTH_SHORT).show();
                              }else if (checkBox_wechat.isChecked()){
                                   //走微信充值
                                   Map<String,String> map = new HashMap<>();
                                   map.put("type","wxpay");
                                   // The amount is sent as typed, with no local parsing; entering
                                   // 10 sends a JSON object with type wxpay and money "10".
                                   map.put("money",editRecharge.getText().toString());
                                   String token = SharedUtils.getToken(getApplicationContext(),"jfduser","token");
                                   String json = new Gson().toJson(map);
                                   Call<ResponseBody> call = RequestUtils.retrofitRequest(UrlUtils.wxCharge).wxReCharge(token,json);
                                   call.enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                             try {
                                                  // An empty body shows the failure toast, while a
                                                  // non-zero code in the body shows nothing.
                                                  if (response.body() == null) { Toast.makeText(getApplicationContext(),"充值失败",Toast.LENGTH_SHORT).show(); return; }
                                                  String result = response.body().string();
                                                  Log.d("--wxPay",result);
                                                  JSONObject object = JSON.parseObject(result);
                                                  int code = object.getInteger("code");
                                                  if (code == 0){
                                                       // data holds the prepaid order fields. Each field is
                                                       // copied unchanged into the PayReq, and sendReq
                                                       // hands it to the WeChat app; the payment outcome
                                                       // does not come back to this callback.
                                                       JSONObject object1 = JSON.parseObject(object.getString("data"));
                                                       String packageValue = object1.getString("package");
                                                       String appid = object1.getString("appid");
                                                       String sign = object1.getString("sign");
                                                       String partnerId = object1.getString("partnerid");
                                                       String prepayId = object1.getString("prepayid");
                                                       String nonceStr = object1.getString("noncestr");
                                                       String timeStamp = object1.getString("timestamp");
                                                       PayReq request = new PayReq();
                                                       request.appId = appid;
                                                       request.partnerId = partnerId;
                                                       request.prepayId= prepayId;
                                                       request.nonceStr= nonceStr;
                                                       request.timeStamp= timeStamp;
                                                       request.packageValue = packageValue;
                                                       request.sign= sign;
                                                       api.sendReq(request);

                                                  }
                                             } catch (IOException e) {
                                                  e.printStackTrace();
                                             }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                             // Network or conversion failures show the same
                                             // failure toast as an empty body.
                                             Toast.makeText(getApplicationContext(),"充值失败",Toast.LENGTH_SHORT).show();
                                        }
                                   });

                              }else if (checkBox_alipay.isChecked()){
                                   //走支付宝充值
                                   final Map<String,String> map = new HashMap<>();
                                   map.put("type","alipay");
                                   map.put("money",editRecharge.getText().toString());
                                   String token = SharedUtils.getToken(getApplicationContext(),"jfduser","token");
                                   String json = new Gson().toJson(map);
                                   // The Alipay order uses the same wxReCharge call, with the
                                   // Alipay URL and type alipay.
                                   Call<ResponseBody> call = RequestUtils.retrofitRequest(UrlUtils.aliypayCharge).wxReCharge(token,json);
                                   call.enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                             try {
                                                  if (response.body() == null) { Toast.makeText(getApplicationContext(),"充值失败",Toast.LENGTH_SHORT).show(); return; }
                                                  String result = response.body().string();
                                                  Log.d("--alipayPay",result);
                                                  JSONObject object = JSON.parseObject(result);
                                                  int code = object.getInteger("code");
                                                  if (code == 0){
                                                       JSONObject object1 = JSON.parseObject(object.getString("data"));
                                                       // The server's code and the pay type are written to
                                                       // the jfduser preferences before paying. commit
                                                       // writes synchronously, so both values are stored
                                                       // before the payment UI opens.
                                                       final String payCode = object1.getString("code");
                                                       final String info = object1.getString("info");
                                                       SharedPreferences sharedPreferences = getSharedPreferences("jfduser", Context.MODE_PRIVATE);
                                                       SharedPreferences.Editor editor = sharedPreferences.edit();
                                                       editor.putString("code",payCode);
                                                        editor.putString("paytype","alipay");
                                                       editor.commit();
                                                      // payV2 blocks until the Alipay flow ends, so it
                                                      // runs on a new thread, and every UI change after it
                                                      // goes through runOnUiThread.
                                                      new Thread(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                                PayTask payTask = new PayTask(PersonalReChargeActivity.this);
                                                                // The true flag asks the Alipay SDK to show its
                                                                // loading indicator while the payment runs.
                                                                final Map<String, String> result = payTask.payV2(info, true);
                                                                String status = result.get("resultStatus");
                                                                String aliresult = result.get("result");
                                                                Log.d("--alipay",status+" "+aliresult);
                                                                JSONObject object = JSON.parseObject(aliresult);
                                                                if (object == null) return; // 未支付（取消或失败）时 result 为空
                                                                // The result nests the gateway reply under
                                                                // alipay_trade_app_pay_response, and its code
                                                                // chooses the toast. 10000 shows success and
                                                                // finishes the screen, 40004 shows failure, 10003
                                                                // shows in progress and 20000 shows unknown error.
                                                                // Any other code shows nothing.
                                                                JSONObject ali = JSON.parseObject(object.getString("alipay_trade_app_pay_response"));
                                                                int aliCode = ali.getInteger("code");
                                                                if (aliCode == 10000) {
                                                                     runOnUiThread(new Runnable() {
                                                                          @Override
                                                                          public void run() {
                                                                               Toast.makeText(getApplicationContext(),"充值成功",Toast.LENGTH_SHORT).show();
                                                                               finish();
                                                                          }
                                                                     });
                                                                }else if (aliCode == 40004){
                                                                     runOnUiThread(new Runnable() {
                                                                          @Override
                                                                          public void run() {
                                                                               Toast.makeText(getApplicationContext(),"充值失败",Toast.LENGTH_SHORT).show();
                                                                          }
                                                                     });
                                                                }else if (aliCode == 10003){
                                                                      runOnUiThread(new Runnable() {
                                                                           @Override
                                                                           public void run() {
                                                                                Toast.makeText(getApplicationContext(),"充值进行中",Toast.LENGTH_SHORT).show();
                                                                           }
                                                                      });

                                                                }else if (aliCode == 20000){
                                                                     runOnUiThread(new Runnable() {
                                                                          @Override
                                                                          public void run() {
                                                                               Toast.makeText(getApplicationContext(),"未知错误",Toast.LENGTH_SHORT).show();
                                                                          }
                                                                     });
                                                                }

                                                           }
                                                      }).start();

                                                  }
                                             } catch (IOException e) {
                                                  e.printStackTrace();
                                             }
                                        }
                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                             Toast.makeText(getApplicationContext(),"充值失败",Toast.LENGTH_SHORT).show();
                                        }
                                   });
                              }

                         }else {
                              Toast.makeText(PersonalReChargeActivity.this, "您必须同意吉蜂达充值协议", Toast.LENGTH_LONG).show();
                         }
                    break;
          }


     }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // Only result code 1 is handled: if the returned intent has finish set to true, this
          // screen closes as well.
          if (resultCode == 1) {
               boolean finish = data.getBooleanExtra("finish", false);
               if (finish) {
                    finish();
               }
          }
     }

     @OnClick(R.id.recharge_rules)
     public void onClick() {
          Intent intent = new Intent(getApplicationContext(), AgreeActivty.class);
          intent.putExtra("url",UrlUtils.rechargeRules);
          startActivity(intent);
     }
}
