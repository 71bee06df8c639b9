/*
 * Loads the user's orders that are still under way and hands them to the callback as OrderEntity
 * objects. orderIn posts only the login token to /order/underway. The reply's data array is mapped
 * element by element with Gson into the list field, which is then passed to callBack.state.
 */
package com.nornedex.personalcenter.Model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.OrderEntity;
import com.nornedex.personalcenter.Contract.OrderInProgressContract;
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

public class OrderInProgressModelImpl implements OrderInProgressContract.OrderInProgressModel {

    /**
     * Starts empty rather than null, so a failure before any successful reply passes an empty
     * list. After a success, failures pass the last list received.
     */
    private List<OrderEntity> list=new ArrayList<>();

    @Override
    public void orderIn(Context context, final OrderInProgressContract.ICallBack callBack) {

            String url= IpUtils.getUrl()+"/order/underway";

            String token=SharedUtils.getToken(context,"jfduser","token");

            // No "data" payload is sent; the token under "desc" is the whole request.
            Map<String,String> map=new HashMap<>();
            map.put("desc",token);
            OkHttpUtils.getInstance(context).OkResult(url, map, new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {

                    // Only messages containing "NoConnection" or "Timeout" produce a toast. Any
                    // other failure reaches the UI as a failed state callback.
                    if(e.getMessage()!=null && e.getMessage().contains("NoConnection")){
                        callBack.showToast("网络连接错误，请稍后再试");
                    }
                    else if(e.getMessage()!=null && e.getMessage().contains("Timeout")){
                        callBack.showToast("网络连接超时，请稍后再试");
                    }
                    else {
                        callBack.state(false,list);
                    }
                }

                @Override
                public void onResponse(Call call, String response) {

                    JSONObject object= JSON.parseObject(response);

                    String code=object.getString("code");

                    // data is read before the code check but parsed only on success, where it must
                    // be a JSON array of orders.
                    String data=object.getString("data");

                    // Success here is the string "0000". Any other code reports a failed state.
                    if(code.equals("0000")){
                        // Each reply replaces the list.
                        list=new ArrayList<>();
                        JSONArray array = JSON.parseArray(data);
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject groupObject = (JSONObject) array.get(i);
                            Gson gson = new Gson();
                            // Each element goes back to JSON text, so Gson, not fastjson, decides
                            // how it fills OrderEntity.
                            OrderEntity orderEntity = gson.fromJson(String.valueOf(groupObject), OrderEntity.class);
                            list.add(orderEntity);
                        }
                        // The list handed over is the field itself. The next successful reply
                        // swaps the field for a new list rather than changing this one.
                        callBack.state(true,list);
                    }
                    else {
                        callBack.state(false,list);
                    }

                }
            });

    }
}
