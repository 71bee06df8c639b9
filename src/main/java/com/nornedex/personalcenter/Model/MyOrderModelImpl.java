/*
 * Fetches three views of the user's orders from /order/finish and turns each reply into an
 * OrderEntity list for the callback. The views differ only in the filter sent as "data": status
 * "4" with a date range, status "4" with is_evaluate "false", and status "5" alone. Each request
 * carries the login token under "desc". A successful reply replaces the matching list field with a
 * fresh list, and failure callbacks hand back whatever that field last held.
 */
package com.nornedex.personalcenter.Model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.OrderEntity;
import com.nornedex.personalcenter.Contract.MyOrderContract;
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
     * Each list is null until its query first succeeds, so a failure before then passes null to
     * the callback. After a success, a later failure passes the older list again.
     */
    private List<OrderEntity> doneList;
    private List<OrderEntity> cancelList;
    private List<OrderEntity> opinionList;

    @Override
    public void orderDone( Context context, String startTime, String endTime, final MyOrderContract.ICallBack callBack) {
            String url= IpUtils.getUrl()+"/order/finish";
            String token= SharedUtils.getToken(context,"jfduser","token");
             // Gson turns this map into the JSON text sent as "data". The status goes as the
             // string "4", not a number.
             Map<String,Object>map=new HashMap<>();
            map.put("status","4");
            map.put("start_date",startTime);
            map.put("end_date",endTime);
            Gson gson=new Gson();
            String data=gson.toJson(map);
             Map<String,String> datamap=new HashMap<>();
            datamap.put("desc",token);
            datamap.put("data",data);

            OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.showToast("网络连接错误，请稍后再试");
                    // On network failure the count and total are reported as zero.
                    callBack.orderDoneState(false,doneList,0,0.00);
                }

                @Override
                public void onResponse(Call call, String response) {

                    JSONObject object= JSONObject.parseObject(response);

                    int code=object.getInteger("code");

                    // On success, data is an object holding total, size and an orders array.
                    String data=object.getString("data");

                    JSONObject dataObject=JSON.parseObject(data);

                    if(code==0){
                           String total=dataObject.getString("total");

                           String size=dataObject.getString("size");

                           String orders=dataObject.getString("orders");

                            JSONArray array= JSON.parseArray(orders);

                            doneList=new ArrayList<>();

                            for(int i=0;i<array.size();i++){

                                // Each element is turned back into JSON text and mapped onto
                                // OrderEntity by Gson, so field matching follows Gson's rules
                                // rather than fastjson's.
                                OrderEntity orderEntity=gson.fromJson(String.valueOf(array.get(i)),OrderEntity.class);

                                JSONObject object1=(JSONObject) array.get(i);

                                doneList.add(orderEntity);
                            }

                            // size and total arrive as strings and are parsed here. For example,
                            // total "128.5" and size "3" reach the callback as 3 and 128.5.
                            callBack.orderDoneState(true,doneList,Integer.parseInt(size),Double.parseDouble(total));
                    }else {
                        // A non-zero code reports false with doneList as it stands, plus zero
                        // count and total.
                        callBack.orderDoneState(false,doneList,0,0.00);
                    }

                }
            });
    }

    @Override
    public void orderOpinion( Context context, final MyOrderContract.ICallBack callBack) {
            String url=IpUtils.getUrl()+"/order/finish";
            String token=SharedUtils.getToken(context,"jfduser","token");

            Map<String,Object>map=new HashMap<>();
            map.put("status","4");
            // Same status as orderDone, but is_evaluate "false" takes the place of a date range,
            // so no date window is sent.
            map.put("is_evaluate","false");

            Gson gson=new Gson();
            String data=gson.toJson(map);

            Map<String,String> datamap=new HashMap<>();
            datamap.put("desc",token);
            datamap.put("data",data);

            OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.showToast("网络连接错误，请稍后再试");
                    callBack.orderOpinionState(false,opinionList);
                }

                @Override
                public void onResponse(Call call, String response) {

                    JSONObject object= JSONObject.parseObject(response);

                    int code= object.getInteger("code");

                    if(code==0){
                        String data=object.getString("data");

                        JSONObject jsonObject=JSON.parseObject(data);

                        // The array sits under data.orders, the same nesting orderDone reads. Any
                        // size or total in the reply is ignored here.
                        String orders=jsonObject.getString("orders");

                        JSONArray array= JSON.parseArray(orders);

                        opinionList=new ArrayList<>();

                        for(int i=0;i<array.size();i++){
                            OrderEntity orderEntity=gson.fromJson(String.valueOf(array.get(i)),OrderEntity.class);

                            JSONObject object1=(JSONObject) array.get(i);
                            opinionList.add(orderEntity);
                        }

                        callBack.orderOpinionState(true,opinionList);
                    }else {
                        callBack.orderOpinionState(false,opinionList);
                    }


                }
            });

    }

    @Override
    public void orderCancel( Context context, final MyOrderContract.ICallBack callBack) {
            String url= IpUtils.getUrl()+"/order/finish";
            String token= SharedUtils.getToken(context,"jfduser","token");
             Map<String,String>map=new HashMap<>();
            map.put("status","5");

            Gson gson=new Gson();
            String data=gson.toJson(map);

             Map<String,String> datamap=new HashMap<>();
            datamap.put("desc",token);
            datamap.put("data",data);

            OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.showToast("网络连接错误，请稍后再试");
                    callBack.orderCancelState(false,cancelList);
                }

                @Override
                public void onResponse(Call call, String response) {

                    JSONObject object= JSONObject.parseObject(response);

                    int code=object.getInteger("code");

                    String data=object.getString("data");

                    if(code==0){

                        // Unlike the other two queries, data here is the order array itself, not
                        // an object wrapping it under orders.
                        JSONArray array= JSON.parseArray(data);

                        cancelList=new ArrayList<>();

                        for(int i=0;i<array.size();i++){

                            JSONObject object1=(JSONObject) array.get(i);

                            Gson gson=new Gson();

                            OrderEntity orderEntity=gson.fromJson(String.valueOf(object1),OrderEntity.class);

                            cancelList.add(orderEntity);
                        }

                        callBack.orderCancelState(true,cancelList);
                    }else {
                        // A non-zero code reports false with cancelList unchanged, which is null
                        // if no earlier call succeeded.
                        callBack.orderCancelState(false,cancelList);
                    }


                }
            });
    }
}
