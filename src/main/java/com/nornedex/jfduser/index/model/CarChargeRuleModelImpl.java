/*
 * Fetches the car model list and, for an opened city, the price rules for one model, converting
 * replies with fastjson and Gson. Both results are kept in fields, so the list and the last price
 * entity persist across calls on the same instance. getCarPrice first asks OpenCityUtils whether
 * the city is open and only sends the request from that check's callback.
 */
package com.nornedex.jfduser.index.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.CarChargeEntity;
import com.nornedex.entity.CarEntity;
import com.nornedex.jfduser.index.Contract.CarChargeRuleContract;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.OpenCityUtils;
import com.nornedex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CarChargeRuleModelImpl implements CarChargeRuleContract.CarChargeRuleModel {
    /**
     * Shared by every getCarInfo call and not cleared here, so each successful reply appends its
     * models to those already held.
     */
    private List<CarEntity> carlist=new ArrayList<>();
    /**
     * Holds the last parsed price result. A failed request reports this value, which is null
     * before any success.
     */
    private CarChargeEntity carChargeEntity;
    @Override
    public void getCity(Context context, String cityid, final CarChargeRuleContract.ICallBack callBack) {

    }

    @Override
    public void getCarInfo(Context context,final CarChargeRuleContract.ICallBack callBack) {
        String url= IpUtils.getUrl()+"/vehicle/model";
        OkHttpUtils.getInstance(context).OkResult(url, null, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The list passed on failure is whatever earlier calls collected, possibly empty.
                callBack.getCarInfoState(false,carlist);
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject carjson= JSON.parseObject(response);
                // Only code "0000" counts as success, and any other code reports false.
                if (carjson.getString("code").equals("0000")){
                    String result=carjson.getString("data");
                    JSONArray array=JSON.parseArray(result);
                    // Each element is turned back into JSON text with String.valueOf and mapped by
                    // Gson into a CarEntity.
                    for (int i=0;i<array.size();i++){
                        Gson gson=new Gson();
                        JSONObject object=array.getJSONObject(i);
                        CarEntity carEntity=gson.fromJson(String.valueOf(object),CarEntity.class);
                        carlist.add(carEntity);
                    }
                    callBack.getCarInfoState(true,carlist);
                }else {
                    callBack.getCarInfoState(false,carlist);
                }
            }
        });
    }

    @Override
    public void getCarPrice(final Context context, final String modelid, final String city, final CarChargeRuleContract.ICallBack callBack) {
        // The open-city check runs first; the price request is sent only from inside its callback.
        new OpenCityUtils().cityOpened(context, new OpenCityUtils.CityOpenedCallBack() {
            @Override
            public void cityopened(boolean isopened) {
                if (isopened){
                    String url= IpUtils.getUrl()+"/vehicle/price";
                    Map<String,String> parmars=new HashMap<>();
                    parmars.put("model_id",modelid);
                    // Only the first two characters of city are sent, so a five-character name
                    // becomes its two-character prefix. A string shorter than two characters
                    // throws StringIndexOutOfBoundsException.
                    parmars.put("city",city.substring(0,2));
                    OkHttpUtils.getInstance(context).OkResult(url, parmars, new OkHttpUtils.Callbacks() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            callBack.getCarPrice(false,carChargeEntity);
                        }

                        @Override
                        public void onResponse(Call call, String response) {
                            // serializeNulls affects Gson output only. Parsing here maps the whole
                            // reply body without checking any code field, and every parsed reply
                            // is reported as true.
                            GsonBuilder gsonBuilder=new GsonBuilder().serializeNulls();
                            Gson gson=gsonBuilder.create();
                            carChargeEntity=gson.fromJson(response,CarChargeEntity.class);
                            callBack.getCarPrice(true,carChargeEntity);
                        }
                    });
                }else if (!isopened){
                    // An unopened city shows a toast directly and calls no ICallBack method, so
                    // the view gets no price result.
                    ToastUtils.getInstance(context).showShortToast("该城市暂未开通");
                }
            }
        });
    }
}
