/*
 * Sends SMS verification codes and completes a third-party login by binding a phone number. Both
 * are form posts through the shared OkHttpUtils instance to paths under IpUtils.getUrl(). Results
 * come back only through the ICallBack: a toast for every outcome, plus getSmsCodeState or
 * bindPhoneState on success. On a successful bind the returned id and token are stored in the
 * "jfduser" preferences along with both login flags, so the session can be read from there
 * afterwards. The bind sends the code the user entered, so getSmsCode is expected to run before
 * bindPhone.
 */
package com.qualalia.userlogin.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.qualalia.userlogin.BindEntity;
import com.qualalia.userlogin.contract.BindPhoneContract;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BindPhoneModelImpl implements BindPhoneContract.BindPhoneModel {

    @Override
    public void getSmsCode(final Context context, String phone, final BindPhoneContract.ICallBack callBack) {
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
                // Only a numeric code of 0 counts as success. Any other value shows the server's
                // desc and does not call getSmsCodeState, so the caller never receives false.
                if (code == 0) {
                    callBack.showToast("获取验证码成功");
                    callBack.getSmsCodeState(true);
                }else {
                    callBack.showToast(desc);
                }

            }
        });
    }

    @Override
    public void bindPhone(final Context context, BindEntity entity, final BindPhoneContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/user/login/third";
        Map<String,String> datamap = new HashMap<>();
        // Form fields come straight from BindEntity. credential is always sent empty, and the SMS
        // code from the earlier getSmsCode step goes along as "code".
        datamap.put("thirdparty",entity.getType());
        datamap.put("identifier",entity.getId());
        datamap.put("credential","");
        datamap.put("portrait_url",entity.getIconUrl());
        datamap.put("phone",entity.getPhone());
        datamap.put("code",entity.getCode());
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.showToast("网络连接失败，请稍后再试");
            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                int code = object.getInteger("code");
                if (code == 0){
                    // data arrives as a nested JSON string, which is parsed again to pull out id
                    // and token.
                    String data = object.getString("data");
                    JSONObject object1 = JSON.parseObject(data);
                    String userid = object1.getString("id");
                    String token = object1.getString("token");
                    SharedUtils.setUserId(context,"jfduser","userid",userid);
                    SharedUtils.setToken(context,"jfduser","token",token);
                    // Both "isLogin" and "isLogined" are set to true, so code that checks either
                    // key sees the user as logged in.
                    SharedUtils.setLogined(context,"jfduser","isLogin",true);
                    SharedUtils.setLogined(context,"jfduser","isLogined",true);
                    callBack.showToast("绑定成功");
                    callBack.bindPhoneState(true);
                }else {
                    callBack.showToast("绑定失败");
                }
            }
        });
    }
}
