/*
 * Loads the city list from the backend's /config/city endpoint through OkHttpUtils and reports it
 * through CityContract.CallBack. The response's "data" array is converted into CityEntity objects
 * one element at a time. A network failure reports false along with whatever the list field
 * currently holds. The same field is returned by the next call, success or failure.
 */
package com.nornedex.opencity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.entity.CityEntity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CityModelImpl implements CityContract.CityModel {
    /**
     * Shared between calls. It is null until the first successful response and is replaced only
     * when a response carries code "0000".
     */
    List<CityEntity> list;


    @Override
    public void queryCity(Context context,CityContract.CallBack callBack) {
        String url = IpUtils.getUrl() + "/config/city";
        // No request parameters are sent; the outcome is reported only through the two callbacks
        // below.
        OkHttpUtils.getInstance(context).OkResult(url, null, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                //数据获取错误
                callBack.state(false,list);
            }
            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                String dataresult = object.getString("data");
                String code = object.getString("code");
                // Only code "0000" rebuilds the list. Any other code reports failure, with
                // the previous list or null.
                if (code.equals("0000")){
                    list = new ArrayList<CityEntity>();
                    JSONArray array = JSON.parseArray(dataresult);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject cityObject = (JSONObject) array.get(i);
                        // Each element is written back to JSON text and read by Gson, so the keys
                        // fill CityEntity's fields by Gson's name matching.
                        Gson gson = new Gson();
                        CityEntity cityEntity = gson.fromJson(String.valueOf(cityObject), CityEntity.class);
                        list.add(cityEntity);
                    }
                }
                callBack.state(code.equals("0000"),list);
            }
        });
    }
}
