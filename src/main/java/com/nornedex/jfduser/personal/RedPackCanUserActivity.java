/*
 * Fetches the red packs the user can still use, lists them, and hands the tapped one back to the
 * activity that opened this screen. onCreate finds the list view and starts one asynchronous
 * request carrying the stored token and a JSON filter. The response is parsed with fastjson into
 * RedPackEntity objects, which fill the list field and feed a RecyclerView adapter. A tap on a row
 * rebuilds an entity from that row's texts, sets it as the result and closes the screen, so the
 * caller should start this activity for a result.
 */
package com.nornedex.jfduser.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.adapter.OrderInProgressAdapter;
import com.nornedex.jfduser.adapter.RedPackCanUseAdapter;
import com.nornedex.jfduser.entity.RedPackEntity;
import com.nornedex.jfduser.request.JFDUserRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RedPackCanUserActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Replaced with a fresh list on each successful response with code 0; stays null until then.
     */
    private List<RedPackEntity> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_pack_can_user);
        recyclerView = findViewById(R.id.red_pack_list);
        // Runs once per creation, so rotating the screen or reopening it asks the server again.
        redPackCanUse();

    }

    private void redPackCanUse() {

        // Serialises to {"available":"true"}, the filter sent as the data argument alongside the
        // token.
        Map<String,String> map = new HashMap<>();
        map.put("available","true");
        Gson gson = new Gson();
        String data = gson.toJson(map);
        try {
            // The token is read from the "jfduser" preferences under the key "token".
            String  token = SharedUtils.getToken(this,"jfduser","token");
            // Retrofit rejects a base URL that does not end with "/", and the raw ResponseBody
            // return type means the Gson converter is not used to read this reply.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlUtils.redPackCanUse).addConverterFactory(GsonConverterFactory.create()).build();
            JFDUserRequest request = retrofit.create(JFDUserRequest.class);
            Call<ResponseBody> bodyCall = request.all_red_pack(token,data);
            // enqueue runs the call off the main thread; on Android Retrofit delivers onResponse
            // and onFailure on the main thread, which is why the RecyclerView can be set up
            // directly inside them.
            bodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String result = response.body().string();
                        Log.d("--data",result);
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        int code = jsonObject.getInteger("code");
                        // Only code 0 builds the list; any other code leaves the screen empty with
                        // no message.
                        if(code==0){
                            // The "data" field is read as a string and parsed again as a JSON
                            // array of red pack objects.
                            JSONArray array = JSON.parseArray(jsonObject.getString("data"));
                             list = new ArrayList<>();
                            for(int i =0;i<array.size();i++){

                                JSONObject one = (JSONObject) array.get(i);
                                String id = one.getString("id");
                                String money = one.getString("money");
                                // The server's "sill" value is stored as the entity's rules.
                                String rule = one.getString("sill");
                                String date = one.getString("end_date");
                                Log.d("--red",money+" "+rule+" "+date);

                                RedPackEntity entity = new RedPackEntity();
                                entity.setId(id);
                                entity.setMoney(money);
                                entity.setDate(date);
                                entity.setRules(rule);
                                list.add(entity);
                            }

                            LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            // Application context is passed, so the adapter does not hold this
                            // activity.
                            RedPackCanUseAdapter adapter = new RedPackCanUseAdapter(getApplicationContext(),list);
                            recyclerView.setLayoutManager(manager);
                            recyclerView.setAdapter(adapter);

                            // The listener is set after setAdapter, so it takes effect on the
                            // adapter that is already attached.
                            adapter.setOnItemClickListener(new OrderInProgressAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    RelativeLayout layout = view.findViewById(R.id.can_use_button);
                                    TextView textId = view.findViewById(R.id.red_id);
                                    TextView textMoney = view.findViewById(R.id.red_pack_money_can_use);
                                    TextView textRule = view.findViewById(R.id.tv_can_use_rule);
                                    Intent intent = new Intent();
                                    // Only id, money and rule are read back from the row's
                                    // TextViews; the date is not copied into the returned entity.
                                    RedPackEntity entity = new RedPackEntity();
                                    entity.setId(textId.getText().toString());
                                    entity.setMoney(textMoney.getText().toString());
                                    entity.setRules(textRule.getText().toString());
                                    // hand the chosen red pack back to the caller
                                    intent.putExtra("redpack",entity);
                                    // Result code 1 with the "redpack" extra is what the caller
                                    // receives in onActivityResult.
                                    setResult(1,intent);
                                    finish();
                                }
                            });

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
