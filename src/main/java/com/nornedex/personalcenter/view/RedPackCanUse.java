/*
 * Lists the user's usable red packets fetched from the server and hands the one the user taps back
 * to the calling screen. The request sends the stored token as "desc" and a JSON string
 * {"available":"true"} as "data". When the response code is 0, each array item becomes a
 * RedPackEntity and the list is shown in a vertical RecyclerView. A tap returns result code 1 with
 * a "redpack" extra and closes the screen.
 */
package com.nornedex.personalcenter.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.adapter.RedPackCanUseAdapter;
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

public class RedPackCanUse extends AppCompatActivity {
	private RecyclerView recyclerView;
	private List<RedPackEntity> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_pack_can_user);
		ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
		StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
		recyclerView = (RecyclerView) findViewById(R.id.red_pack_list);
		redPackCanUse();
	}

	/**
	 * The filter map is serialized to a JSON string with Gson and sent as a single form value next
	 * to the token.
	 */
	private void redPackCanUse() {
		String url = IpUtils.getUrl() + "/ticket/query";
		String token = SharedUtils.getToken(RedPackCanUse.this, "jfduser", "token");
		Map<String, String> map = new HashMap<>();
		map.put("available", "true");
		Gson gson=new Gson();
		String data = gson.toJson(map);
		Map<String, String> datamap = new HashMap<>();
		datamap.put("desc", token);
		datamap.put("data", data);
		OkHttpUtils.getInstance(RedPackCanUse.this).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
			@Override
			public void onFailure(Call call, IOException e) {
				Toast.makeText(getApplicationContext(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(Call call, String response) {
				JSONObject jsonObject = JSON.parseObject(response);
				// Unboxed straight into an int. Any code other than 0 leaves the list empty, with
				// no message.
				final int code = jsonObject.getInteger("code");
				if (code == 0) {
						String data = jsonObject.getString("data");
						JSONArray jsonArray =JSON.parseArray(data);
						// A fresh list is built for each response, and the adapter is created only
						// after all items are added.
						list = new ArrayList<RedPackEntity>();
						for (int i = 0; i < jsonArray.size(); i++) {
							JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
							String id=jsonObject1.getString("id");
							String money=jsonObject1.getString("money");
							String sill=jsonObject1.getString("sill");
							String end_date=jsonObject1.getString("end_date");
							RedPackEntity redPackEntity=new RedPackEntity();
							redPackEntity.setId(id);
							redPackEntity.setMoney(money);
							// The server's end_date is stored as the date, and sill is stored as
							// the rules text shown on each row.
							redPackEntity.setDate(end_date);
							redPackEntity.setRules(sill);
							list.add(redPackEntity);
						}
						LinearLayoutManager layoutmanager = new LinearLayoutManager(RedPackCanUse.this, LinearLayoutManager.VERTICAL, false);
						final RedPackCanUseAdapter adapter = new RedPackCanUseAdapter(RedPackCanUse.this, list);
						recyclerView.setLayoutManager(layoutmanager);
						recyclerView.setAdapter(adapter);
						adapter.setOnItemClickListener(new RedPackCanUseAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(View itemView, int pos) {
								RelativeLayout button=(RelativeLayout) itemView.findViewById(R.id.can_use_button);
								TextView textid=(TextView) itemView.findViewById(R.id.red_id);
								TextView textmoney=(TextView) itemView.findViewById(R.id.red_pack_money_can_use);
								TextView  rule=(TextView) itemView.findViewById(R.id.tv_can_use_rule);
								Intent intent=new Intent();
								// The returned entity is rebuilt from the tapped row's text views,
								// not taken from list. It therefore carries the id, money and
								// rules exactly as displayed, and no date.
								RedPackEntity redPackEntity=new RedPackEntity();
								redPackEntity.setId(textid.getText().toString());
								redPackEntity.setMoney(textmoney.getText().toString());
								redPackEntity.setRules(rule.getText().toString());
								intent.putExtra("redpack",redPackEntity);

								// Result code 1 with the "redpack" extra tells the caller a red
								// packet was chosen.
								setResult(1,intent);
								finish();

							}
						});

					}
				}

		});
	}

}
