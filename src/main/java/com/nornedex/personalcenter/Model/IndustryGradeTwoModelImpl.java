/*
 * Reads the names out of a list of second-level industry entries, and saves a chosen industry to
 * the user profile. editIndustry pulls each entry's "name" through org.json, appends it to the
 * datalist field and reports the collected names through callBack.state. submitIndustry does not
 * depend on it: it sends {"occupation": industry} to /info/edit with the stored login token, then
 * reports the server's verdict through submitState and showToast.
 */
package com.nornedex.personalcenter.Model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.TwoGradeEntity;
import com.nornedex.personalcenter.Contract.IndustryGradeTwoContract;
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

import org.json.JSONArray;
import org.json.JSONException;

public class IndustryGradeTwoModelImpl implements IndustryGradeTwoContract.IndustryGradeTwoModel {
    /**
     * Created once per instance and never cleared, so each editIndustry call appends its names
     * after those of earlier calls on the same instance.
     */
    private List<String> datalist=new ArrayList<>();

    @Override
    public void editIndustry(Context context, ArrayList<TwoGradeEntity> list,  IndustryGradeTwoContract.ICallBack callBack) {

        JSONArray array;
        try {
            // The elements are the maps IndustryActivityModelImpl parsed, so org.json wraps each as
            // an object keyed "name". If any element has no name, getString throws, the catch logs
            // it, and the callback reports failure.
            array=new JSONArray(list);
            for(int i=0;i<array.length();i++){
                org.json.JSONObject object=array.getJSONObject(i);

                String name=object.getString("name");

                datalist.add(name);

            }
            callBack.state(true,datalist);
        } catch (JSONException e) {
            e.printStackTrace();
            // Names read before the failing element stay in datalist and are passed along with
            // false.
            callBack.state(false,datalist);
        }
    }

    @Override
    public void submitIndustry(final Context context, String industry, final IndustryGradeTwoContract.ICallBack callBack) {


            Map<String,String> map=new HashMap<>();

            map.put("occupation",industry);

            Gson gson=new Gson();

            String data=gson.toJson(map);

            String token= SharedUtils.getToken(context,"jfduser","token");
            String url= IpUtils.getUrl()+"/info/edit";

            Map<String,String> datamap=new HashMap<>();
            // The request body has two fields: the login token under "desc" and the JSON-encoded
            // payload under "data". The other models here use the same shape.
            datamap.put("desc",token);
            datamap.put("data",data);

            OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.submitState(false);
                    callBack.showToast("网络连接错误，请稍后再试");
                }

                @Override
                public void onResponse(Call call, String response) {

                    JSONObject object= JSON.parseObject(response);

                    int code=object.getInteger("code");

                    String desc=object.getString("desc");

                    // Success is code 0. In both branches the toast shows the server's desc, so
                    // its wording comes from the reply.
                    if(code==0){
                        callBack.submitState(true);
                        callBack.showToast(desc);
                    }else {
                        callBack.submitState(false);
                        callBack.showToast(desc);
                    }
                }
            });

    }
}
