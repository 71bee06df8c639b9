/*
 * Submits a phone number and new password to the cipher endpoint and reports the outcome through
 * ChangePasswordContract.ICallBack. Gson turns phone and password into a JSON string that travels
 * as the "data" form field, next to an empty "desc". The reply's code is compared as the string
 * "0000", unlike the integer checks elsewhere in this package. A network failure shows a fixed
 * toast instead.
 */
package com.qualalia.userlogin.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.google.gson.Gson;
import com.qualalia.userlogin.contract.ChangePasswordContract;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangePasswordModelImpl implements ChangePasswordContract.ChangePasswordModel {

    @Override
    public void submit(final Context context, String phone, String passwd, final ChangePasswordContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/user/cipher";
        String token = SharedUtils.getToken(context,"jfduser","token");
        Map<String,String> map = new HashMap<>();
        map.put("phone",phone);
        map.put("password",passwd);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // The outer form wraps the JSON, so the server sees data={"phone":...,"password":...}
        // rather than separate phone and password fields.
        Map<String,String> datamap = new HashMap<>();
        datamap.put("desc","");
        datamap.put("data",json);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.showToast("网络连接错误，请稍后再试");
            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                String code = object.getString("code");
                String desc = object.getString("desc");
                // submit(true) fires only for code "0000". The toast carries the server's desc.
                if (code.equals("0000")) {
                    callBack.submit(true);
                }
                callBack.showToast(desc);
            }
        });
    }
}
