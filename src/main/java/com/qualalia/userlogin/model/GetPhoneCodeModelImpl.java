/*
 * Requests an SMS code for a phone number and verifies the entered code, as two independent posts
 * through OkHttpUtils to the sendSms and contrast endpoints. Neither method checks registration
 * first, and nothing is written to preferences. The caller sets the order by calling getCode
 * before checkPhone. Results reach GetPhoneCodeContract.ICallBack as toasts, plus
 * checkPhoneState(true) when verification succeeds.
 */
package com.qualalia.userlogin.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.qualalia.userlogin.contract.GetPhoneCodeContract;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GetPhoneCodeModelImpl implements GetPhoneCodeContract.GetPhoneCodeModel {
    @Override
    public void getCode(Context context, String phone, final GetPhoneCodeContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/user/sendSms";
        Map<String,String> datamap = new HashMap<>();
        datamap.put("phone",phone);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.showToast("网络连接错误，请稍后再试");
            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                int code = object.getInteger("code");
                String desc = object.getString("desc");
                // A code of 0 gives only a fixed toast with no state callback, and any other code
                // toasts the server's desc.
                if (code == 0) {
                    callBack.showToast("获取验证码成功");
                }else {
                    callBack.showToast(desc);
                }

            }
        });

    }

    @Override
    public void checkPhone(Context context, String phone, String code, final GetPhoneCodeContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/user/contrast";
        Map<String,String> datamap = new HashMap<>();
        datamap.put("phone",phone);
        datamap.put("code",code);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.showToast("网络连接失败，请稍后再试");
            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                int code = object.getInteger("code");
                String desc = object.getString("desc");
                // Only success reaches checkPhoneState, which is never called with false; a
                // failure shows up only as a toast of desc.
                if (code == 0) {
                    callBack.checkPhoneState(true);
                }else {
                    callBack.showToast(desc);
                }
            }
        });
    }
}
