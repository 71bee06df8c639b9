/*
 * Login screen offering SMS-code login plus Alipay, QQ and WeChat sign-in, with links to the
 * privacy and service rules pages. onCreate inflates the layout, binds the views and routes every
 * tap to onClick, which switches on the view id. A successful SMS login or third-party bind
 * returns a user id and token that are written under the "jfduser" preferences name. UserIdJpushId
 * then posts that id with the stored "jpush_id", and the app opens MainActivity or SetNewPassword.
 * Third-party paths build the shared bindEntity field and call bindQQWx, which hands bindEntity to
 * BindPhone when the server answers "0004".
 */
package com.nornedex.jfduser.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nornedex.jfduser.MainActivity;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.AppIsInstalled;
import com.nornedex.jfduser.Utils.IpUtils;
import com.nornedex.jfduser.Utils.RequestUtils;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.agreement.AgreeActivty;
import com.nornedex.jfduser.entity.BindEntity;
import com.nornedex.jfduser.request.JFDUserRequest;
import com.githang.statusbar.StatusBarCompat;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 登录页面UI和功能的实现
 */
public class UserLogin extends AppCompatActivity implements View.OnClickListener {
    /**
     * Third-party account data (type, id, name, token, icon URL) built in the Alipay, QQ or WeChat
     * callback. bindQQWx passes it to BindPhone on code "0004". It is null until one of those
     * authorizations completes.
     */
    private BindEntity bindEntity;
    /**
     * aliId only displays the Alipay user id parsed from the authorization result; it gets no
     * click listener.
     */
    private TextView userAccountLogin,aliId,agreeRules;
    private ImageView qqlogin, wxlogin, close, clear,alipaylogin;
    private Button ok_login;
    private CheckBox agree;
    private RelativeLayout getCheckCode;
    private EditText editPhoneNumber;
    private EditText editCheckCode;
    /**
     * Filled by UserLogin$$ViewInjector during ButterKnife.inject rather than by initwidget;
     * tapping it opens the privacy rules page.
     */
    @InjectView(R.id.agree_rules3)
    TextView agree3;
    /**
     * Also set by the injector; initwidget attaches its click listener, so injection must happen
     * first.
     */
    @InjectView(R.id.user_agree)
    TextView user_agree;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        // Must follow setContentView so the injector can find both views, and must precede
        // initwidget, which calls user_agree.setOnClickListener.
        ButterKnife.inject(this);
        StatusBarCompat.setStatusBarColor(UserLogin.this, Color.parseColor("#ffffff"));

        initwidget();
        // The agreement box starts checked, so ok_login proceeds unless the user unticks it.
        agree.setChecked(true);
        agree3.setOnClickListener(this);
    }

    /**
     * Looks up the remaining views by id and registers this activity as their click listener, so
     * every control is handled by the single onClick switch.
     */
    private void initwidget() {
        agree = (CheckBox) findViewById(R.id.checkbox_agree);
        ok_login = (Button) findViewById(R.id.ok_login);
        editPhoneNumber = (EditText) findViewById(R.id.edit_phonemuber);
        editCheckCode = findViewById(R.id.edit_check_code);
        clear = (ImageView) findViewById(R.id.clear);
        getCheckCode = (RelativeLayout) findViewById(R.id.getlogincode);
        getCheckCode.setOnClickListener(this);
        userAccountLogin = (TextView) findViewById(R.id.user_account_login);
        qqlogin = (ImageView) findViewById(R.id.qq_login);
        qqlogin.setOnClickListener(this);
        wxlogin = (ImageView) findViewById(R.id.wx_login);
        wxlogin.setOnClickListener(this);
        close = (ImageView) findViewById(R.id.close);
        alipaylogin = findViewById(R.id.alipay_login);
        alipaylogin.setOnClickListener(this);

        ok_login.setOnClickListener(this);
        ok_login.setOnClickListener(this);
        editPhoneNumber.setOnClickListener(this);
        editCheckCode.setOnClickListener(this);
        clear.setOnClickListener(this);
        getCheckCode.setOnClickListener(this);
        userAccountLogin.setOnClickListener(this);
        qqlogin.setOnClickListener(this);
        wxlogin.setOnClickListener(this);
        close.setOnClickListener(this);
        // Display-only view filled from the Alipay worker thread through runOnUiThread.
        aliId = findViewById(R.id.ali_id);
        user_agree.setOnClickListener(this);

    }

    /**
     * 登录页面各个控件功能编写
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; ids not listed reach default and do nothing.
        switch (v.getId()) {
            case R.id.agree_rules3:
                // Opens AgreeActivty with the privacy rules address in the "url" extra; the
                // user_agree case does the same with the service rules address.
                Intent intent4 = new Intent(getApplicationContext(), AgreeActivty.class);
                intent4.putExtra("url",UrlUtils.privateRules);
                startActivity(intent4);
                break;
            case R.id.alipay_login:
                // Alipay path, only when Alipay is installed. It fetches signed auth info from the
                // server, runs the SDK authorization off the main thread, extracts user_id from
                // the result and hands it to bindQQWx.
                if (AppIsInstalled.checkAliPayInstalled(getApplicationContext())){
                    // The server's "data" string is used unchanged as the authV2 input, so the
                    // server builds the whole auth info string.
                    RequestUtils.retrofitRequest(UrlUtils.alipayLogin).queryAlipayAuthInfo("")
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        // Retrofit leaves body() null for a non-success HTTP
                                        // status, which shows a network error and stops.
                                        if (response.body() == null) {
                                            Toast.makeText(getApplicationContext(),"网络连接出错",Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        String result = response.body().string();
                                        Log.d("--result",result);
                                        JSONObject jsonObject = JSON.parseObject(result);
                                        // Only code "0000" continues; any other code ends the
                                        // callback without a message.
                                        if(jsonObject.getString("code").equals("0000")){
                                            final String info   = jsonObject.getString("data");
                                            // authV2 blocks until the user finishes in Alipay, so
                                            // it runs on a new thread, and every UI change from it
                                            // goes through runOnUiThread.
                                            Runnable authRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    AuthTask alipay = new AuthTask(UserLogin.this);
                                                    // The returned map carries "resultStatus", which
                                                    // selects the toast below, and "result", which holds
                                                    // the account fields.
                                                    Map<String, String> result = alipay.authV2(info,true);
                                                    Log.d("--result",result.toString());
                                                    String resultStatus = result.get("resultStatus");
                                                    Log.d("--result",resultStatus);
                                                    String resultinfo = result.get("result");
                                                    Log.d("--result",resultinfo);
                                                    // "result" is an &-joined list of key=value pairs.
                                                    // For "success=true&user_id=123&auth_code=ab" the
                                                    // split gives three fields, and the loop keeps the
                                                    // last one starting with "user_id=".
                                                    String[] aliinfo = resultinfo.split("&");
                                                    Log.d("--data", Arrays.toString(aliinfo));
                                                    String userid = "";
                                                    for (String field : aliinfo) {
                                                        if (field.startsWith("user_id=")) {
                                                            userid = field;
                                                        }
                                                    }
                                                    Log.d("--user_id",userid);
                                                    userid.indexOf("=");
                                                    // value after "user_id="
                                                    final String id = userid.isEmpty() ? "" : userid.substring(8);
                                                    // Views may only be changed on the UI thread, so the
                                                    // text update is posted there from this worker
                                                    // thread.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            aliId.setText(id);
                                                            Log.d("--id",aliId.getText().toString());
                                                        }
                                                    });
                                                    // Mode 0 is MODE_PRIVATE. The id is stored under
                                                    // "alipay_user_id" only when non-empty, and commit
                                                    // writes synchronously on this background thread.
                                                    SharedPreferences sharedPreference = getSharedPreferences(
                                                            "jfduser", 0);
                                                    SharedPreferences.Editor editor = sharedPreference.edit();
                                                    if (!id.isEmpty()) editor.putString("alipay_user_id", id);
                                                    editor.commit();
                                                    // Only "9000" builds bindEntity and calls bindQQWx.
                                                    // "6001", "4000" and "6002" show their toasts, and
                                                    // any other status does nothing.
                                                    if (resultStatus.equals("9000")){
                                                        // bindEntity is filled before bindQQWx so it is
                                                        // ready when the bind server answers "0004".
                                                        bindEntity = new BindEntity();
                                                        bindEntity.setType("ali");
                                                        bindEntity.setName("ali");
                                                        bindEntity.setId(id);
                                                        bindEntity.setToken("");
                                                        bindEntity.setIconUrl("");
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });

                                                        // Token, name and icon URL are null for Alipay;
                                                        // bindQQWx only enqueues its request, so calling it
                                                        // from this thread does not block on the network.
                                                        bindQQWx("ali",id,null,null,null);
                                                    } else if (resultStatus.equals("6001")){
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(getApplicationContext(),"授权取消",Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }else if (resultStatus.equals("4000")){
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(getApplicationContext(),"系统异常",Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }else if (resultStatus.equals("6002")){
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(getApplicationContext(),"网络连接出错",Toast.LENGTH_SHORT).show();
                                                            }
                                                        });

                                                    }
                                                }
                                            };

                                            Thread authThread = new Thread(authRunnable);
                                            authThread.start();



                                        }

                                    } catch (IOException e) {
                                        // The IOException from reading the body is only logged,
                                        // with no toast.
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    Toast.makeText(getApplicationContext(),"网络连接出错",Toast.LENGTH_SHORT).show();
                                }
                            });

                }else {
                    // Not installed: nothing is requested and a long toast asks the user to
                    // install Alipay.
                    Toast.makeText(getApplicationContext(),"支付宝没有安装,请先安装支付宝",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.clear:
                // Clears only the phone field; the check code is left as typed.
                editPhoneNumber.setText(null);
                break;
            case R.id.close:
                finish();
                break;
            case R.id.getlogincode:
                // A fresh Retrofit for the SMS code base URL is built on each tap. The phone text
                // is sent as typed, even when empty, with the flag true.
                Retrofit.Builder builder2 = new Retrofit.Builder();
                builder2.baseUrl(UrlUtils.getSmsCode);
                builder2.addConverterFactory(GsonConverterFactory.create());
                Retrofit retrofit2 = builder2.build();
                JFDUserRequest userRequest2 = retrofit2.create(JFDUserRequest.class);
                Call<ResponseBody> loginCode = userRequest2.request_smscode(editPhoneNumber.getText().toString(), true);
                loginCode.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> res) {
                        String r = null;
                        try {
                            if (res.body() == null) {
                                Toast.makeText(getApplicationContext(), "验证码获取失败", Toast.LENGTH_LONG).show();
                                return;
                            }
                            r = res.body().string();
                            org.json.JSONObject jsonObject = new org.json.JSONObject(r);
                            // This endpoint signals success with the number 0, unlike the string
                            // "0000" used by the login endpoints. A missing "code" throws
                            // JSONException, which is only logged.
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                Toast.makeText(getApplicationContext(), "验证码获取成功", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "验证码获取失败", Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "验证码获取失败", Toast.LENGTH_LONG).show();
                    }
                });
                break;

            case R.id.ok_login:
                // Login needs the agreement box ticked and both the phone and code fields
                // non-empty before sms_login is called.
                if (agree.isChecked()) {
                    if (TextUtils.isEmpty(editPhoneNumber.getText()) || TextUtils.isEmpty(editCheckCode.getText())) {
                        Toast.makeText(this, "手机号或是验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        Retrofit.Builder builder = new Retrofit.Builder();
                        builder.baseUrl(UrlUtils.smsCodeLogin);
                        builder.addConverterFactory(GsonConverterFactory.create());
                        Retrofit retrofit = builder.build();
                        JFDUserRequest userRequest = retrofit.create(JFDUserRequest.class);
                        Call<ResponseBody> call = userRequest.sms_login(editPhoneNumber.getText().toString(), editCheckCode.getText().toString());
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> res) {
                                String r = null;
                                try {
                                    if (res.body() == null) {
                                        Toast.makeText(getBaseContext(), "登录失败", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    r = res.body().string();
                                    Log.d("--result", r);
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(r);
                                    // getString throws JSONException when "code" or "desc" is
                                    // missing, which reaches the catch below and shows the login
                                    // failure toast.
                                    String code = jsonObject.getString("code");
                                    String desc = jsonObject.getString("desc");
                                    // On "0000" the id and token from "data" are saved, the push
                                    // registration is posted, and the next screen depends on the
                                    // "isSetPass" flag.
                                    if (code.equals("0000")) {
                                        JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("data"));
                                        String id = jsonObject1.getString("id");
                                        String token = jsonObject1.getString("token");
                                        SharedPreferences sharedPreferences = getSharedPreferences("jfduser", 0);
                                        // The login flag and user id go through SharedUtils while
                                        // the token is written directly; each call names
                                        // "jfduser", the file that "jpush_id" and "isSetPass" are
                                        // read from below.
                                        SharedUtils.setLogined(getApplicationContext(),"jfduser","isLogined",true);
                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                        edit.putString("token", token);
                                        edit.commit();
                                        SharedUtils.setUserId(getApplicationContext(),"jfduser","userid", id);
                                        //userid jpushid注册
                                        SharedPreferences sharedPreference = getSharedPreferences("jfduser", 0);
                                        // jpush_id is null when nothing was stored under that key,
                                        // and it is forwarded to UserIdJpushId unchanged.
                                        String jpush_id = sharedPreference.getString("jpush_id", null);
                                        UserIdJpushId(id,jpush_id);
                                        SharedPreferences sp = getSharedPreferences("jfduser",0);
                                        boolean isSetPass = sp.getBoolean("isSetPass",false);
                                        // isSetPass defaults to false, so a user without the flag
                                        // goes to SetNewPassword with the typed phone in the
                                        // "phone" extra. Either way this screen stays on the back
                                        // stack.
                                        if (isSetPass){
                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(intent);
                                        }else{
                                            Intent intent = new Intent(getApplicationContext(), SetNewPassword.class);
                                            intent.putExtra("phone",editPhoneNumber.getText().toString());
                                            startActivity(intent);

                                        }

                                    }
                                    // Codes "1013" and "1014" show the server's desc; other
                                    // non-success codes show nothing.
                                    if (code.equals("1013")) {
                                        Toast.makeText(getBaseContext(), desc, Toast.LENGTH_SHORT).show();
                                    }
                                    if (code.equals("1014")) {
                                        Toast.makeText(getBaseContext(), desc, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (IOException e) {
                                    // Body read and JSON parse failures both end with the same
                                    // "login failed" toast.
                                    e.printStackTrace();
                                    Toast.makeText(getBaseContext(), "登录失败", Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getBaseContext(), "登录失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Toast.makeText(getBaseContext(), "网络连接出错", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }else{
                    Toast.makeText(this,"您必须同意协议才能登录",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.user_account_login:
                // Switches to PhoneNumberLogin and finishes this screen, so back does not return
                // here.
                Intent intent_mainToUserLoginActivity = new Intent();
                intent_mainToUserLoginActivity.setClass(UserLogin.this, PhoneNumberLogin.class);
                startActivity(intent_mainToUserLoginActivity);
                finish();
                break;
            case R.id.qq_login:
                // Umeng getPlatformInfo runs QQ authorization and returns the profile map. It
                // reports back through onActivityResult, which this activity forwards to
                // UMShareAPI.
                if (AppIsInstalled.isQQClientAvailable(getApplicationContext())) {
                    UMShareAPI.get(UserLogin.this).getPlatformInfo(UserLogin.this, SHARE_MEDIA.QQ, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
                            // QQ profile keys are uid, access_token, name and iconurl; uid becomes
                            // the bind id, whereas WeChat uses openid.
                            String id = data.get("uid");
                            String token = data.get("access_token");
                            String name = data.get("name");
                            String iconurl = data.get("iconurl");
                            Log.d("--qq", " id:" + id + "  name:" + name + " url:" + iconurl);
                            bindQQWx("qq",id,token,name,iconurl);
                            // bindEntity keeps these values so bindQQWx can pass them to BindPhone
                            // when the server answers "0004".
                            bindEntity = new BindEntity();
                            bindEntity.setType("qq");
                            bindEntity.setId(id);
                            bindEntity.setName(name);
                            bindEntity.setToken(token);
                            bindEntity.setIconUrl(iconurl);



                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                            // The toast text is prefixed with the integer action code from Umeng.
                            Toast.makeText(getApplicationContext(), action + "授权失败", Toast.LENGTH_SHORT).show();
                        }

                        // Cancelling the QQ authorization shows nothing.
                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {

                        }
                    });

                } else {
                    Toast.makeText(getApplicationContext(), "QQ没有安装,请先安装QQ", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.wx_login:
                // WeChat path mirrors QQ but uses "openid" as the id and fills bindEntity before
                // calling bindQQWx.
                if (AppIsInstalled.isWeixinAvilible(getApplicationContext())) {
                    UMShareAPI.get(UserLogin.this).getPlatformInfo(UserLogin.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                            // The success toast is prefixed with the action code, unlike the QQ
                            // success toast.
                            Toast.makeText(getApplicationContext(), action + "授权成功", Toast.LENGTH_SHORT).show();
                            String openid = data.get("openid");
                            String token = data.get("access_token");
                            String name = data.get("name");
                            String iconurl = data.get("iconurl");
                            bindEntity = new BindEntity();
                            bindEntity.setType("weixin");
                            bindEntity.setId(openid);
                            bindEntity.setToken(token);
                            bindEntity.setName(name);
                            bindEntity.setIconUrl(iconurl);
                            Log.d("--wx", " openid:" + openid + " name:" + name + " iconurl:" + iconurl);
                            bindQQWx("weixin",openid,token,name,iconurl);


                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                            Toast.makeText(getApplicationContext(), action + "授权失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "微信没有安装,请先安装微信", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.user_agree:
                Intent intent = new Intent(getApplicationContext(),AgreeActivty.class);
                intent.putExtra("url",UrlUtils.serviceRules);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * Sends the third-party type, id, token and icon URL to the bind endpoint. "0004" shows desc
     * and opens BindPhone with bindEntity. "0000" stores the user id, token and login flag,
     * registers the push id, opens MainActivity and finishes this screen.
     */
    private void bindQQWx(String type,String id,String token,String name,String iconurl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(UrlUtils.qqWxLoginBind);
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        JFDUserRequest userRequest = retrofit.create(JFDUserRequest.class);
        // Arguments are passed as type, id, token, icon URL and two empty strings.
        Call<ResponseBody> responseBodyCall = userRequest.qqWxLoginBin(type, id, token, iconurl, "", "");
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        // A null body is a non-success HTTP status and shows a network error.
                        Toast.makeText(getApplicationContext(), "网络连接出错", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String result = response.body().string();
                    Log.d("--result", result);

                    JSONObject jsonObject = JSON.parseObject(result);
                    String desc = jsonObject.getString("desc");
                    String code = jsonObject.getString("code");
                    // On "0004" this screen is not finished, so pressing back from BindPhone
                    // returns here.
                    if (code.equals("0004")){
                        Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(),BindPhone.class);
                        // bindEntity must already be set by the caller; the intent carries
                        // whatever the field holds when the response arrives.
                        intent.putExtra("bind",bindEntity);
                        startActivity(intent);

                    }
                    // Success path: the server's id and token replace any stored ones, and the
                    // user is marked logged in before MainActivity opens.
                    if (code.equals("0000")){
                        JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("data"));
                        String userid = jsonObject1.getString("id");
                        String token1 = jsonObject1.getString("token");
                        SharedUtils.setUserId(getApplicationContext(), "jfduser", "userid", userid);
                        SharedUtils.setToken(getApplicationContext(), "jfduser", "token", token1);
                        SharedUtils.setLogined(getApplicationContext(),"jfduser","isLogined",true);

                        SharedPreferences sharedPreferences = getSharedPreferences("jfduser", 0);
                        String jpush_id = sharedPreferences.getString("jpush_id", null);
                        UserIdJpushId(userid,jpush_id);
                        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(intent);
                        finish();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets Umeng finish the QQ and WeChat authorizations and invoke the
        // UMAuthListener callbacks.
        UMShareAPI.get(UserLogin.this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Uses Volley to POST the form fields id and registrationID to the addRegistrationID endpoint,
     * creating a new request queue on each call. The reply is logged and parsed, but neither
     * success nor error changes the UI.
     */
    public void UserIdJpushId(final String userid, final String jpushid){

        // The address is built from IpUtils.ALIIP over plain http rather than taken from UrlUtils
        // like the other endpoints.
        String url = "http://" + IpUtils.ALIIP + "/JFDService/user/addRegistrationID";
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("--uid jpushid",s);
                JSONObject jsonObject = JSON.parseObject(s);

                String code = jsonObject.getString("code");
                if (code.equals("0000")){

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the form-encoded POST body, built when the request is
                // performed, from the values captured when UserIdJpushId was called.
                Map<String,String> map = new HashMap<>();
                map.put("id",userid);
                map.put("registrationID",jpushid);
                return map;
            }
        });

    }
}
