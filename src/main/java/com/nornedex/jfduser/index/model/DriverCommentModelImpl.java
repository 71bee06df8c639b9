/*
 * Fetches the driver details for one order and submits the user's rating of that driver, each with
 * one request through OkHttpUtils. Both methods build the same pair of values: the stored login
 * token under "desc" and a JSON string of the request fields under "data". Results come back only
 * through the contract's ICallBack from inside the OkHttpUtils callbacks, not as return values.
 */
package com.nornedex.jfduser.index.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.DriverCommentEntity;
import com.nornedex.entity.DriverInfoEntity;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.index.Contract.DriverCommentContract;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DriverCommentModelImpl implements DriverCommentContract.DriverCommentModel {

    @Override
    public void queryInfo(final Context context, OrderEntity orderEntity, final DriverCommentContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/order/details";
        String token = SharedUtils.getToken(context,"jfduser","token");
        Map<String,String> map = new HashMap<>();
        map.put("code",orderEntity.getCode());
        Gson gson = new Gson();
        String data = gson.toJson(map);
        // The outer map carries the token as "desc" and the JSON body as the string "data", the
        // same shape every request in these models uses.
        Map<String,String> datamap = new HashMap<>();
        datamap.put("desc",token);
        datamap.put("data",data);

        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows a toast; queryInfo on the callback is not called,
                // so the caller gets no driver object in that case.
                callBack.showToast("网路连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {
                // Success path: code "0000", then the "data" object, then its "driver" object,
                // which Gson binds onto DriverInfoEntity. Any other code ends here with no toast
                // and no callback.
                JSONObject object = JSON.parseObject(response);
                if (object.getString("code").equals("0000")){
                    String data = object.getString("data");
                    String driver = JSON.parseObject(data).getString("driver");
                    JSONObject driverObject = JSON.parseObject(driver);
                    Gson gson = new Gson();
                    // The fastjson object is turned back into a JSON string so Gson can bind it to
                    // the entity class.
                    DriverInfoEntity infoEntity = gson.fromJson(String.valueOf(driverObject), DriverInfoEntity.class);
                    callBack.queryInfo(true,infoEntity);
                }
            }
        });

    }

    @Override
    public void submit(Context context, DriverCommentEntity entity, final DriverCommentContract.ICallBack callBack) {
        // This map holds Object values, so grade, label and content keep whatever types their
        // getters return when Gson writes them, unlike the String-only maps elsewhere.
        Map<String,Object> map = new HashMap<>();
        map.put("code",entity.getOrdercode());
        map.put("evaluate_grade",entity.getEvaluate_grade());
        map.put("evaluate_label",entity.getEvaluate_label());
        map.put("evaluate_content",entity.getEvaluate_content());
        Gson gson = new Gson();
        String data = gson.toJson(map);
        String token = SharedUtils.getToken(context,"jfduser","token");
        String url = IpUtils.getUrl()+"/order/evaluate";
        Map<String,String> datamap = new HashMap<>();
        datamap.put("desc",token);
        datamap.put("data",data);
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
                // The server's desc is toasted in both branches; submit(true) follows the toast
                // only on "0000", and a rejected rating is never reported through submit(false).
                if (code.equals("0000")){
                    callBack.showToast(desc);
                    callBack.submit(true);
                }else {
                    callBack.showToast(desc);
                }
            }
        });

    }
}
