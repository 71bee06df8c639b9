/*
 * Runs a login screen that offers phone number plus SMS code login, QQ, WeChat and Alipay sign-in,
 * and links to the service and privacy agreements. Every click goes through one onClick
 * dispatcher. That dispatcher checks both agreement toggles before a phone login and hands the
 * network work to the presenter. The WeChat authorization code arrives later as a string on RxBus.
 * The activity exchanges it for a token, fetches the profile, and passes a BindEntity to
 * checkBindQQWx, just as the QQ listener does after its own profile request. The presenter replies
 * through showToast and navigation, and a TimeCount locks the code button for sixty seconds after
 * each code request.
 */
package com.qualalia.userlogin.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.nornedex.resource.EditBar;
import com.nornedex.utils.AppIsInstalled;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.ToastUitls;
import com.githang.statusbar.StatusBarCompat;
import com.github.mzule.activityrouter.router.Routers;
import com.qualalia.userlogin.BindEntity;
import com.qualalia.userlogin.R;
import com.qualalia.userlogin.contract.UserLoginContract;
import com.qualalia.userlogin.presenter.UserLoginPresenterImpl;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts both as the click listener for every control and as the view side of the login contract, so
 * the presenter built in onCreate calls back into this instance.
 */
public class UserLogin extends AppCompatActivity implements View.OnClickListener, UserLoginContract.UserLoginView {
    private TextView userAccountLogin;
    private UserLoginContract.UserLoginPresenter userLoginPresenter;
    private TextView agree;
    private TextView agree1;
    private TextView privateAgree;
    private TextView serviceAgree;
    private ImageView alipaylogin;
    private Tencent mTencent;
    /**
     * Replaced on each completed QQ or WeChat profile fetch, so it holds only the latest
     * third-party identity.
     */
    private BindEntity bindEntity;
    private ImageView qqlogin;
    private ImageView wxlogin;
    private Button ok_login;
    private ImageView close;
    private EditBar phoneBar;
    private EditBar codeBar;
    private TextView agreeRules;
    /**
     * A new timer is created for each code request; onDestroy cancels only the one this field
     * holds last.
     */
    private TimeCount timeCount;
    /**
     * Shared field used only by the account login branch; navigation builds its own local Intent
     * instead.
     */
    private Intent intent = new Intent();
    /**
     * Built in init and used both by mTencent.login and by onActivityResult, so QQ results
     * delivered after the login screen returns reach the same handler.
     */
    private IUiListener mIUiListener;
    private int qqRequestCode = 0;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Runs after setContentView so the decor view already contains the inflated layout that
        // gets adapted.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        init();
        // Both agreements start selected, so a phone login passes the agreement checks unless the
        // user turns one off.
        agree.setSelected(true);
        agree1.setSelected(true);
        agree.setOnClickListener(this);
        agree1.setOnClickListener(this);
        userLoginPresenter = new UserLoginPresenterImpl(this, this);
        // Any string other than "finish" is treated as a WeChat authorization code; the
        // subscription stays active until onDestroy unregisters it.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                if (s.equals("finish")) {
                    finish();
                } else {
                    Map<String, String> tokenmap = new HashMap<String, String>();
                    tokenmap.put("appid", "YOUR_WECHAT_APP_ID");
                    tokenmap.put("secret", "YOUR_WECHAT_APP_SECRET");
                    tokenmap.put("code", s);
                    tokenmap.put("grant_type", "authorization_code");
                    // First step of the WeChat flow, which exchanges the code for an access_token
                    // and openid that the nested request then uses to read the profile.
                    OkHttpUtils.getInstance(UserLogin.this).OkResult("https://api.weixin.qq.com/sns/oauth2/access_token", tokenmap, new OkHttpUtils.Callbacks() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            ToastUitls.showShortToast(UserLogin.this, "网络异常,微信登录失败");
                        }

                        @Override
                        public void onResponse(Call call, String response) {
                            JSONObject object = JSON.parseObject(response);
                            String access_token = object.getString("access_token");
                            String openid = object.getString("openid");
                            // access_token and openid are captured by the inner callback below,
                            // which reuses them as the entity's token and id.
                            Map<String, String> infomap = new HashMap<String, String>();
                            infomap.put("access_token", access_token);
                            infomap.put("openid", openid);
                            OkHttpUtils.getInstance(UserLogin.this).OkResult("https://api.weixin.qq.com/sns/userinfo", infomap, new OkHttpUtils.Callbacks() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    ToastUitls.showShortToast(UserLogin.this, "网络异常,微信登录失败");
                                }

                                @Override
                                public void onResponse(Call call, String response) {
                                    Log.d("--", response);
                                    JSONObject jsonObject = JSON.parseObject(response);
                                    String name = jsonObject.getString("nickname");
                                    String head = jsonObject.getString("headimgurl");

                                    // Type "weixin" tells the presenter which platform the id and
                                    // token belong to; the QQ path uses "qq" and sets no name.
                                    bindEntity = new BindEntity();
                                    bindEntity.setType("weixin");
                                    bindEntity.setId(openid);
                                    bindEntity.setToken(access_token);
                                    bindEntity.setName(name);
                                    bindEntity.setIconUrl(head);

                                    userLoginPresenter.checkBindQQWx(UserLogin.this, bindEntity);

                                }
                            });
                        }
                    });
                }


            }
        });


    }

    /**
     * Finds the views and attaches listeners; it must run before anything reads agree, phoneBar or
     * codeBar.
     */
    private void init() {
        agree = findViewById(R.id.checkbox_agree);
        agree1 = findViewById(R.id.checkbox_agree1);
        ok_login = findViewById(R.id.ok_login);
        userAccountLogin = findViewById(R.id.user_account_login);
        userAccountLogin.setOnClickListener(this);
        qqlogin = findViewById(R.id.qq_login);
        qqlogin.setOnClickListener(this);
        wxlogin = findViewById(R.id.wx_login);
        wxlogin.setOnClickListener(this);
        close = findViewById(R.id.close);
        alipaylogin = findViewById(R.id.alipay_login);
        alipaylogin.setOnClickListener(this);
        ok_login.setOnClickListener(this);
        ok_login.setOnClickListener(this);
        userAccountLogin.setOnClickListener(this);
        qqlogin.setOnClickListener(this);
        wxlogin.setOnClickListener(this);
        close.setOnClickListener(this);
        phoneBar = findViewById(R.id.phoneBar);
        phoneBar.setClearClickListener();
        codeBar = findViewById(R.id.codeBar);
        // The code-text tap on codeBar, not a separate button, starts the SMS request and
        // countdown.
        codeBar.setCodeTextCliclListener(new CodeTextClick());
        serviceAgree = findViewById(R.id.serviceAgree);
        privateAgree = findViewById(R.id.privateAgree);
        serviceAgree.setOnClickListener(this);
        privateAgree.setOnClickListener(this);
        mIUiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // The QQ result object is read as JSON through its toString, and its access_token
                // and openid feed the user info request.
                JSONObject object = JSON.parseObject(o.toString());
                Log.d("--qq", object.getString("openid"));
                String access_token = object.getString("access_token");
                String openid = object.getString("openid");
                String oauth_consumer_key = "YOUR_QQ_APP_ID";
                Map<String, String> map = new HashMap<String, String>();
                map.put("access_token", access_token);
                map.put("oauth_consumer_key", oauth_consumer_key);
                map.put("openid", openid);
                OkHttpUtils.getInstance(UserLogin.this)
                        .OkResult("https://graph.qq.com/user/get_user_info", map, new OkHttpUtils.Callbacks() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                ToastUitls.showShortToast(UserLogin.this, "网络异常,QQ登录失败");
                            }

                            @Override
                            public void onResponse(Call call, String response) {

                                // Only the figureurl_1 avatar is taken from the QQ profile.
                                String headimg = JSON.parseObject(response).getString("figureurl_1");
                                bindEntity = new BindEntity();
                                bindEntity.setType("qq");
                                bindEntity.setId(openid);
                                bindEntity.setToken(access_token);
                                bindEntity.setIconUrl(headimg);
                                userLoginPresenter.checkBindQQWx(UserLogin.this, bindEntity);
                            }
                        });

            }

            @Override
            public void onError(UiError uiError) {
                // Errors are only logged, so unlike a cancel the user sees no message.
                Log.d("--qq", uiError.toString());
            }

            @Override
            public void onCancel() {
                ToastUitls.showShortToast(UserLogin.this, "QQ登录已取消");
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; each id maps to exactly one branch.
        int id = view.getId();
        if (id == R.id.ok_login) {
            // Checks run in order: service agreement, then privacy, then non-empty fields. For
            // example, with the first toggle off and both fields filled, only the service
            // agreement toast appears and no request is sent.
            if (!agree.isSelected()) {
                ToastUitls.showShortToast(this, "请同意用户服务协议");
                return;
            }
            if (!agree1.isSelected()) {
                ToastUitls.showShortToast(this, "请同意隐私协议");
                return;
            }
            if (!TextUtils.isEmpty(phoneBar.getContent()) && !TextUtils.isEmpty(codeBar.getContent())) {
                userLoginPresenter.login(this, phoneBar.getContent(), codeBar.getContent());

            } else {
                ToastUitls.showShortToast(this, "手机号或是验证码不能为空");
            }
        } else if (id == R.id.user_account_login) {
            // Switches to the account login screen and finishes this one, so Back does not return
            // here.
            intent.setClass(this, PhoneNumberLogin.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.close) {
            finish();
        } else if (id == R.id.qq_login) {
            boolean isQQ = AppIsInstalled.isQQClientAvailable(getApplicationContext());  //判断是否安装了QQ
            if (isQQ) {
                //Tencent(参数一：AppId  参数二：上下文)

                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                // The "all" scope and shared listener are passed here; the result returns through
                // onActivityResult.
                mTencent.login(this, "all", mIUiListener);
            }else{
                ToastUitls.showShortToast(this,"QQ没有安装,请先安装QQ");
            }
        } else if (id == R.id.wx_login) {
            boolean isWX = AppIsInstalled.isWeixinAvilible(getApplicationContext()); //判断是否安装了微信
            if (isWX) {
                IWXAPI iwxapi;
                String appId = "YOUR_WECHAT_APP_ID";
                // The app id is registered before sendReq; the code that comes back is delivered
                // outside this class and arrives through the RxBus subscription.
                iwxapi = WXAPIFactory.createWXAPI(this, appId, true);
                iwxapi.registerApp(appId);


                final SendAuth.Req req = new SendAuth.Req();

                // snsapi_userinfo is the scope the later sns/userinfo request relies on to read
                // nickname and avatar.
                req.scope = "snsapi_userinfo";
                req.state = "none";

                iwxapi.sendReq(req);
            } else {
                ToastUitls.showShortToast(this, "微信没有安装,请先安装微信");
            }
        } else if (id == R.id.alipay_login) {
            boolean isAlipay = AppIsInstalled.checkAliPayInstalled(getApplicationContext());
            if (isAlipay) {
                userLoginPresenter.aliylogin(this);
            } else {
                ToastUitls.showShortToast(this, "支付宝没有安装,请先安装支付宝");
            }
        } else if (id == R.id.privateAgree) {
            // Opens an in-app route whose url parameter points at a bundled HTML asset.
            Routers.open(this, "nornedex://agree?url=file:///android_asset/吉蜂达-个人信息保护及隐私政策.html");
        } else if (id == R.id.serviceAgree) {
            Routers.open(this, "nornedex://agree?url=file:///android_asset/吉蜂达即配-用户服务协议.html");
        } else if (id == R.id.checkbox_agree) {
            // Flips the selected state; onClick for ok_login reads this state as the consent flag.
            if (agree.isSelected()) {
                agree.setSelected(false);
            } else {
                agree.setSelected(true);
            }
        } else if (id == R.id.checkbox_agree1) {
            if (agree1.isSelected()) {
                agree1.setSelected(false);
            } else {
                agree1.setSelected(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the QQ SDK. When the request code equals 10100, the
        // data is also passed to handleResultData with the same listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        if (requestCode == 10100) {
            Tencent.handleResultData(data, mIUiListener);
        }

    }

    @Override
    protected void onPause() {
        // Zero animation resources turn off the transition when this screen is left.
        overridePendingTransition(0, 0);
        super.onPause();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching codeBar after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Removes the subscription made in onCreate so later events no longer reach this destroyed
        // instance.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUitls.showShortToast(this, msg);
    }

    @Override
    public void navigation(Class T, BindEntity bindEntity) {
        // The local intent shadows the field. putExtra with a BindEntity compiles only because
        // BindEntity is Serializable or Parcelable.
        Intent intent = new Intent(this, T);
        intent.putExtra("bind", bindEntity);
        startActivity(intent);

    }

    /**
     * Handles taps on the code text. The countdown starts on the click itself, before the
     * presenter's request completes.
     */
    class CodeTextClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //获取验证码
            if (TextUtils.isEmpty(phoneBar.getContent())) {
                ToastUitls.showShortToast(UserLogin.this, "请输入手机号");
            }
            if (!TextUtils.isEmpty(phoneBar.getContent())) {
                // Clicks already run on the main thread, so runOnUiThread runs this block at once
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 60000 ms total with a 1000 ms step, so onTick fires about once per
                        // second for a minute.
                        timeCount = new TimeCount(60000, 1000);
                        timeCount.start();
                    }
                });
                userLoginPresenter.getPhoneCode(UserLogin.this, phoneBar.getContent());
            }


        }
    }

    /**
     * Countdown that shows the remaining seconds on codeBar and keeps the code text disabled until
     * it finishes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,时间的步长差
        }

        @Override
        public void onTick(long l) {
            codeBar.setCodeTextSize(16);
            codeBar.setCodeTextColor(Color.parseColor("#666666"));
            // Integer division truncates, so a tick with l = 59400 shows 59.
            codeBar.setCodeText("重新获取(" + l / 1000 + ")");
            // Disabling the code text on every tick keeps the user from requesting another code
            // during the countdown.
            codeBar.setCodeTextClickble(false);

        }

        @Override
        public void onFinish() {

            // Restores the label, the accent colour and clickability so a new code can be
            // requested.
            codeBar.setCodeTextSize(16);
            codeBar.setCodeText("获取验证码");
            codeBar.setCodeTextColor(Color.parseColor("#FFBD1E"));
            codeBar.setCodeTextClickble(true);
        }

    }
}
