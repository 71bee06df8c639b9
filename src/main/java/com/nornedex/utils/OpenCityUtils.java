/*
 * Checks asynchronously whether the stored city is in the server's list of open cities and reports
 * the answer through CityOpenedCallBack. Because OkHttpUtils posts its results to the main thread,
 * the callback runs there on the network paths. It runs synchronously on the caller's thread when
 * no usable city is stored.
 */
package com.nornedex.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;

/**
 * 判断当前城市（"jfduser" 中的 "city"）是否已开通：与 /config/city 返回的城市名（如 "临沂市"）比较。
 */
public class OpenCityUtils {

    public void cityOpened(Context context, final CityOpenedCallBack callBack) {
        String city = SharedUtils.getCity(context, "jfduser", "city");
        // getCity yields an empty string when nothing is saved, so an unsaved city ends here with
        // false and no request.
        if (city == null || city.length() < 2) {
            callBack.cityopened(false);
            return;
        }
        // The city is stored as its first two characters ("临沂"); the server names end in 市.
        final String cityName = city.substring(0, 2) + "市";
        OkHttpUtils.getInstance(context).OkResult(IpUtils.getUrl() + "/config/city", null, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.cityopened(false);
            }

            @Override
            public void onResponse(Call call, String response) {
                boolean opened = false;
                try {
                    JSONObject object = JSON.parseObject(response);
                    // Only a code of "0000" counts; any other code, a missing data array or no
                    // matching name leaves opened false.
                    if ("0000".equals(object.getString("code"))) {
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; array != null && i < array.size(); i++) {
                            if (cityName.equals(array.getJSONObject(i).getString("name"))) {
                                opened = true;
                                break;
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    opened = false;
                }
                callBack.cityopened(opened);
            }
        });
    }

    public interface CityOpenedCallBack {
        void cityopened(boolean opened);
    }
}
