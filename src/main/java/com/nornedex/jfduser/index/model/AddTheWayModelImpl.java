/*
 * Posts one data string to the add endpoint together with the stored token, then turns the JSON
 * reply into callback calls.
 */
package com.nornedex.jfduser.index.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.jfduser.index.Contract.AddTheWayContract;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AddTheWayModelImpl implements AddTheWayContract.AddTheWayModel {

    @Override
    public void submit(final Context context, String data, final AddTheWayContract.ICallBack callBack) {
        String url= UrlUtils.addPath+"add";
        // Reads the stored token using the names jfduser and token; the token is sent as the desc
        // request field.
        String number=SharedUtils.getToken(context,"jfduser", "token");
        Map<String ,String> parmarsrequest=new HashMap<>();
        parmarsrequest.put("desc", number);
        parmarsrequest.put("data",data);
        OkHttpUtils.getInstance(context).OkResult(url,parmarsrequest, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only produces a toast; submit is not called, so the view gets
                // no false result.
                callBack.showToast("网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject resopnsejson= JSON.parseObject(response);
                int code=resopnsejson.getInteger("code");
                String desc=resopnsejson.getString("desc");
                // Code 0 means success, and submit(true) fires before the server's desc is shown.
                // Any other code shows desc alone, so submit(false) is never sent.
                if (code==0){
                    callBack.submit(true);
                    callBack.showToast(desc);
                }else{
                    callBack.showToast(desc);
                }
            }
        });
    }
}
