package com.nornedex.jfduser.personal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.request.JFDUserRequest;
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

public class RenameNick extends AppCompatActivity {
    @InjectView(R.id.img_clear)
    ImageView clear;
    @InjectView(R.id.et_rename_nick)
    EditText editname;
    @InjectView(R.id.submit_nick)
    Button submit;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename_nick);
        ButterKnife.inject(this);
    }

    @OnClick(R.id.img_clear)
    public void onClickClear(){
        editname.setText("");

    }

    @OnClick(R.id.submit_nick)
    public void onClidkSubmit(){
        if(TextUtils.isEmpty(editname.getText())){
                Toast.makeText(this,"请输入昵称",Toast.LENGTH_SHORT).show();
        }else {
            String token = SharedUtils.getToken(getApplicationContext(),"jfduser","token");
            Map<String,String> map = new HashMap<>();
            map.put("nickname",editname.getText().toString());
            Gson gson = new Gson();
            String data = gson.toJson(map);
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
                            RenameNick.this.finish();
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

    }
}
