/*
 * Shows the driver for an order and lets the user rate and comment on them. onCreate binds the
 * views, fills a grid of fixed praise tags, links the rating bar to a text label, reads the order
 * from the launching intent and then asks the server for the order's details. That asynchronous
 * reply fills the driver header and enables the dial button. The submit handler packs the order
 * code, a 0–100 grade, the label and the typed comment into JSON, posts it with the stored token
 * and shows the server's desc in a toast.
 */
package com.nornedex.jfduser.index;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.RequestUtils;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.entity.OrderEntity;
import com.nornedex.jfduser.self_widget.CircleImageView;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DriverComment extends AppCompatActivity {

    /**
     * Each view id is bound to two fields. Both names refer to the same view, and the code below
     * reads and writes through either one.
     */
    @InjectView(R.id.driver_name)
    TextView drivername;
    @InjectView(R.id.driver_name)
    TextView driverName;
    @InjectView(R.id.tv_car_license)
    TextView driverlicence;
    @InjectView(R.id.tv_car_license)
    TextView driverLicence;
    @InjectView(R.id.driver_phone)
    TextView driverphone;
    @InjectView(R.id.driver_phone)
    TextView driverPhone;
    @InjectView(R.id.car_type)
    TextView car_type;
    @InjectView(R.id.car_type)
    TextView carModel;

    /**
     * 司机头像
     */
    @InjectView(R.id.driver_photo_url)
    CircleImageView driverHead;
    @InjectView(R.id.driver_photo_url)
    CircleImageView circleImageView;
    /**
     * 电话
     */
    @InjectView(R.id.call_phone)
    ImageView phonecall;
    @InjectView(R.id.call_phone)
    ImageView callPhone;
    /**
     * 评论
     */
    @InjectView(R.id.star)
    RatingBar star;
    @InjectView(R.id.star_opinion)
    TextView opinion;
    @InjectView(R.id.submit_opinion)
    Button submit;
    @InjectView(R.id.et_opinion)
    EditText edit_opinion;
    @InjectView(R.id.driver_comment_order_code)
    TextView ordercode;
    private ImageButton back;

    private GridView gridView;
    private OrderEntity orderEntity;
    /**
     * Rows for the tag grid. Each map holds one tag under the key "title", which the SimpleAdapter
     * copies into tv_conmments.
     */
    private List<Map<String, Object>> datalist;
    /**
     * Order code copied from the intent extra and sent with the rating. The detail query instead
     * reads the same value back from the ordercode view's text.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_comment);
        // Must run after setContentView so the annotated fields can find their views; every later
        // step uses them.
        ButterKnife.inject(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView = (GridView) findViewById(R.id.comments);
        // datalist must be built before the adapter below is created from it.
        initdata();
        //去掉默认的点击高亮效果
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //简单适配器
        SimpleAdapter adapter = new SimpleAdapter(this, datalist, R.layout.grid_conmment_item, new String[]{"title"}, new int[]{R.id.tv_conmments});
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Walks the adapter's item count and restyles the child at each index. The tapped
                // view gets the selected background and the others get the unselected one, so one
                // tag at a time looks chosen.
                for (int i = 0; i < parent.getCount(); i++) {
                    View v = parent.getChildAt(i);
                    if (position == i) {
                        view.setBackgroundResource(R.drawable.grid_item_select);
                    } else {
                        //恢复原来的背景 
                        v.setBackgroundResource(R.drawable.grid_item_unselect);
                    }
                }
            }
        });
        star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Only whole ratings from 1 to 5 set a label; for example 3.0 gives "非常好". Any
                // other value, such as 0 or a half step, leaves the previous label text in place.
                if (v == 1.0) {
                    opinion.setText("好");
                } else if (v == 2.0) {
                    opinion.setText("很好");
                } else if (v == 3.0) {
                    opinion.setText("非常好");
                } else if (v == 4.0) {
                    opinion.setText("非常棒");
                } else if (v == 5.0) {
                    opinion.setText("超级棒");
                }
                Log.d("--star", "" + v + b + ratingBar.getRating() + " " + ratingBar.getStepSize());
            }
        });
        Log.d("--starnum", "" + star.getStepSize());
        // The launching intent must carry an OrderEntity under "order". Its code is shown in
        // ordercode before QueryDriverInfo runs, because that method reads the code from the view.
        orderEntity = (OrderEntity) getIntent().getSerializableExtra("order");
        ordercode.setText(orderEntity.getOrder_code());
        code = orderEntity.getOrder_code();
        Log.d("--code", ordercode.getText().toString());
        QueryDriverInfo();
    }

    //请求接口，获取司机信息
    private void QueryDriverInfo() {
        String token = SharedUtils.getToken(getApplicationContext(), "jfduser", "token");
        Map map = new HashMap();
        map.put("code", ordercode.getText().toString());
        // The body is JSON of the form {"code": order code}, sent together with the token read
        // from shared storage.
        String content = new Gson().toJson(map);
        retrofit2.Call call = RequestUtils.retrofitRequest(UrlUtils.queryOrderDetail).queryOrderDetail(token, content);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    String a = null;
                    // A null body, as Retrofit gives for a non-success HTTP status, ends the
                    // callback silently and leaves the driver fields empty.
                    if (response.body() == null) {
                        return;
                    }
                    a = response.body().string();
                    Log.d("--result", a);
                    JSONObject jsonObject = JSON.parseObject(a);
                    String code = jsonObject.getString("code");
                    // Only code "0000" fills the views. data and then data.driver are parsed in
                    // two steps to read the number, phone, name, model and photo_url.
                    if (code.equals("0000")) {
                        String detail = jsonObject.getString("data");
                        JSONObject obtail = JSON.parseObject(detail);
                        String status = obtail.getString("status");
                        String driver = obtail.getString("driver");
                        JSONObject ojtail = JSON.parseObject(driver);
                        String number = ojtail.getString("number");
                        final String phone = ojtail.getString("phone");
                        String name = ojtail.getString("name");
                        String model = ojtail.getString("model");
                        String photo_url = ojtail.getString("photo_url");
                        String brand = ojtail.getString("brand");
                        Glide.with(getApplicationContext()).load(photo_url).asBitmap().into(driverHead);
                        drivername.setText(name);
                        driverphone.setText(phone);
                        driverlicence.setText(number);
                        car_type.setText(model);
                        // The dial listener is set only after a successful query, so tapping the
                        // phone icon does nothing until then. It opens the dialer with tel: plus
                        // the phone number and does not place the call itself.
                        phonecall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                startActivity(intent);
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Builds six one-entry maps, one per tag, in display order.
     */
    private void initdata() {
        String[] str = new String[]{"速度快", "东西完好", "服务好", "按时到达", "态度好", "超级好"};
        datalist = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < str.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", str[i]);
            datalist.add(map);
        }
    }

    @OnClick(R.id.submit_opinion)
    public void onClick() {
        // Only the typed comment is checked. An empty field shows a toast (duration 1 equals
        // Toast.LENGTH_LONG) and sends nothing.
        if (TextUtils.isEmpty(edit_opinion.getText())) {
            Toast.makeText(getApplicationContext(), "请输入您对司机的评价", 1).show();
        } else {
            Map map = new HashMap();
            map.put("code", code);
            // Converts the rating to a 0–100 integer: 4.0 stars gives 80 and 3.5 gives 70. The
            // cast drops any fraction left after multiplying.
            map.put("evaluate_grade", "" + (int) (star.getRating() * 20));
            // The label sent is whatever text the rating listener last put in opinion, or the
            // layout's text if the rating never changed.
            map.put("evaluate_label", opinion.getText().toString());
            map.put("evaluate_content", edit_opinion.getText().toString());
            String content_json = new Gson().toJson(map);
            String token = SharedUtils.getToken(getApplicationContext(), "jfduser", "token");
            Call<ResponseBody> call = RequestUtils.retrofitRequest(UrlUtils.driverComment).driverComment(token, content_json);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A null body and a transport failure (see onFailure) both show the same
                        // submit-failed toast.
                        if (response.body() == null) {
                            Toast.makeText(getApplicationContext(), "评价提交失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String a = response.body().string();
                        Log.d("--result", a);
                        JSONObject js = JSON.parseObject(a);
                        String code = js.getString("code");
                        String desc = js.getString("desc");
                        // Both branches show the server's desc text, so success and rejection
                        // differ only in the message.
                        if (code.equals("0000")) {
                            Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "评价提交失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
