/*
 * Changes the logged-in user's phone number through a chain of posts, each started from the
 * success branch of the one before. checkPhone asks the verify endpoint whether the new number is
 * free and, if it is, calls getSmsCode. checkSmsCode checks the entered code and, on success,
 * calls submitPhone, which edits the profile with the stored token and then calls logout. The
 * caller starts only checkPhone and later checkSmsCode; the other steps follow on their own.
 * Results reach NewPhoneContract.ICallBack mostly as toasts, with checkPhone(true,true) for a
 * taken number and logout(boolean) at the end. A network failure produces a callback only in
 * logout.
 */
package com.qualalia.userlogin.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.google.gson.Gson;
import com.qualalia.userlogin.contract.NewPhoneContract;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class NewPhoneModelImpl implements NewPhoneContract.NewPhoneModel {

    @Override
    public void checkPhone(final Context context, final String phone, final NewPhoneContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/user/verify";
        Map<String,String> datamap = new HashMap<>();
        datamap.put("phone",phone);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                int code = object.getInteger("code");
                // A taken number stops the flow with a toast and checkPhone(true,true). A free
                // number goes on to request an SMS code, and a non-zero code does nothing.
                if (code == 0){
                    boolean isRegist = object.getBoolean("data");
                    if (isRegist) {
                        callBack.showToast("该手机号已被注册");
                        callBack.checkPhone(true,true);
                    }else {
                        getSmsCode(context,phone,callBack);
                    }
                }
            }
        });
    }

    @Override
    public void getSmsCode(final Context context, final String phone, final NewPhoneContract.ICallBack callBack) {
        String urlsms = IpUtils.getUrl()+"/user/sendSms";
        Map<String,String> datamap = new HashMap<>();
        datamap.put("phone",phone);
        OkHttpUtils.getInstance(context).OkResult(urlsms, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                int code = object.getInteger("code");
                String desc = object.getString("desc");
                // Both branches show the server's desc, so the same kind of toast appears whether
                // or not the send succeeded.
                if (code==0){
                    callBack.showToast(desc);
                }else {
                    callBack.showToast(desc);
                }
            }
        });
    }

    @Override
    public void checkSmsCode(final Context context, final String phone, String code, final NewPhoneContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/user/contrast";
        Map<String,String> datamap = new HashMap<>();
        datamap.put("phone",phone);
        datamap.put("code",code);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                int code = object.getInteger("code");
                String desc = object.getString("desc");
                // A matching code goes straight on to submitPhone with the same phone. The caller
                // hears of the successful check only through the later submit toast and the logout
                // result.
                if (code == 0) {
                    submitPhone(context,phone,callBack);
                }else {
                    callBack.showToast(desc);
                }

            }
        });
    }

    @Override
    public void submitPhone(final Context context, String phone, final NewPhoneContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/info/edit";
        String token = SharedUtils.getToken(context,"jfduser","token");
        // The new phone goes in as a Gson-serialized JSON string under "data", for example
        // {"phone":"..."}.
        Map<String,String> map = new HashMap<>();
        map.put("phone",phone);
        Gson gson = new Gson();
        String data = gson.toJson(map);
        Map<String,String> datamap = new HashMap<>();
        // the token travels in the "desc" field
        datamap.put("desc",token);
        datamap.put("data",data);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                int code = object.getInteger("code");
                String desc = object.getString("desc");
                // After a successful edit the user is logged out. logout reads the token again
                // from the "jfduser" preferences.
                if (code == 0) {
                    callBack.showToast(desc);
                    logout(context,callBack);
                }else {
                    callBack.showToast(desc);
                }
            }
        });
    }

    @Override
    public void logout(final Context context, final NewPhoneContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/user/logout";
        String token = SharedUtils.getToken(context,"jfduser","token");
        Map<String,String> datamap = new HashMap<>();
        // logout sends the token the same way submitPhone does, in the desc field, and sends no
        // data field.
        datamap.put("desc",token);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.logout(false);
            }
            @Override
            public void onResponse(Call call, String response) {
                // Any HTTP response counts as a successful logout; the body is not parsed.
                callBack.logout(true);
            }
        });
    }
}
