/*
 * Checks whether a phone number is already registered before password recovery goes on. A numeric
 * code of 0 with data true hands the phone back through phoneState(true, phone), and data false
 * shows a not-registered toast. A non-zero code gives no callback and no toast, while a network
 * failure shows a fixed toast.
 */
package com.qualalia.userlogin.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.qualalia.userlogin.contract.FoundPasswdContract;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FoundPasswdModelImpl implements FoundPasswdContract.FoundPasswdModel {

    /**
     * phone is final so that the asynchronous callback can pass the same number back through
     * phoneState.
     */
    @Override
    public void PhoneRegist(Context context, final String phone, final FoundPasswdContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/user/verify";
        Map<String,String> datamap = new HashMap<>();
        datamap.put("phone",phone);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.showToast("网络连接失败，请稍后再试");
            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                int code = object.getInteger("code");
                if (code == 0) {
                    boolean ischeck = object.getBoolean("data");
                    if (ischeck) {
                        callBack.phoneState(true,phone);
                    }else {
                        callBack.showToast("该手机没有注册过");
                    }
                }

            }
        });
    }
}
