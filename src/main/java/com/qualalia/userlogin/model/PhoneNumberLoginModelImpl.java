/*
 * Handles phone-and-password login against the password-login endpoint, with two methods that post
 * the same phone and password fields. checkPaswd acts only on the reply meaning the account has no
 * password yet, and steers the view to ChangePassword. pwlogin does the actual login. On code
 * "0000" it stores the token and user id in the "jfduser" preferences, sets the login flag, opens
 * the main route and posts "finish" on RxBus. Any other code goes back through state(false, desc).
 */
package com.qualalia.userlogin.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.github.mzule.activityrouter.router.Routers;
import com.qualalia.userlogin.contract.PhoneNumberLoginContract;
import com.qualalia.userlogin.view.ChangePassword;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PhoneNumberLoginModelImpl implements PhoneNumberLoginContract.PhoneNumberLoginModel {
    @Override
    public void checkPaswd(Context context, final String phone, String passwd, final PhoneNumberLoginContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/user/login/password";
        Map<String,String> map = new HashMap<>();
        map.put("phone",phone);
        map.put("password",passwd);
        OkHttpUtils.getInstance(context).OkResult(url, map, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                String code = object.getString("code");
                String desc = object.getString("desc");
                // "0111": the account has no password yet
                if (code.equals("0111")) {
                    callBack.state(false,"请设置密码");
                    callBack.navigation(ChangePassword.class,phone);
                }
            }
        });
    }

    @Override
    public void pwlogin(final Context context, String phone, String passwd, final PhoneNumberLoginContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/user/login/password";
        Map<String,String> datamap = new HashMap<>();
        datamap.put("phone",phone);
        datamap.put("password",passwd);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The exception's text is passed as the state message, unlike the fixed network
                // toasts elsewhere in this package.
                callBack.state(false,e.toString());
            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                String code = object.getString("code");
                String desc = object.getString("desc");
                if (code.equals("0000")) {
                    String result = object.getString("data");
                    JSONObject jsonObject = JSON.parseObject(result);
                    String token = jsonObject.getString("token");
                    // The token, the user id and "isLogin" are written here; "isLogined" is not.
                    SharedUtils.setToken(context,"jfduser","token",token);
                    SharedUtils.setUserId(context,"jfduser","userid",jsonObject.getString("id"));
                    callBack.state(true,desc);
                    // The flag is saved with commit, which writes synchronously, so it is stored
                    // before Routers.open runs on the next lines.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("jfduser", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isLogin",true);
                    editor.commit();
                    Routers.open(context,"nornedex://main");
                    // The main route opens first; then the plain string "finish" is posted on the
                    // default RxBus for any subscriber to act on.
                    RxBus.getDefault().post("finish");
                } else {
                    callBack.state(false,desc);
                }
            }
        });
    }
}
