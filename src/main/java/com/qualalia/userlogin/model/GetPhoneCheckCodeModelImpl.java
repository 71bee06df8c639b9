/*
 * Runs a verify-then-send-code flow. phoneRegist asks the verify endpoint whether the number is
 * registered and, only if it is, goes straight on to getCode to request an SMS; checkPhone then
 * posts the entered code to the contrast endpoint. Every request goes through OkHttpUtils and
 * reports back through GetPhoneCheckCodeContract.ICallBack. On the success path the presenter
 * therefore sees phoneRegistState, then getCode, then checkPhoneState. A network failure gives the
 * same error toast in all three methods.
 */
package com.qualalia.userlogin.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.qualalia.userlogin.contract.GetPhoneCheckCodeContract;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GetPhoneCheckCodeModelImpl implements GetPhoneCheckCodeContract.GetPhoneCheckModel {

    @Override
    public void phoneRegist(final Context context, final String phone, final GetPhoneCheckCodeContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/user/verify";
        Map<String,String> map = new HashMap<>();
        map.put("phone",phone);
        OkHttpUtils.getInstance(context).OkResult(url, map, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.showToast("网络连接错误，请稍后再试");
            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                String code = object.getString("code");
                String desc = object.getString("desc");
                // getBooleanValue yields false when data is missing, so the branch rests on data
                // alone. A reply without data takes the not-registered toast.
                boolean data = object.getBooleanValue("data");
                if (data) {
                    // The state callback fires before the SMS request is sent, so the view learns
                    // the registration result even if sending the code fails later.
                    callBack.phoneRegistState(true);
                    getCode(context,phone,callBack);
                }else {
                    callBack.showToast("该手机号未注册");
                }
            }
        });
    }

    @Override
    public void checkPhone(final Context context, final String phone, String code, final GetPhoneCheckCodeContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/user/contrast";
        Map<String,String> datamap = new HashMap<>();
        datamap.put("phone",phone);
        datamap.put("code",code);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.showToast("网络连接错误，请稍后再试");
            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                int code1 = object.getInteger("code");
                String desc = object.getString("desc");
                // Code 0 passes the verified phone on through checkPhoneState and toasts desc,
                // while 64 only shows desc. Any other code gives neither a callback nor a toast.
                if (code1 == 0) {
                    callBack.checkPhoneState(true,phone);
                    callBack.showToast(desc);
                }else if (code1 == 64) {
                    callBack.showToast(desc);
                }

            }
        });
    }

    @Override
    public void getCode(Context context, String phone, final GetPhoneCheckCodeContract.ICallBack callBack) {
        String urlsms = IpUtils.getUrl()+"/user/sendSms";
        Map<String,String> datamap = new HashMap<>();
        datamap.put("phone",phone);
        OkHttpUtils.getInstance(context).OkResult(urlsms, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.showToast("网络连接错误，请稍后再试");
            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                int code1 = object.getInteger("code");
                String desc = object.getString("desc");
                // Both outcomes report through getCode, true for code 0 and false otherwise, and
                // both toast the server's desc.
                if (code1 == 0) {
                    callBack.getCode(true);
                    callBack.showToast(desc);
                }else {
                    callBack.getCode(false);
                    callBack.showToast(desc);
                }
            }
        });
    }
}
