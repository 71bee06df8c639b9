package com.nornedex.jfduser.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.adapter.IndustryOneGradeAdatper;
import com.nornedex.jfduser.adapter.OrderInProgressAdapter;
import com.nornedex.jfduser.entity.IndustryEntivity;
import com.nornedex.jfduser.entity.TwoGradeEntity;
import com.nornedex.jfduser.request.JFDUserRequest;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shows the first-grade industry list from the server. Tapping an item whose count reads 1 saves
 * that industry as the user's occupation at once. Any other count opens IndustryGradeTwo with that
 * item's child list.
 */
public class IndustryActivity  extends AppCompatActivity {
    RecyclerView recyclerView;
    IndustryOneGradeAdatper oneGradeAdatper;
    IndustryEntivity entivity;
    TwoGradeEntity twoGrade;
    /**
     * Only this one request in onCreate ever fills this list, so it holds one load's entries.
     */
    List<IndustryEntivity> list = new ArrayList<>();
    ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        recyclerView = findViewById(R.id.one_grade_list);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlUtils.industry)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //创建 网络请求接口 的实例
        JFDUserRequest request = retrofit.create(JFDUserRequest.class);
        // The industry request is sent with an empty string argument.
        retrofit2.Call<ResponseBody> industry_ = request.industry_info("");
        industry_.enqueue(new Callback<ResponseBody>() {
            @SuppressLint("WrongConstant")
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    Log.d("--行业", result);
                    JSONObject jsonObject = new JSONObject(result);
                    String data = jsonObject.getString("data");
                    int code = jsonObject.getInt("code");
                    // Only code 0 fills the list. For any other code the adapter is still built
                    // below, over an empty list.
                    if (code == 0){
                        //遍历Data中内容
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            entivity = new IndustryEntivity();
                            JSONObject get_jsonobject = jsonArray.getJSONObject(i);
                            String name = get_jsonobject.getString("name");
                            Log.d("--行业name", name);
                            // getString returns the children array as JSON text. That text is
                            // parsed twice below: once as a JSONArray and once by Gson.
                            String children_list = get_jsonobject.getString("children");
                            entivity = new IndustryEntivity();
                            entivity.setOne_grade(name);
                            //将children的子集加入list对视中去
                            JSONArray jsonArray1 = new JSONArray(children_list);
                            Gson gson = new Gson();
                            ArrayList<TwoGradeEntity> two = (ArrayList<TwoGradeEntity>) gson.fromJson(children_list, new TypeToken<ArrayList<TwoGradeEntity>>() {
                            }.getRawType());
                            entivity.setChildren(two);

                            // With two or more children, each child name is logged. Otherwise
                            // index 0 is read, so an empty children array throws JSONException.
                            // That exception jumps to the catch below, so no adapter is set.
                            if (jsonArray1.length() > 1) {
                                Log.d("--二级","有二级");
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                    String two_name = jsonObject1.getString("name");
                                    Log.d("--child_name", two_name);
                                }
                            } else {
                                JSONArray jsonArray2 = new JSONArray(children_list);
                                JSONObject jsonObject2 = jsonArray2.getJSONObject(0);
                                String two_name = jsonObject2.getString("name");
                                Log.d("--行业children",two_name);
                            }
                            // The entry is added only after its children parsed without error.
                            list.add(entivity);
                        }
                    }
                    // The adapter is set up inside the callback, after the data has arrived.
                    // Retrofit on Android delivers this callback on the main thread.
                    oneGradeAdatper = new IndustryOneGradeAdatper(getApplicationContext(),list);
                    LinearLayoutManager linearLayoutManager_one_grade = new LinearLayoutManager(getApplicationContext());
                    linearLayoutManager_one_grade.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager_one_grade);
                    recyclerView.setAdapter(oneGradeAdatper);
                    oneGradeAdatper.setOnItemClickListener(new OrderInProgressAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemV, int ceratePosition) {
                            // The handler reads values from the tapped item's views, not from
                            // list.
                            TextView num = itemV.findViewById(R.id.grad_two_num);
                            TextView name_one = itemV.findViewById(R.id.tv_industry_one);
                            TextView list_get = itemV.findViewById(R.id.two_list_one);
                            Log.d("--"," size:"+num.getText()+" name:"+name_one.getText()+" list:"+list_get.getText());
                            Map<String, String> map = new HashMap<>();
                            // The request body is the JSON text {"occupation": <first-grade
                            // name>}.
                            map.put("occupation",name_one.getText().toString());
                            String s = new Gson().toJson(map);
                            // The count text must parse as an int, or NumberFormatException is
                            // thrown.
                            if (Integer.parseInt(num.getText().toString())==1){
                                String token = SharedUtils.getToken(getApplicationContext(), "jfduser", "token");
                                Retrofit retrofit1 = new Retrofit.Builder()
                                        .baseUrl(UrlUtils.editBaseInfo)
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build();
                                //创建 网络请求接口 的实例
                                JFDUserRequest request1 = retrofit1.create(JFDUserRequest.class);
                                retrofit2.Call<ResponseBody> edit_info = request1.edit_baseinfo(token,s);
                                edit_info.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                                        try {
                                            String result = response.body().string();
                                            Log.d("--result", result);
                                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                                            int code = jsonObject.getInteger("code");
                                            String desc = jsonObject.getString("desc");
                                            // Only code 0 shows desc and closes this page. Other
                                            // codes and network failures leave the page open with
                                            // no message.
                                            if (code == 0) {
                                                Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
                                                finish();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

                                    }
                                });
                            }else{
                                Intent intent = new Intent(getApplicationContext(), IndustryGradeTwo.class);
                                intent.putExtra("list",list_get.getText().toString());
                                // Request code 1 is matched in onActivityResult.
                                startActivityForResult(intent,1);
                            }
                        }

                    });

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    @Override
    protected void onActivityResult(int resultCode, int resultCode1, @Nullable Intent data) {
        super.onActivityResult(resultCode, resultCode1, data);
        // The first argument carries the request code 1 given to startActivityForResult.
        switch (resultCode) {
            case 1:
                //从行业二级列表返回且要求关闭时，finish()
                if (resultCode1 == 1 && data.getBooleanExtra("finish", false) == true) {
                    finish();
                }
                break;
        }
    }
}
