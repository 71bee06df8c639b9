/*
 * Lists the user's red packets that are marked not available, fetched once when the activity is
 * created. onCreate sends a /ticket/query request with available set to false. It turns each
 * returned item into a RedPackEntity and hands the filled list to RedPackNotWorkAdapter on the UI
 * thread.
 */
package com.nornedex.personalcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.adapter.RedPackNotWorkAdapter;
import com.nornedex.entity.RedPackEntity;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.qualalia.personalcenter.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 未使用红包规则界面
 * */
public class RedPackNotUse extends AppCompatActivity {
    private List<RedPackEntity> list=new ArrayList<>();
    private ListView listview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_pack_not_use);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        init();
        // The list starts empty on each creation, and the response callback only appends to it.
        list=new ArrayList<>();
        String url= IpUtils.getUrl()+"/ticket/query";
        Map<String,String> map=new HashMap<>();
        map.put("available","false");
        Gson gson = new Gson();
        // The filter is sent as a JSON string, here {"available":"false"}, in the form field data,
        // with the stored token beside it under desc.
        String data = gson.toJson(map);
        String token=SharedUtils.getToken(RedPackNotUse.this,"jfduser","token");
        Map<String,String> datamap=new HashMap<>();
        datamap.put("desc",token);
        datamap.put("data",data);
        OkHttpUtils.getInstance(RedPackNotUse.this).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                Toast.makeText(getApplicationContext(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call call, String res) {
                JSONObject jo1 = JSONObject.parseObject(res);
                // Only code 0 fills the list; any other code leaves the screen empty with no
                // message.
                int ret = jo1.getInteger("code");
                if (ret == 0) {
                    String data = jo1.getString("data");
                    JSONArray jsonArray1 = JSON.parseArray(data);
                    for (int i = 0; i < jsonArray1.size(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray1.get(i);
                        String money = jsonObject.getString("money");
                        String end_date = jsonObject.getString("end_date");
                        // The threshold becomes the rule text, so a sill of 100 is shown as
                        // 满100可用.
                        String sill = "满" + jsonObject.getString("sill") + "可用";
                        RedPackEntity redPackEntity = new RedPackEntity();
                        redPackEntity.setMoney(money);
                        redPackEntity.setDate(end_date);
                        redPackEntity.setRules(sill);
                        // Entities are added in the order the server returns them.
                        list.add(redPackEntity);
                    }
                    // Parsing runs in the network callback, and only the adapter hookup is moved
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RedPackNotWorkAdapter r=new RedPackNotWorkAdapter(getApplicationContext(),list);
                            listview.setAdapter(r);
                        }
                    });
                }
            }
        });

    }
    private void init(){
        listview= (ListView) findViewById(R.id.red_pack_not_use_list);
    }
}
