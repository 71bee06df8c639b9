/*
 * Backs address selection with three backend calls: checking that a city is served, loading saved
 * addresses and adding a new one. getCity reads the served-city list without a token.
 * queryOftenAddr and addAddr send the stored login token under desc and their JSON payload under
 * data. Saved addresses are collected into the instance's list field, which is shared between
 * calls and handed to the callback on both success and failure.
 */
package com.nornedex.jfduser.index.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.index.Contract.SelectAddressContract;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SelectAddressModelImpl implements SelectAddressContract.SelectAddressModel {
    /**
     * Filled by queryOftenAddr and passed by reference to the callback. Nothing in this class
     * clears it, so repeated queries on one instance append to the same list.
     */
    private List<OrderEntity.GetAddr> list = new ArrayList<>();

    /**
     * The given name gets the 市 suffix before comparing, so city "X" matches only an entry named
     * exactly "X市". The first match reports true and returns. A non-0000 code or no match falls
     * through to report false.
     */
    @Override
    public void getCity(Context context, final String city, final SelectAddressContract.ICallBack callBack) {
        final String url = IpUtils.getUrl() + "/config/city";
        OkHttpUtils.getInstance(context).OkResult(url, null, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.getCityState(false);
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                String dataresult = object.getString("data");
                String state = object.getString("code");
                if (state.equals("0000")) {
                    JSONArray array = JSON.parseArray(dataresult);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object1 = (JSONObject) array.get(i);
                        String cityname = object1.getString("name");
                        if (cityname.equals(city + "市")) {
                            String cityid = object1.getString("serial");
                            callBack.getCityState(true);
                            return;
                        }
                    }
                }
                callBack.getCityState(false);
            }
        });
    }

    /**
     * Posts the code as serial. On 0000 every item is bound to OrderEntity.GetAddr by Gson,
     * appended, and the list is reported. On 0010 the server's desc is shown and the login route
     * is opened through Routers. Other codes call nothing back.
     */
    @Override
    public void queryOftenAddr(final Context context, String code, final SelectAddressContract.ICallBack callBack) {
        final String url = IpUtils.getUrl() + "/site/query";
        String token = SharedUtils.getToken(context, "jfduser", "token");
        Map<String, String> map = new HashMap<>();
        map.put("serial", code);
        Gson gson = new Gson();
        String data = gson.toJson(map);
        Map<String, String> datamap = new HashMap<>();
        datamap.put("desc", token);
        datamap.put("data", data);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Even on network failure the callback receives the shared list, holding whatever
                // earlier successful queries appended.
                callBack.queryOftenAddrState(false, list);
            }

            @Override
            public void onResponse(Call call, String response) {
                Log.d("--" , response);
                JSONObject object = JSON.parseObject(response);
                String code = object.getString("code");
                String desc = object.getString("desc");
                if (code.equals("0000")) {
                    String data = object.getString("data");
                    JSONArray array = JSON.parseArray(data);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object1 = (JSONObject) array.get(i);
                        Gson gson = new Gson();
                        OrderEntity.GetAddr getAddr = gson.fromJson(String.valueOf(object1), OrderEntity.GetAddr.class);
                        list.add(getAddr);
                    }
                    callBack.queryOftenAddrState(true, list);
                }else if(code.equals("0010")){
                    callBack.showTost(desc);
                    Routers.open(context,"nornedex://login");
                }
            }
        });
    }

    /**
     * Copies the six SendAddr fields into the JSON payload. A 0000 reply reports true and then
     * shows the server message, and any other code shows only the message. Only a network failure
     * reports false.
     */
    @Override
    public void addAddr(Context context, OrderEntity.SendAddr sendAddr, final SelectAddressContract.ICallBack callBack) {
        String token = SharedUtils.getToken(context, "jfduser", "token");
        String url = IpUtils.getUrl() + "/site/add";
        Map<String, String> map = new HashMap<>();
        map.put("name", sendAddr.getName());
        map.put("description", sendAddr.getDescription());
        map.put("longitude", sendAddr.getLongitude());
        map.put("latitude", sendAddr.getLatitude());
        map.put("contacts_name", sendAddr.getContacts_name());
        map.put("contacts_phone", sendAddr.getContacts_phone());
        Gson gson = new Gson();
        String data = gson.toJson(map);
        Map<String, String> datamap = new HashMap<>();
        datamap.put("desc", token);
        datamap.put("data", data);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.addAddrState(false);
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                String code = object.getString("code");
                String desc = object.getString("desc");
                if (code.equals("0000")) {
                    callBack.addAddrState(true);
                    callBack.showTost(desc);
                } else {
                    callBack.showTost(desc);
                }
            }
        });
    }
}
