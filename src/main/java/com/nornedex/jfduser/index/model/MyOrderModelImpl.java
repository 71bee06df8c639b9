/*
 * Loads three order lists for the current user from the same "/order/finish" endpoint, told apart
 * only by the request body. The bodies are: status "4" with a date range, status "4" with
 * is_evaluate "false", and status "5". Each method sends the stored token as "desc" and the JSON
 * body as "data". It then binds each element of the returned array to an OrderEntity with Gson and
 * hands the list to MyOrderContract.ICallBack. Each successful response assigns a new ArrayList to
 * its field, so a list already passed to a callback is not refilled by later calls. Network
 * failures give only a toast, and non-zero codes give no callback.
 */
package com.nornedex.jfduser.index.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.index.Contract.MyOrderContract;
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

public class MyOrderModelImpl implements MyOrderContract.MyOrderModel {
    /**
     * Finished orders in the requested date range; a new list is assigned on each successful
     * orderDone.
     */
    private List<OrderEntity> doneList;
    /**
     * Orders fetched by orderOpinion; a new list is assigned on each successful response.
     */
    private List<OrderEntity> opinionList;
    /**
     * Orders fetched by orderCancel with status "5"; a new list is assigned on each successful
     * response.
     */
    private List<OrderEntity> cancelList;
    @Override
    public void orderDone(Context context, String startTime, String endTime, final MyOrderContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/order/finish";
        String token = SharedUtils.getToken(context,"jfduser","token");
        Map<String,Object> map = new HashMap<>();
        // Status is sent as the string "4", and both dates are passed through exactly as the
        // caller gives them.
        map.put("status","4");
        map.put("start_date",startTime);
        map.put("end_date",endTime);
        Gson gson = new Gson();
        String data = gson.toJson(map);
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
                JSONObject object = JSONObject.parseObject(response);
                int code = object.getInteger("code");
                String data = object.getString("data");
                // The data field is parsed before the code is checked, but it is only read inside
                // the success branch.
                JSONObject dataObject = JSON.parseObject(data);
                if (code == 0){
                    // total and size arrive as strings and are parsed just before the callback;
                    // for example, size "10" becomes 10 and total "256.5" becomes 256.5.
                    String total = dataObject.getString("total");
                    String size = dataObject.getString("size");
                    String orders = dataObject.getString("orders");
                    JSONArray array = JSON.parseArray(orders);
                    // An empty orders array yields an empty list, and the callback still fires
                    // with true.
                    doneList = new ArrayList<>();
                    for (int i = 0;i < array.size();i ++){
                        JSONObject object1 = (JSONObject) array.get(i);
                        OrderEntity orderEntity = new Gson().fromJson(String.valueOf(object1),OrderEntity.class);
                        doneList.add(orderEntity);

                    }
                    // The arguments are the success flag, the orders, size as an int, then total
                    // as a double.
                    callBack.orderDoneState(true,doneList,Integer.parseInt(size),Double.parseDouble(total));
                }

            }
        });

    }

    @Override
    public void orderOpinion(Context context, final MyOrderContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/order/finish";
        String token = SharedUtils.getToken(context,"jfduser","token");
        Map<String,Object> map = new HashMap<>();
        map.put("status","4");
        // Same status as orderDone but with no dates; is_evaluate is added as the string "false",
        // not a boolean.
        map.put("is_evaluate","false");
        Gson gson = new Gson();
        String data = gson.toJson(map);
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
                JSONObject object = JSONObject.parseObject(response);
                int code = object.getInteger("code");
                if (code == 0){
                    String data = object.getString("data");
                    // Orders sit under data.orders here, as in orderDone, but size and total are
                    // not read.
                    String orders = JSON.parseObject(data).getString("orders");
                    JSONArray array = JSON.parseArray(orders);
                    opinionList = new ArrayList<>();
                    for (int i = 0;i < array.size();i ++){
                        JSONObject object1 = (JSONObject) array.get(i);
                        OrderEntity orderEntity = new Gson().fromJson(String.valueOf(object1),OrderEntity.class);
                        opinionList.add(orderEntity);

                    }
                    callBack.orderOpinionState(true,opinionList);
                }

            }
        });

    }

    @Override
    public void orderCancel(Context context, final MyOrderContract.ICallBack callBack) {
        String url = IpUtils.getUrl()+"/order/finish";
        String token = SharedUtils.getToken(context,"jfduser","token");
        // Only status "5" is sent, with no date range or is_evaluate field.
        Map<String,String> map = new HashMap<>();
        map.put("status","5");
        Gson gson = new Gson();
        String data = gson.toJson(map);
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
                JSONObject object = JSONObject.parseObject(response);
                int code = object.getInteger("code");
                String data = object.getString("data");
                if (code == 0){
                    // Unlike the two status "4" calls, data itself is the orders array, with no
                    // wrapping object.
                    JSONArray array = JSON.parseArray(data);
                    cancelList = new ArrayList<>();
                    for (int i = 0;i < array.size();i ++){
                        JSONObject json = (JSONObject) array.get(i);
                        Gson gson = new Gson();
                        OrderEntity orderEntity = gson.fromJson(String.valueOf(json),OrderEntity.class);
                        cancelList.add(orderEntity);
                    }
                    callBack.orderCancelState(true,cancelList);
                }

            }
        });

    }
}
