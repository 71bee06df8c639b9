/*
 * Lets the user withdraw an amount to WeChat or Alipay. onCreate binds the views, sends every tap
 * to onClick, checks WeChat by default and calls queryAccount, which shows the server's balance
 * string in canUseMoney. On submit, onClick checks that the amount parses and is at least 0.3. It
 * then either gets a WeChat openid through UMeng authorization and posts openid plus amount, or
 * reads the stored Alipay account id and posts account plus amount. Both requests carry the saved
 * token and a JSON string, and a success clears the amount field.
 */
package com.nornedex.jfduser.personal;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.RequestUtils;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.request.JFDUserRequest;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own click listener, so onClick tells the back button, submit button, both method
 * checkboxes and the ll_all row apart by view id.
 */
public class PersonalCashOut extends AppCompatActivity implements View.OnClickListener {

    @InjectView(R.id.btn_submit)
    Button submit;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.edit_cash_out_amount)
    EditText edit_amount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out);
        // Must follow setContentView so the ids resolve, and must precede the listener calls
        // below, which would otherwise dereference null fields.
        ButterKnife.inject(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        wx.setOnClickListener(this);
        wx.setChecked(true);
        alipay.setOnClickListener(this);
        llAll.setOnClickListener(this);
        queryAccount();
    }

    /**
     * Fetches the withdrawable balance with the saved token and writes the response's data field
     * into canUseMoney when code is 0. A failed call or any other code leaves the label unchanged.
     */
    private void queryAccount(){
        String token = SharedUtils.getToken(this,"jfduser","token");
        // Routing callbacks through runOnUiThread puts onResponse on the main thread, which
        // setText on canUseMoney requires.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlUtils.balancePay)
                .callbackExecutor(this::runOnUiThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        JFDUserRequest jfdUserRequest = retrofit.create(JFDUserRequest.class);
        jfdUserRequest.all_red_pack(token,"").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for an unsuccessful HTTP status, so such
                    // responses stop here.
                    if (response.body() == null) return;
                    // string() reads the whole body once and may throw IOException, which is only
                    // logged.
                    String content = response.body().string();
                    Log.d("--result",content);
                    JSONObject object = JSON.parseObject(content);
                    int code = object.getInteger("code");
                    if (code ==0){
                        // data is taken as text, so a balance such as 12.5 appears exactly as the
                        // server formats it.
                        String money = object.getString("data");
                        canUseMoney.setText(money);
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
    @InjectView(R.id.can_use_money)
    TextView canUseMoney;
    /**
     * back closes the screen, submit validates and starts a withdrawal, the checkboxes keep the
     * two methods apart, and ll_all fills in the balance.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_submit:
                // An empty field shows the enter-an-amount prompt and sends nothing.
                if (TextUtils.isEmpty(edit_amount.getText())){
                    Toast.makeText(this,"请输入提现金额",Toast.LENGTH_SHORT).show();
                }else {
                    float money;
                    try {
                        // Text such as "abc" or "." throws NumberFormatException, which is
                        // answered with the same prompt.
                        money = Float.parseFloat(edit_amount.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(this,"请输入提现金额",Toast.LENGTH_SHORT).show();
                        // This break leaves the switch, so unparsable input makes no request.
                        break;
                    }
                    // The float is widened to double for this test. "0.29" is refused, while "0.3"
                    // becomes 0.3f, about 0.30000001 as a double, and passes.
                    if ( money<0.3){
                        Toast.makeText(this,"提现金额最低不能低于0.3",Toast.LENGTH_SHORT).show();
                    }else {
                        // WeChat is tested first, so it takes precedence over Alipay.
                        if (wx.isChecked()){
                            // The payout request is built only inside onComplete. onError shows a
                            // toast and onCancel does nothing, so neither of them sends a
                            // withdrawal.
                            UMShareAPI.get(this).getPlatformInfo(PersonalCashOut.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onComplete(SHARE_MEDIA share_media, int i, final Map<String, String> map) {
                                    Toast.makeText(getApplicationContext(), i +"授权成功", Toast.LENGTH_SHORT).show();
                                    // openid is the only value from the UMeng result that goes
                                    // into the request.
                                    String uid = map.get("openid");
                                    String name = map.get("access_token");
                                    String gender = map.get("name");
                                    String iconurl = map.get("iconurl");
                                    Log.d("--openId",uid);
                                    final Map<String, String> datamap = new HashMap<>();
                                    datamap.put("openid", uid);
                                    // The raw field text is sent, not the parsed float, so "1.50"
                                    // reaches the server as "1.50".
                                    datamap.put("amount",edit_amount.getText().toString());
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String token = SharedUtils.getToken(getApplicationContext(),"jfduser","token");
                                            Gson gson = new Gson();
                                            // Gson turns the map into a JSON object string such as
                                            // {"amount":"1.50","openid":"…"}, with key order
                                            // following the HashMap.
                                            String data = gson.toJson(datamap);
                                            retrofit2.Call<ResponseBody> call = RequestUtils.retrofitRequest(UrlUtils.wxCashOut).WXCashOut(token,data);
                                            call.enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                    try {
                                                        if (response.body() == null) return;
                                                        String content = response.body().string();
                                                        Log.d("--reuslt",content);
                                                        JSONObject object = JSON.parseObject(content);
                                                        int code = object.getInteger("code");
                                                        String desc = object.getString("desc");
                                                        // Code 0 shows the server's desc briefly and clears
                                                        // the amount. Any other code shows desc as a long
                                                        // toast and keeps the amount for another try.
                                                        if (code==0){
                                                            Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                                                            edit_amount.setText("");
                                                        }else {
                                                        Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_LONG).show();
                                                        }
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                    // A transport failure shows the network-error toast,
                                                    // and nothing is retried.
                                                    Toast.makeText(getApplicationContext(),"提现失败，请检查网络",Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    }).start();


                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                    Toast.makeText(getApplicationContext(), i +"授权失败", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media, int i) {

                                }
                            });
                        }else if (alipay.isChecked()){
                            SharedPreferences sharedPreferences = getSharedPreferences("jfduser",MODE_PRIVATE);
                            String account = sharedPreferences.getString("alipay_user_id",null);
                            // TextUtils.isEmpty treats a missing key (the null default) and an
                            // empty string alike, and both ask the user to bind Alipay before
                            // withdrawing.
                            if (TextUtils.isEmpty(account)){
                                Toast.makeText(getApplicationContext(),"请绑定支付宝",Toast.LENGTH_SHORT).show();
                            }else {
                                Map<String,String> map = new HashMap<>();
                                map.put("account",account);
                                map.put("amount",edit_amount.getText().toString());
                                String token = SharedUtils.getToken(getApplicationContext(),"jfduser","token");
                                Gson gson = new Gson();
                                String data = gson.toJson(map);
                                // Unlike the WeChat path, this request is built and enqueued
                                // directly from the click, with no authorization step.
                                Call<ResponseBody> call = RequestUtils.retrofitRequest(UrlUtils.AlipayCashOut).AlipayCashOut(token,data);
                                call.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        try {
                                            if (response.body() == null) return;
                                            String content = response.body().string();
                                            Log.d("--reuslt",content);
                                            JSONObject object = JSON.parseObject(content);
                                            int code = object.getInteger("code");
                                            String desc = object.getString("desc");
                                            String data = object.getString("data");
                                            // On code 0, data holds a nested JSON string whose own
                                            // code picks the message. 10000 shows the success
                                            // toast and clears the field. 40004 shows the
                                            // amount-format rule: two decimals, at most 13 digits
                                            // before the point, and greater than 0. Any other
                                            // value, or a non-zero outer code, shows nothing.
                                            if (code==0){
                                                JSONObject object1 = JSON.parseObject(data);
                                                String msg = object1.getString("msg");
                                                String sub_msg = object1.getString("sub_msg");
                                                int subcode = object1.getInteger("code");
                                                if (subcode == 10000){

                                                    Toast.makeText(getApplicationContext(),"提现成功",Toast.LENGTH_LONG).show();
                                                    edit_amount.setText("");
                                                }else if (subcode == 40004){
                                                    Toast.makeText(getApplicationContext(),"只支持2位小数，小数点前最大支持13位，金额必须大于0",Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        Toast.makeText(getApplicationContext(),"提现失败，请检查网络",Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                        }else if (!wx.isChecked() && !alipay.isChecked()){
                            Toast.makeText(this,"请选择提现方式",Toast.LENGTH_LONG).show();
                        }
                    }
                }

                break;
            // A click that leaves WeChat checked unchecks Alipay, and one that leaves Alipay
            // checked unchecks WeChat, so at most one method stays selected. Unchecking a box
            // leaves neither selected.
            case R.id.checkbox_wechat_out:
                if (wx.isChecked()){
                    alipay.setChecked(false);
                }
            case R.id.checkbox_alipay_out:
                if (alipay.isChecked()){
                    wx.setChecked(false);
                }
                break;
            case R.id.ll_all:
                // Copies whatever canUseMoney currently shows, e.g. "12.50" after queryAccount
                // succeeded, into the amount field. Submit still applies its checks to that text.
                edit_amount.setText(canUseMoney.getText());
                break;
        }
    }
    @InjectView(R.id.checkbox_wechat_out)
    CheckBox wx;
    @InjectView(R.id.checkbox_alipay_out)
    CheckBox alipay;
    @InjectView(R.id.ll_all)
    LinearLayout llAll;
}
