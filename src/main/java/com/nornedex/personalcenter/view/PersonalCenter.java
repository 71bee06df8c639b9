/*
 * Shows the user's profile screen: a header with avatar, nickname and phone, a grid of entries
 * that open orders, wallet, routes, feedback, agreements and settings, and a panel for sharing an
 * invite link to WeChat. The header is filled first from the cached "userinfo" JSON, then from the
 * presenter, which calls back getBaseInfo with a "name,phone|url" string. The isInvited flag
 * tracks whether the share panel is open: tapping invite sets it, Back and onResume hide the panel
 * and clear it, and the presenter's share callbacks hide the panel. An RxBus subscription tagged
 * "update" lets other screens ask for a reload or close this one, and onDestroy drops it.
 */
package com.nornedex.personalcenter.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nornedex.personalcenter.Contract.PersonalCenterContract;
import com.nornedex.personalcenter.MyOrder;
import com.nornedex.personalcenter.OrderInProgress;
import com.nornedex.personalcenter.presenter.PersonalCenterPresenterImpl;
import com.nornedex.resource.GlideCircleWithBorder;
import com.nornedex.utils.SharedUtils;
import com.github.mzule.activityrouter.router.Routers;
import com.qualalia.personalcenter.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

/**
 * Also serves as the click listener for the two share buttons and as the view the presenter
 * reports to.
 */
public class PersonalCenter extends AppCompatActivity implements View.OnClickListener, PersonalCenterContract.PersonalCenterView {

    private ImageView wxCircle;
    private ImageView weixin;

    /**
     * True while the invite share panel is shown; Back and onResume check it to hide the panel and
     * clear the flag.
     */
    private boolean isInvited;

    private ImageView back;
    private ImageView head;
    private TextView name;
    private TextView phoneNum;
    private RecyclerView top;
    private RecyclerView bottom;

    private PersonalCenterContract.PersonalCenterPresenter personalCenterPresenter;

    /**
     * 显示分享微信和微信朋友圈布局
     */
    private RelativeLayout ll_shared;

    private View topview;

    private View bottomview;

    /**
     * One Intent is reused by every grid click. Each use replaces its target class with setClass
     * before startActivity, and no extras are ever set on it.
     */
    private Intent intent;

    {
        intent = new Intent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView. The layout draws under
        // the status bar, and on API 21 and up that bar is made transparent.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Also sets a private colour field to transparent through reflection. Any failure here is
        // only printed, so startup goes on without it.
        try {
            ViewPager.DecorView decorView = (ViewPager.DecorView) getWindow().getDecorView();
            Field field = ViewPager.DecorView.class.getDeclaredField("mSemiTransparentStatusBarColor");
            field.setAccessible(true);
            field.setInt(decorView, Color.TRANSPARENT);  //改为透明
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center);
        // Hands the inflated view tree to the screen-adaptation helper. It comes after
        // setContentView so that the tree exists.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        initWidget();
        // A message "update" reloads the profile through the presenter, which initWidget has
        // already created. A message "finish" posts "finish" again on the bus and then closes this
        // screen. Other strings are ignored.
        RxBus.getDefault().subscribe(this, "update", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String messageStr) {
                if (messageStr.equals("update")) {
                    personalCenterPresenter.baseInfoQuery(PersonalCenter.this);
                } else if (messageStr.equals("finish")) {
                    RxBus.getDefault().post("finish");
                    finish();
                }

            }
        });

    }

    /**
     * 从服务器查询用户基本信息
     */
    private void baseInfoQuery() {
        personalCenterPresenter.baseInfoQuery(PersonalCenter.this);
    }

    /**
     * Finds the views and wires their listeners, then creates the presenter before queryHead,
     * which needs it. If the "isLogin" preference in "jfduser" is false or absent, the login route
     * is opened, and the cached header and server query still run.
     */
    private void initWidget() {
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        head = findViewById(R.id.head);
        name = findViewById(R.id.name);
        phoneNum = findViewById(R.id.phone);

        top = findViewById(R.id.grid_one);
        ll_shared = findViewById(R.id.ll_shared);
        weixin = findViewById(R.id.shared_wx);
        weixin.setOnClickListener(this);
        wxCircle = findViewById(R.id.shared_weixin_circle);
        wxCircle.setOnClickListener(this);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Routers.open(PersonalCenter.this, "nornedex://baseinfo");
            }
        });

        topview = findViewById(R.id.top);
        bottomview = findViewById(R.id.bottom);
        View ordering = topview.findViewById(R.id.ordering);
        View history = topview.findViewById(R.id.history);
        View wallet = topview.findViewById(R.id.wallet);
        View route = topview.findViewById(R.id.route);

        // Each grid item gets its own TopItemClick keyed by a string, and that key picks the
        // target in TopItemClick.onClick.
        ordering.setOnClickListener(new TopItemClick("ordering"));
        history.setOnClickListener(new TopItemClick("history"));
        wallet.setOnClickListener(new TopItemClick("wallet"));
        route.setOnClickListener(new TopItemClick("route"));
        View invite = bottomview.findViewById(R.id.invite);
        View advice = bottomview.findViewById(R.id.advice);
        View agree = bottomview.findViewById(R.id.agree);
        View privacy = bottomview.findViewById(R.id.privacy);
        View setting = bottomview.findViewById(R.id.setting);
        invite.setOnClickListener(new TopItemClick("invite"));
        advice.setOnClickListener(new TopItemClick("advice"));
        agree.setOnClickListener(new TopItemClick("agree"));
        privacy.setOnClickListener(new TopItemClick("privacy"));
        setting.setOnClickListener(new TopItemClick("setting"));

        personalCenterPresenter = new PersonalCenterPresenterImpl(PersonalCenter.this, PersonalCenter.this);
        boolean isLogin = getSharedPreferences("jfduser", MODE_PRIVATE).getBoolean("isLogin", false);
        if (!isLogin) {
            Routers.open(PersonalCenter.this, "nornedex://login");
        }
        queryHead();
    }

    /**
     * Routes a grid tap by its type key. Some keys start a screen through the shared intent, some
     * open router paths, and "invite" shows the share panel. The no-arg constructor leaves type
     * empty, which falls to the default case and does nothing.
     */
    class TopItemClick implements View.OnClickListener {

        String type = "";

        public TopItemClick() {
        }

        public TopItemClick(String type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            switch (type) {
                case "ordering":
                    intent.setClass(PersonalCenter.this, OrderInProgress.class);
                    startActivity(intent);
                    break;
                case "history":
                    intent.setClass(PersonalCenter.this, MyOrder.class);
                    startActivity(intent);
                    break;
                case "wallet":
                    intent.setClass(PersonalCenter.this, PersonalRedPack.class);
                    startActivity(intent);
                    break;
                case "route":
                    ARouter.getInstance().build("/app/oftenway").navigation();
                    break;
                case "invite":
                    // The flag is set along with showing the panel so that Back and onResume know
                    // to hide it.
                    PersonalCenter.this.isInvited = true;
                    ll_shared.setVisibility(View.VISIBLE);
                    break;
                case "advice":
                    intent.setClass(PersonalCenter.this, FeedBackContent.class);
                    startActivity(intent);
                    break;
                case "agree":
                    // Opens the agreement viewer route on a bundled asset page, which is passed as
                    // the url query parameter.
                    Routers.open(PersonalCenter.this, "nornedex://agree?url=file:///android_asset/\u5409\u8702\u8fbe\u5373\u914d-\u7528\u6237\u670d\u52a1\u534f\u8bae.html");
                    break;
                case "privacy":
                    Routers.open(PersonalCenter.this, "nornedex://agree?url=file:///android_asset/\u5409\u8702\u8fbe-\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u53ca\u9690\u79c1\u653f\u7b56.html");
                    break;
                case "setting":
                    intent.setClass(PersonalCenter.this, PersonalSettings.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls this class's own override, so leaving the screen also runs with no animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Fills name, phone and avatar from the cached "userinfo" JSON. Only code "0000" is used, and
     * its "data" is parsed again as JSON holding nickname, phone and photo_url. Any other code
     * leaves the views as they are. The profile is then queried from the server in every case. A
     * cached object without "code" throws at equals.
     */
    public void queryHead() {

        String userinfo = SharedUtils.getData(PersonalCenter.this, "jfduser", "userinfo");
        if (userinfo != null) {
            JSONObject jsonObject1 = JSON.parseObject(userinfo);
            String code = jsonObject1.getString("code");
            jsonObject1.getString("desc");
            if (code.equals("0000")) {
                String data = jsonObject1.getString("data");
                JSONObject jsonObject2 = JSON.parseObject(data);
                name.setText(jsonObject2.getString("nickname"));
                name.setTextColor(Color.parseColor("#000000"));
                phoneNum.setText(jsonObject2.getString("phone"));
                phoneNum.setTextColor(Color.parseColor("#000000"));
                // Draws a round avatar with a white border of width 3. The default head image
                // shows while loading and on failure, and Glide disk-caches both the source and
                // the transformed image.
                RequestOptions options = new RequestOptions()
                        .error(getResources().getDrawable(R.mipmap.big_head))
                        .placeholder(R.mipmap.big_head)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleWithBorder(PersonalCenter.this, 3, Color.WHITE));
                Glide.with(PersonalCenter.this)
                        .load(jsonObject2.getString("photo_url"))
                        .apply(options)
                        .into(head);
            }
        }
        // 缓存只用于先行显示：换了账号或缓存的是错误回复时，查询结果才显示当前用户
        baseInfoQuery();
    }

    /**
     * The friend button calls wxshared with false, which sends to one conversation. The circle
     * button calls it with true, which posts to the timeline.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.shared_wx) {
            wxshared(false);
        } else if (id == R.id.shared_weixin_circle) {
            wxshared(true);
        }
    }

    /**
     * 微信分享
     *
     * @param flag true 分享到朋友圈, false 分享给好友
     */
    public void wxshared(final boolean flag) {
        // The WeChat API is created and registered on every tap, on the UI thread. With no WeChat
        // client installed, a toast is shown and nothing is sent.
        final String userid = SharedUtils.getUserId(PersonalCenter.this, "jfduser", "userid");
        final IWXAPI api = WXAPIFactory.createWXAPI(PersonalCenter.this, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        if (!api.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
            return;
        }
        // Builds and sends the request on a new thread, so decoding, scaling and compressing the
        // icon stay off the UI thread. Any exception is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    // The user id is appended as the whole query string, so an id of 42 gives a
                    // link ending in "?42".
                    webpage.webpageUrl = "http://share.example/download/user.html?" + userid;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "吉蜂已到达, 幸福送您家";
                    msg.description = "吉蜂达即配, 同城配送安全、省心、无忧.";
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.appimg);
                    // Shrinks the app icon to a 90x90 thumbnail. The full bitmap is recycled at
                    // once, and the thumbnail is recycled inside bmpToByteArray after compression.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 90, 90, true);
                    bitmap.recycle();
                    msg.thumbData = bmpToByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds serves as the request's transaction id.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    if (flag) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    }
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into memory and returns the bytes. With
     * needRecycle true, the bitmap is recycled after compress, so the caller must not use it
     * again; by then its bytes are already in the stream.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Back is consumed: it hides the open panel, otherwise finishes the screen. Other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (isInvited) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ll_shared.setVisibility(View.GONE);
                isInvited = false;
            }
        } else {
            finish();
        }
        return true;
    }


    /**
     * Every transition requested through this activity runs with no animation, whatever arguments
     * are passed in.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen closes a share panel left open and clears the flag.
        if (isInvited) {
            ll_shared.setVisibility(View.GONE);
            isInvited = false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * View work is posted with runOnUiThread, so the presenter may call this from any thread. data
     * must hold a comma before a pipe. For example, "Amy,123|u" gives comma at 3 and pipe at 7,
     * which yields name "Amy", phone "123" and url "u". With no comma, or with the pipe first,
     * substring throws.
     */
    @Override
    public void getBaseInfo(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int commaNum = data.indexOf(",");
                int urlNum = data.indexOf("|");
                String usernameS = data.substring(0, commaNum);
                String phoneNum1 = data.substring(commaNum + 1, urlNum);
                String headUrl = data.substring(urlNum + 1, data.length());


                name.setText(usernameS);
                name.setTextColor(Color.parseColor("#000000"));
                phoneNum.setText(phoneNum1);
                phoneNum.setTextColor(Color.parseColor("#000000"));
                RequestOptions options = new RequestOptions()
                        .error(getResources().getDrawable(R.mipmap.big_head))
                        .placeholder(R.mipmap.big_head)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleWithBorder(PersonalCenter.this, 3, Color.WHITE));
                Glide.with(PersonalCenter.this)
                        .load(headUrl)
                        .apply(options)
                        .into(head);
            }
        });
    }

    /**
     * Either outcome of a friend share hides the panel, and isInvited keeps its value.
     */
    @Override
    public void sharedWXstate(boolean state) {
        if (state) {
            ll_shared.setVisibility(View.GONE);
        } else {
            ll_shared.setVisibility(View.GONE);
        }
    }

    /**
     * Either outcome of a timeline share likewise hides the panel without touching isInvited.
     */
    @Override
    public void sharedWXCstate(boolean state) {
        if (state) {
            ll_shared.setVisibility(View.GONE);
        } else {
            ll_shared.setVisibility(View.GONE);
        }
    }

    /**
     * Only a class whose simple name is "UserLogin" opens the login route; null and any other
     * class are ignored.
     */
    @Override
    public void navigation(Class T) {
        if (T != null && T.getSimpleName().equals("UserLogin")) {
            Routers.open(this, "nornedex://login");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the subscription made in onCreate so the bus no longer calls back into a finished
        // screen.
        RxBus.getDefault().unregister(this);
    }
}
