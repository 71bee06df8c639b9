/*
 * Fetches the user's saved routes for the current city code and returns them as OrderEntity
 * objects. The city code comes from the "jfduser" preferences and the token from SharedUtils. Both
 * go out through OkHttpUtils as the "desc"/"data" pair the other models use. The list field keeps
 * the result of the last successful query and is passed again on failure. A caller may therefore
 * receive null before any query succeeds, or an older list after a failed one.
 */
package com.nornedex.jfduser.index.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.OrderEntity;
import com.nornedex.personalcenter.Contract.OftenWayContract;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OftenWayModelImpl implements OftenWayContract.OftenWayModel {
    /**
     * Null until a "0000" response arrives; each success assigns a new list.
     */
    protected List<OrderEntity> list;

    @Override
    public void queryWay(final Context context, final OftenWayContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/path/query";
        String token = SharedUtils.getToken(context,"jfduser","token");
        SharedPreferences preferences = context.getSharedPreferences("jfduser",Context.MODE_PRIVATE);
        // When no city code has been stored, the fixed default "0539" is sent as the serial.
        String citycode = preferences.getString("citycode","0539");
        Map<String,String> map = new HashMap<>();
        map.put("serial",citycode);
        Gson gson = new Gson();
        String data = gson.toJson(map);
        Map<String,String> datamap = new HashMap<>();
        datamap.put("desc",token);
        datamap.put("data",data);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
               callBack.showToast("网络连接错误，请稍后再试");
               // Unlike the other models, a network failure is also reported through queryWay with
               // false, carrying the list from the last success or null.
               callBack.queryWay(false,list);

            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                String code = object.getString("code");
                String desc = object.getString("desc");
                String json = object.getString("data");
                // Only "0000" updates the list. Other codes show the server's desc as a toast and
                // report a failed query.
                if (code.equals("0000")){
                    // Here data is a bare array; each element is turned back into a JSON string so
                    // Gson can bind it to OrderEntity.
                    JSONArray arry = JSON.parseArray(json);
                    list = new ArrayList<>();
                    for (int j = 0; j < arry.size(); j ++){
                        JSONObject jsonObject = arry.getJSONObject(j);
                        Gson gson = new Gson();
                        OrderEntity orderEntity = gson.fromJson(String.valueOf(jsonObject),OrderEntity.class);
                        list.add(orderEntity);
                    }
                    callBack.queryWay(true,list);
                } else {
                    callBack.showToast(desc);
                    callBack.queryWay(false,list);
                }

            }
        });

    }
}
