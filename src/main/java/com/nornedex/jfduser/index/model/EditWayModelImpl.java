/*
 * Handles a saved route: it hands an already loaded order to the view, and it edits or deletes the
 * route on the server. submit and delete send the stored token as "desc" and a JSON body as "data"
 * through OkHttpUtils. They then report through EditWayContract.ICallBack with a state flag and
 * show the server's desc as a toast. The two calls read success differently: submit expects the
 * code string "0000", while delete reads the code as an integer and expects 0.
 */
package com.nornedex.jfduser.index.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.EditWayEntity;
import com.nornedex.entity.OrderEntity;
import com.nornedex.personalcenter.Contract.EditWayContract;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class EditWayModelImpl implements EditWayContract.EditWayModel {

    @Override
    public void showWay(OrderEntity orderEntity, EditWayContract.ICallBack callBack) {
        // No network call happens here, and a null order produces no callback at all.
        if (orderEntity != null){
            callBack.showWayState(true,orderEntity);
        }
    }

    @Override
    public void submit(Context context, EditWayEntity editWayEntity, final EditWayContract.ICallBack callBack) {
        Map<String,String> map = new HashMap<>();
        map.put("id",editWayEntity.getId());
        // The entity's title is sent under the key "name"; the other five fields keep their own
        // names.
        map.put("name",editWayEntity.getTitle());
        map.put("description",editWayEntity.getDescription());
        map.put("serial",editWayEntity.getSerial());
        map.put("origin",editWayEntity.getOrigin());
        map.put("destination",editWayEntity.getDestination());
        Gson gson = new Gson();
        String data = gson.toJson(map);

        String token = SharedUtils.getToken(context,"jfduser","token");
        Map<String,String> datamap = new HashMap<>();
        datamap.put("desc",token);
        datamap.put("data",data);
        String url = IpUtils.getUrl()+"/path/edit";
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure shows a toast only; submitState is not called with false.
                callBack.showToast("网络连接错误，请稍后再试");

            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                String code = object.getString("code");
                String desc = object.getString("desc");
                // On success the state callback runs before the toast; any other code only shows
                // the desc.
                if (code.equals("0000")){
                    callBack.submitState(true);
                    callBack.showToast(desc);
                }else {
                    callBack.showToast(desc);
                }

            }
        });


    }

    @Override
    public void delete(Context context, String id, final EditWayContract.ICallBack callBack) {
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        Gson gson = new Gson();
        String json = gson.toJson(map);

        String token = SharedUtils.getToken(context,"jfduser","token");
        Map<String,String> datamap = new HashMap<>();
        datamap.put("desc",token);
        datamap.put("data",json);

        String url = IpUtils.getUrl()+"/path/del";
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.showToast("网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object1 = JSON.parseObject(response);
                // getInteger reads the code as a number here, so success is code == 0 rather than
                // the "0000" string comparison used in submit.
                int code = object1.getInteger("code");
                String desc = object1.getString("desc");
                // As in submit, a rejected delete only shows the server's desc and never calls
                // deleteState(false).
                if (code == 0){
                    callBack.deleteState(true);
                    callBack.showToast(desc);
                }else {
                    callBack.showToast(desc);
                }

            }
        });


    }
}
