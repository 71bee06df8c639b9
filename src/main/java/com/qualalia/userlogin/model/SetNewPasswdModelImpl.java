/*
 * Sets a new password for a phone number. It posts a Gson-built JSON string of phone and password
 * as the "data" form field, with an empty "desc", to the cipher endpoint. A string code of "0000"
 * triggers submit(true) and a fixed success toast. Any other code toasts the server's desc, and a
 * network failure shows a fixed error toast.
 */
package com.qualalia.userlogin.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.google.gson.Gson;
import com.qualalia.userlogin.contract.SetNewPasswdContract;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SetNewPasswdModelImpl implements SetNewPasswdContract.SetNewPasswdModel {

    @Override
    public void submit(final Context context, final String phone, String passwd, final SetNewPasswdContract.ICallBack callBack) {
        // Any exception that reaches this catch is only printed, not reported through the
        // callback.
        try {
            String token = SharedUtils.getToken(context,"jfduser","token");
            String url = IpUtils.getUrl()+"/user/cipher";
            Map<String,String> map = new HashMap<>();
            map.put("password",passwd);
            map.put("phone",phone);
            Gson gson = new Gson();
            String json = gson.toJson(map);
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
                    // submit(true) is called before the toast, and a failed reply never calls
                    // submit(false).
                    if (code.equals("0000")) {
                        callBack.submit(true);
                        callBack.showToast("密码设置成功");
                    }else {
                        callBack.showToast(desc);
                    }

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
