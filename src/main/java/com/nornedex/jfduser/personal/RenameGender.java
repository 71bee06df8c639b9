package com.nornedex.jfduser.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.request.JFDUserRequest;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RenameGender extends AppCompatActivity implements View.OnClickListener{
    private CheckBox male;
    private CheckBox female;
    private Button submit;
    private String data;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename_gender);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        male = (CheckBox) findViewById(R.id.check_male);
        male.setOnClickListener(this);
        female = (CheckBox) findViewById(R.id.check_female);
        female.setOnClickListener(this);
        submit = findViewById(R.id.gender_submit);

        Intent intent = getIntent();
        String gender = intent.getStringExtra("gender");
        if(gender.equals("男")){
            male.setChecked(true);
        }else{
            female.setChecked(true);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editGender();
            }
        });

    }

    private void editGender() {
        String token = SharedUtils.getToken(getApplicationContext(),"jfduser","token");
        if(male.isChecked()){
            Map<String,String> map = new HashMap<>();
            map.put("gender","male");
            Gson gson = new Gson();
            data = gson.toJson(map);
        }else  if(female.isChecked()){
            Map<String,String> map = new HashMap<>();
            map.put("gender","female");
            Gson gson = new Gson();
            data = gson.toJson(map);
        }

        Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlUtils.editBaseInfo).addConverterFactory(GsonConverterFactory.create()).build();
        JFDUserRequest request = retrofit.create(JFDUserRequest.class);
        Call<ResponseBody> body = request.edit_baseinfo(token,data);
        body.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    Log.d("--result",result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    int code = jsonObject.getInteger("code");
                    String desc = jsonObject.getString("desc");
                    if(code==0){
                        Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                        RenameGender.this.finish();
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

    // keeps the two check boxes mutually exclusive
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.check_male:
                if (male.isChecked()) {
                    female.setChecked(false);
                }
                break;

            case R.id.check_female:
                if (female.isChecked()) {
                    male.setChecked(false);
                }
                break;

            default:
                break;
        }
    }




}
