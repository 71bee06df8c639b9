/*
 * Fetches the user's available red-pack entries from the server and hands them to a
 * PersonalWalletContract callback. queryRedPack builds a JSON body with "available" set to "true"
 * and posts it with the token read from shared storage. On a response with code 0, it turns each
 * element of the "data" array into a RedPackEntity. The reply arrives asynchronously through the
 * OkHttpUtils callbacks, so callers learn the outcome only through state or showToast.
 */
package com.nornedex.personalcenter.Model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.RedPackEntity;
import com.nornedex.personalcenter.Contract.PersonalWalletContract;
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

public class PersonalWalletModelImpl implements PersonalWalletContract.PersonalWalletModel {

    /**
     * Replaced by a fresh list on each response with code 0, so entries from an earlier query are
     * not kept.
     */
    private List<RedPackEntity> list = new ArrayList<>();
    @Override
    public void queryRedPack(Context context, PersonalWalletContract.ICallBack callBack) {

        Map<String,String> map=new HashMap<>();
        map.put("available","true");
        Gson gson=new Gson();
        // Gson serializes the body as {"available":"true"}, with the value as a string rather than
        // a boolean.
        String data=gson.toJson(map);

        String url= IpUtils.getUrl()+"/ticket/query";
        String token= SharedUtils.getToken(context,"jfduser","token");
        Map<String, String> datamap=new HashMap<>();
        // The token goes under the "desc" key, next to the serialized body under "data".
        datamap.put("desc",token);
        datamap.put("data",data);

        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures reach showToast, and the list is left as it was.
                callBack.showToast("网络连接错误,请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object1=JSONObject.parseObject(response);
                int code=object1.getInteger("code");
                // Any code other than 0 ends here without calling the callback.
                if (code==0){
                    String data=object1.getString("data");
                    list=new ArrayList<>();
                    // "data" is parsed again as a JSON array; an empty array gives an empty list,
                    // passed to state(true, ...).
                    JSONArray array=JSON.parseArray(data);
                    for (int i=0;i<array.size();i++){
                        JSONObject jsonObject=(JSONObject)array.get(i);
                        String money=jsonObject.getString("money");
                        String sill=jsonObject.getString("sill");
                        String end_date=jsonObject.getString("end_date");

                        RedPackEntity redPackEntity=new RedPackEntity();
                        redPackEntity.setMoney(money);
                        redPackEntity.setDate(end_date);
                        // sill is stored as the entity's rules and end_date as its date.
                        redPackEntity.setRules(sill);
                        list.add(redPackEntity);
                    }
                    callBack.state(true,list);
                }
            }
        });
    }
}
