/*
 * Shows the user's profile header and two grid menus that open other screens. onCreate makes the
 * status bar transparent before calling super, inflates the layout, finds the header views, builds
 * the menu rows in initdata and gives each grid a SimpleAdapter and a tap listener. Taps are
 * routed by the label text of the tapped cell. onResume calls baseInfoQuery each time the screen
 * comes to the front. That call fills in nickname, phone and avatar, or on code "0010" shows the
 * server message, opens UserLogin and closes this screen.
 */
package com.nornedex.jfduser.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.agreement.AgreeActivty;
import com.nornedex.jfduser.index.MyOrder;
import com.nornedex.jfduser.login.UserLogin;
import com.nornedex.jfduser.request.JFDUserRequest;
import com.nornedex.jfduser.self_widget.CircleImageView;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PersonalCenter extends AppCompatActivity implements View.OnClickListener {
    /**
     * gridView is bound to grid_two with the five-item list, and gridView1 to grid_one with the
     * three-item list.
     */
    private GridView gridView;
    private GridView gridView1;

    /**
     * Header views filled by baseInfoQuery. They must be found before the first onResume.
     */
    private TextView user_phone;
    private TextView user_name;
    private CircleImageView head;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and status bar colour are set before super.onCreate and setContentView,
        // so the layout is drawn under a transparent status bar from the start.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        try {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // getDeclaredField throws NoSuchFieldException when the decor view class has no such
            // field. The catch logs it and the screen still opens with the colour set above.
            Field field = decorView.getClass().getDeclaredField("mSemiTransparentStatusBarColor");
            field.setAccessible(true);
            field.setInt(decorView, Color.TRANSPARENT);  //改为透明
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        InitWidget();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_back);
        linearLayout.setOnClickListener(this);
        head = (CircleImageView) findViewById(R.id.personal_head);
        head.setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.grid_two);
        gridView1 = (GridView) findViewById(R.id.grid_one);
        // initdata must run before the adapters are built, because datalist and datalist1 are null
        // until it fills them.
        initdata();
        // A transparent selector removes the highlight drawn on a pressed cell.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //配置适配器
        String[] from1 = {"imgone", "nameone"};
        // The from keys must match the map keys written in initdata. The int under imgone is shown
        // as a drawable resource in the ImageView imgone, and the String under nameone goes into
        // the TextView nameone.
        int[] to1 = {R.id.imgone, R.id.nameone};
        SimpleAdapter sim_adapter1 = new SimpleAdapter(PersonalCenter.this, datalist1, R.layout.grid_one_item_, from1, to1);
        gridView1.setAdapter(sim_adapter1);
        //配置监听事件
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label is read back from the grid's child view at the tapped position, and
                // the switch compares that text, so a label changed in initdata must also be
                // changed here.
                View v = gridView1.getChildAt(position); //从gridview获取每项Item
                TextView t = (TextView) v.findViewById(R.id.nameone); //取TextView
                String content = (String) t.getText();
                // 我的红包 opens PersonalWallet, 我的路线 opens OftenRoad and 我的订单 opens MyOrder. Any
                // other text does nothing.
                switch (content) {
                    case "我的红包":
                        Log.d("--content",t.getText()+"switch");
                        Intent redpack = new Intent(getApplicationContext(),PersonalWallet.class);
                        startActivity(redpack);
                        break;
                    case "我的路线":
                        Log.d("--content",t.getText()+"switch");
                        Intent route = new Intent(getApplicationContext(),OftenRoad.class);
                        startActivity(route);
                        break;
                    case "我的订单":
                        Log.d("--content",t.getText()+"switch");
                        Intent myorder = new Intent(getApplicationContext(),MyOrder.class);
                        startActivity(myorder);
                }


            }
        });
        //配置适配器
        String[] from = {"img", "title"};
        // Same key-to-view pairing as the upper grid: img holds a drawable resource and title a
        // label.
        int[] to = {R.id.img, R.id.tv_title};
        SimpleAdapter sim_adapter = new SimpleAdapter(PersonalCenter.this, datalist, R.layout.grid_two_item_two, from, to);
        gridView.setAdapter(sim_adapter);
        //配置监听事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View v = gridView.getChildAt(position); //从gridview获取每项Item
                TextView t = (TextView) v.findViewById(R.id.tv_title); //取TextView
                String content = (String) t.getText();

                // The two agreement labels open AgreeActivty with the matching UrlUtils address in
                // the url extra. The other labels open their screens directly, and unknown text is
                // ignored.
                switch (content) {
                    case "用户服务协议":
                        Intent serviceRules = new Intent(getApplicationContext(),AgreeActivty.class);
                        serviceRules.putExtra("url", UrlUtils.serviceRules);
                        startActivity(serviceRules);
                        break;
                    case "隐私政策协议":
                        Intent privatedRules = new Intent(getApplicationContext(),AgreeActivty.class);
                        privatedRules.putExtra("url",UrlUtils.privateRules);
                        startActivity(privatedRules);
                        break;
                    case "问题反馈":
                        Log.d("--content",t.getText()+"switch");
                        Intent feedback = new Intent(getApplicationContext(),FeedBackContent.class);
                        startActivity(feedback);
                        break;
                    case "我的消息":
                        Log.d("--content",t.getText()+"switch");
                        Intent message = new Intent(getApplicationContext(),MyMessage.class);
                        startActivity(message);
                        break;
                    case "设置":
                        Log.d("--content",t.getText()+"switch");
                        Intent settings = new Intent(getApplicationContext(),PersonalSettings.class);
                        startActivity(settings);
                        break;
                    case "我的邀请":
                        Log.d("--content",t.getText()+"switch");
                        Intent invite = new Intent(getApplicationContext(),PersonalInvitedActivity.class);
                        startActivity(invite);
                        break;
                }
            }
        });

    }
    /**
     * Requests the user's base info with the saved token and updates the header or redirects to
     * login from the reply.
     */
    private void baseInfoQuery() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", "13000000000");
        Gson gson = new Gson();
        String jsonData = gson.toJson(map);

        try {
            //得到token
            String token = SharedUtils.getToken(this, "jfduser", "token");
            //获取一个Retrofit实例
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(UrlUtils.baseInfo)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            //获取接口实例
            JFDUserRequest jfdUserRequest = retrofit.create(JFDUserRequest.class);

            Call<ResponseBody> call = jfdUserRequest.base_info(token,"");
            // Retrofit on Android delivers these callbacks on the main thread by default, which
            // the setText and startActivity calls below rely on.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A null body from an unsuccessful response, malformed JSON or a missing
                        // key throws here and is caught below, leaving the header as it was.
                        String content = response.body().string();
                        JSONObject jsonObject = new JSONObject(content);
                        Log.d("--data",content);
                        String code = jsonObject.getString("code");
                        String desc = jsonObject.getString("desc");
                        // code is compared as text. "0000" fills the header, "0010" sends the user
                        // to log in, and any other value changes nothing.
                        if (code.equals("0000")){
                            String data = jsonObject.getString("data");
                            // data is itself parsed as a JSON object holding nickname, photo_url
                            // and phone.
                            JSONObject jso = new JSONObject(data);
                            String name = jso.getString("nickname");
                            String photo_url = jso.getString("photo_url");
                            String phone = jso.getString("phone");
                            user_phone.setText(phone);
                            user_name.setText(name);
                            // Glide loads the photo URL as a bitmap and sets it into the circular
                            // head view once it arrives.
                            Glide.with(getApplicationContext()).load(photo_url).asBitmap().into(head);
                        }else
                        if (code.equals("0010")) {
                            Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_LONG).show();
                            Intent userLogin = new Intent(getApplicationContext(), UserLogin.class);
                            startActivity(userLogin);
                            // finish removes this screen from the back stack, so pressing back on
                            // the login screen does not return here.
                            finish();
                        }
                       } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // A network failure leaves the header with its previous values.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t){
                    }
            });
        } catch (Exception e) {
            e.printStackTrace();
            }
        }


    /**
     * Must run after setContentView, because findViewById returns null before the layout is
     * inflated.
     */
    private void InitWidget() {
        user_name = (TextView) findViewById(R.id.user_name);
        head = (CircleImageView) findViewById(R.id.personal_head);
        user_phone = (TextView) findViewById(R.id.user_phone);
    }

    //初始化list数值
    private List<Map<String, Object>> datalist;
    /**
     * datalist1 feeds grid_one and datalist feeds grid_two. Both stay null until initdata builds
     * them.
     */
    private List<Map<String, Object>> datalist1;

    /**
     * Builds each list from parallel arrays in which entry i pairs image i with label i. Each
     * image array must be at least as long as its label array, or the loop throws
     * ArrayIndexOutOfBoundsException. The lists get 3 and 5 entries.
     */
    private void initdata() {
        int[] imgone = {R.mipmap.order, R.mipmap.wallet, R.mipmap.route};
        String[] nameone = {"我的订单", "我的红包", "我的路线"};
        datalist1 = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < nameone.length; i++) {
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("imgone", imgone[i]);
            map1.put("nameone", nameone[i]);

            datalist1.add(map1);
        }
        int[] img = {R.mipmap.invitation, R.mipmap.problem, R.mipmap.agreement, R.mipmap.privacy, R.mipmap.setup};
        String[] name = {"我的邀请", "问题反馈", "用户服务协议", "隐私政策协议", "设置"};
        datalist = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < name.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("img", img[i]);
            map.put("title", name[i]);

            datalist.add(map);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        baseInfoQuery();
    }

    @Override
    public void onClick(View v) {
        // Only the back row and the avatar register this listener. Back closes the screen and the
        // avatar opens BasePersonalInfo.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.personal_head:
                Intent personalInfo = new Intent(this, BasePersonalInfo.class);
                startActivity(personalInfo);
                break;
        }
    }

}
