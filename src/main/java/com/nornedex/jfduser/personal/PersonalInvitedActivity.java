/*
 * Shows the people the signed-in user has invited, split over two tabs, and lets the user share an
 * invite page to WeChat chats or Moments. onCreate builds a two-page ViewPager tied to a
 * TabLayout, then requests the invitee list with the stored token. The response callback fills
 * both page lists and puts count layouts on the tabs. The invite button opens a share panel, and
 * isInvited mirrors whether that panel is showing so Back can close it before leaving the screen.
 * Share results come back through onActivityResult, which hands them to the Umeng share API.
 */
package com.nornedex.jfduser.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.IpUtils;
import com.nornedex.jfduser.Utils.RequestUtils;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.adapter.InviteValidAdapter;
import com.nornedex.jfduser.adapter.InvitedAllAdapter;
import com.nornedex.jfduser.adapter.InvitedManPagerAdapter;
import com.nornedex.agreement.AgreeActivty;
import com.nornedex.jfduser.entity.InvitedValidManEntity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalInvitedActivity extends AppCompatActivity implements View.OnClickListener{
    private RelativeLayout rl_back;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Button goInvited;
    private ImageView wx;
    private ImageView wxcircle;
    private RecyclerView invited_valid;
    private RecyclerView invited_all;
    /**
     * Page views for the valid and all-invitee tabs. They are inflated in onCreate and searched by
     * the response callback for their RecyclerViews, so they must exist before the request
     * returns.
     */
    private View view1;
    private View view2;
    private List<View> viewList;
    /**
     * True while the share panel llShared is showing. The invite button sets it, and a share
     * success or Back clears it. onKeyDown reads it to choose between closing the panel and
     * finishing.
     */
    private boolean isInvited;
    private LinearLayout llShared;
    private LinearLayout llActiveDetails;
    private String userid;
    /**
     * Invitees whose referrer_award is above zero, with the amount prefixed by a currency sign; a
     * new list is built on each response.
     */
    private List<InvitedValidManEntity> validlist;
    /**
     * Every invitee in the response, with the bare amount as text; an award of 5.0 is stored as
     * "5.0".
     */
    private List<InvitedValidManEntity> all_list;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate and setContentView so the layout is drawn
        // edge to edge under a transparent status bar. The LOLLIPOP check guards
        // setStatusBarColor, which older API levels lack.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        //通过反射去掉状态栏的半透明遮罩
        try {
            View decorView = this.getWindow().getDecorView();
            // The reflection writes a non-public decor view field to remove the remaining status
            // bar tint. Where the field is absent, the exception is caught and only logged, and
            // the bar keeps the settings made above.
            Field field = decorView.getClass().getDeclaredField("mSemiTransparentStatusBarColor");
            field.setAccessible(true);
            field.setInt(decorView, Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_invited2);
        // initFindView must run first: it assigns tabLayout and viewPager, which the next lines
        // dereference.
        initFindView();
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFBD1E"));
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getBaseContext().getResources().getColor(R.color.white)));
        LayoutInflater inflater = getLayoutInflater();
        view1 = inflater.inflate(R.layout.invited_man_valid, null);
        view2 = inflater.inflate(R.layout.invited_all, null);
        viewList = new ArrayList<>();// 将要分页显示的View装入数组中
        viewList.add(view1);
        viewList.add(view2);
        InvitedManPagerAdapter pagerAdapter = new InvitedManPagerAdapter(this, viewList);
        //connecting Tablayout with viewpager
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs from the adapter's two pages, which is why
        // getTabAt(0) and getTabAt(1) exist when the response arrives.
        tabLayout.setupWithViewPager(viewPager);

        //拿到token,去获取我邀请的人
        String token = SharedUtils.getToken(this,"jfduser","token");
        // The second argument is an empty string, so the request carries only the token read from
        // the jfduser preferences.
        Call<ResponseBody> call = RequestUtils.retrofitRequest(UrlUtils.myInvited).myInvited(token,"");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit delivers this callback on the Android main thread, so the tabs, lists
                // and adapters can be set up here directly.
                try {
                    // A non-2xx response or an empty body leaves both tabs empty and shows no
                    // message; onFailure likewise does nothing.
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    String result = response.body().string();
                    Log.d("--result",result);
                    JSONObject object = JSON.parseObject(result);
                    // The data field is parsed again as a JSON array. A missing data field gives
                    // null, and then both lists are left unset.
                    JSONArray array = JSON.parseArray(object.getString("data"));
                    if (array == null) {
                        return;
                    }
                    validlist = new ArrayList<>();
                    all_list = new ArrayList<>();
                    // Every element goes into all_list, and only those with referrer_award above
                    // zero also go into validlist. For awards 0, 5.0 and 0, all_list holds three
                    // entries and validlist one, so the first tab shows 1 and the second shows 3.
                    for (int i = 0 ; i<array.size();i++){
                        JSONObject js = (JSONObject) array.get(i);
                        String phone = js.getString("phone");
                        //邀请人是否产生收益
                        Double money = js.getDouble("referrer_award");
                        InvitedValidManEntity entity = new InvitedValidManEntity();
                        entity.setPhone(phone);
                        entity.setMoney(money+"");
                        all_list.add(entity);
                        if (money>0){
                            // A separate entity lets the valid list show the amount with a
                            // currency sign while all_list keeps the bare number.
                            InvitedValidManEntity validManEntity = new InvitedValidManEntity();
                            validManEntity.setPhone(phone);
                            validManEntity.setMoney("￥"+money);
                            validlist.add(validManEntity);
                        }
                    }
                    //设置Tab的title
                    View tab1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.invite_valid_tab_view,null);
                    TextView tvvalid = tab1.findViewById(R.id.tab_valid_number);
                    tvvalid.setText(String.valueOf(validlist.size()));

                    View tab2 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.invite_man_all_tab_view,null);
                    TextView tvall = tab2.findViewById(R.id.tab_invite_all_number);
                    tvall.setText(String.valueOf(all_list.size()));

                    // The count layouts replace the tab views only after the response has been
                    // parsed; until then the tabs keep whatever the pager setup gave them.
                    tabLayout.getTabAt(0).setCustomView(tab1);
                    tabLayout.getTabAt(1).setCustomView(tab2);
                   //设置有效邀请
                    invited_valid = view1.findViewById(R.id.invited_valid_list);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    // Each adapter receives the same list object whose size was written into the
                    // tab, so the count and the rows come from the same data.
                    InviteValidAdapter validAdapter = new InviteValidAdapter(getApplicationContext(),validlist);
                    invited_valid.setLayoutManager(linearLayoutManager);
                    invited_valid.setAdapter(validAdapter);
                    //设置所有邀请
                    invited_all = view2.findViewById(R.id.invited_all_list);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getApplicationContext());
                    linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                    InvitedAllAdapter allAdapter = new InvitedAllAdapter(getApplicationContext(),all_list);
                    invited_all.setLayoutManager(linearLayoutManager1);
                    invited_all.setAdapter(allAdapter);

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
     * Looks up the views and registers this activity as the click listener for back, invite, both
     * share icons and the rules row; onClick then dispatches by view id.
     */
    private void initFindView() {
        rl_back = findViewById(R.id.rl_back);
         rl_back.setOnClickListener(this);
         goInvited = findViewById(R.id.go_to_invited);
         goInvited.setOnClickListener(this);
         tabLayout = findViewById(R.id.tablayout);
         viewPager = findViewById(R.id.tab_viewpager);
         wx = findViewById(R.id.shared_wx);
         wx.setOnClickListener(this);
         wxcircle = findViewById(R.id.shared_weixin_circle);
         wxcircle.setOnClickListener(this);
         llShared = findViewById(R.id.ll_shared);
         llActiveDetails = findViewById(R.id.ll_active_details);
         llActiveDetails.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.go_to_invited:
                // Opens the share panel and records that it is open, so Back closes the panel
                // instead of the screen.
                isInvited = true;
                llShared.setVisibility(View.VISIBLE);
                break;
            case R.id.shared_wx:{
                // The user id is read at click time and appended as the query string of the shared
                // page, so each invite link carries the sharer's id.
                userid = SharedUtils.getUserId(this,"jfduser","userid");

                UMImage umImage = new UMImage(PersonalInvitedActivity.this,"http://img.sample-cdn.example/img_jfdUser_logo.png");
                UMWeb umWeb = new UMWeb("http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/static/share/share.html?"+userid);
                umWeb.setTitle("吉蜂达");
                umWeb.setThumb(umImage);
                umWeb.setDescription("注册吉蜂达有奖励");
                // This case targets WeChat chats only; the Moments case below builds the same link
                // and differs only in platform. The panel is hidden only on a successful share;
                // after an error or a cancel it stays open.
                new ShareAction(PersonalInvitedActivity.this )
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(umWeb)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Log.d("--start","分享开始");
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Log.d("--result","分享成功");
                                // runOnUiThread keeps the view change on the main thread, whatever
                                // thread the share SDK reports from.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        llShared.setVisibility(View.GONE);
                                        isInvited = false;
                                    }
                                });
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Log.d("--error","分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Log.d("--cancel","分享退出");
                            }
                        }).share();


            }
                break;
            // Sends the same link, title, thumbnail and description as the chat case, to WeChat
            // Moments.
            case R.id.shared_weixin_circle:{
                userid = SharedUtils.getUserId(this,"jfduser","userid");
                UMImage umImage = new UMImage(PersonalInvitedActivity.this,"http://img.sample-cdn.example/img_jfdUser_logo.png");
                UMWeb umWeb = new UMWeb("http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDService/static/share/share.html?"+userid);
                umWeb.setTitle("吉蜂达");
                umWeb.setThumb(umImage);
                umWeb.setDescription("注册吉蜂达有奖励");
                new ShareAction(PersonalInvitedActivity.this )
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(umWeb)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Log.d("--start","分享开始");
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Log.d("--result","分享成功");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        llShared.setVisibility(View.GONE);
                                        isInvited = false;
                                    }
                                });
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Log.d("--error","分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Log.d("--cancel","分享退出");
                            }
                        }).share();

            }
            break;
            case R.id.ll_active_details:
                // Opens the web page activity, passing the activity rules address in the url
                // extra.
                Intent intent = new Intent(getApplicationContext(), AgreeActivty.class);
                intent.putExtra("url",UrlUtils.activeRules);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share SDK process what the sharing app returned and
        // report it to the listeners set in onClick.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back key events are consumed. While the panel is open, Back closes it and clears isInvited.
     * Otherwise Back finishes the screen. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (isInvited){
            if (keyCode==KeyEvent.KEYCODE_BACK){
                llShared.setVisibility(View.GONE);
                isInvited = false;
            }
        }else {
            finish();
        }
        // Returning true consumes Back in both branches, so the default handling does not also run
        // after the panel closes.
        return true;
    }


}
