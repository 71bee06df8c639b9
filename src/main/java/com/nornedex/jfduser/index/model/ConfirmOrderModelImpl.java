/*
 * Builds order confirmation data. getCarModel looks up a model name in the vehicle model list.
 * showData parses order JSON into a ConfirmOrderEntity and inflates row views for the price
 * sections and the destinations. showData runs synchronously, inflating layouts with the given
 * Context and reporting through showDataState before it returns, while getCarModel answers from
 * the HTTP callback.
 */
package com.nornedex.jfduser.index.model;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.ConfirmOrderEntity;
import com.nornedex.entity.SendAddrInfo;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.Contract.ConfirmOrderContract;
import com.nornedex.resource.GetAddr;
import com.nornedex.resource.ItemBar;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class ConfirmOrderModelImpl implements ConfirmOrderContract.ConfirmOrderModel {
    @Override
    public void getCarModel(Context context, final String modelid, final ConfirmOrderContract.ICallBack callBack) {
        // Uses the same model list endpoint as the car info query; the full list is fetched and
        // then filtered locally by id.
        String url = IpUtils.getUrl() + "/vehicle/model";
        OkHttpUtils.getInstance(context).OkResult(url, null, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("--car info", e.toString());
                // On failure, the exception text travels in the model-name slot together with a
                // false flag.
                callBack.getCarModelState(false, e.toString());
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject carjson = JSON.parseObject(response);
                String code = carjson.getString("code");
                String desc = carjson.getString("desc");
                // Only code 0000 counts as success; any other code is just logged, and no callback
                // method is called.
                if (code.equals("0000")) {
                    String result = carjson.getString("data");

                    JSONArray array = JSON.parseArray(result);

                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // The first entry whose id string equals modelid wins and the loop stops;
                        // if none matches, no callback is made.
                        if (modelid.equals(object.getString("id"))) {
                            String model = object.getString("model");
                            callBack.getCarModelState(true, model);
                            break;
                        }
                    }
                } else {
                    Log.d("--car info", response);
                }
            }
        });
    }

    @Override
    public void showData(Context context, String data, String goodname, String money,ConfirmOrderContract.ICallBack callBack) {
        // goodname and money are copied straight from the arguments; every other field comes from
        // the parsed JSON.
        ConfirmOrderEntity confirmOrderEntity = new ConfirmOrderEntity();
        confirmOrderEntity.setMoney(money);
        confirmOrderEntity.setGoodname(goodname);
        // The outer JSON's data field holds the order object as JSON text, so it is parsed twice;
        // the data parameter is reused to hold that inner text.
        JSONObject object = JSON.parseObject(data);
        data = object.getString("data");
        JSONObject jsonObject1 = JSON.parseObject(data);
        String modelId = jsonObject1.getString("model_id");
        confirmOrderEntity.setModelid(modelId);
        String type = jsonObject1.getString("type");
        confirmOrderEntity.setType(type);
        String mode = jsonObject1.getString("mode");
        confirmOrderEntity.setMode(mode);
        // Cost values are kept as strings exactly as the JSON gives them.
        String nightCost = jsonObject1.getString("night_cost");
        confirmOrderEntity.setNightCoast(nightCost);
        String emptyCost = jsonObject1.getString("empty_cost");
        confirmOrderEntity.setEmptyCoast(emptyCost);
        String allmoney = jsonObject1.getString("order_money");
        confirmOrderEntity.setOrdermoney(allmoney);
        String kilometer = jsonObject1.getString("kilometer");
        confirmOrderEntity.setKilometer(kilometer);
        String jamCost = jsonObject1.getString("jam_cost");
        confirmOrderEntity.setJamCoast(jamCost);
        String city = jsonObject1.getString("city");
        confirmOrderEntity.setCity(city);
        String gap = jsonObject1.getString("gap");
        confirmOrderEntity.setGap(gap);
        String detail = jsonObject1.getString("detail");
        confirmOrderEntity.setDetail(detail);
        // detail is a list of sections separated by |. The first section holds start km and start
        // price; each later one holds five comma-separated values: start km, end km, unit price,
        // km over and amount. Types other than single or multiple set no start values and no
        // section views.
        if (type.equals("single")) {
            // The pipe is escaped because split takes a regex; an unescaped | would split between
            // every character.
            String[] d1 = detail.split("\\|");
            Log.d("--d1", Arrays.toString(d1));
            List<String> list = Arrays.asList(d1);
            String section = list.get(0);
            String[] ss = section.split(",");
            String startkms = ss[0];
            String startprice = ss[1];
            confirmOrderEntity.setStartkm(startkms);
            confirmOrderEntity.setStartprice(startprice);
            List<View> sectionviews = new ArrayList<>();
            // Index 0 was the start section, so rows begin at 1. For a detail of 3,10|3,10,2,1.5,3
            // this gives start km 3 and start price 10, then one row reading (3-10KM),
            // ￥2/km×1.5km= and ￥3.
            for (int i = 1; i < list.size(); i++) {
                String section1 = list.get(i);
                String[] ss1 = section1.split(",");
                String starkm = ss1[0];
                String endkm = ss1[1];
                String price = ss1[2];
                String overkm = ss1[3];
                BigDecimal bd1 = new BigDecimal(overkm);
                Double compcontactmoney = Double.valueOf(bd1.setScale(2, BigDecimal.ROUND_FLOOR).doubleValue());
                String money_ = ss1[4];
                // Inflated with no parent, so the view is detached and ready to be added wherever
                // sectionviews is read.
                View view = LayoutInflater.from(context).inflate(R.layout.order_confirm_single_section_add_view, null, false);
                // Scales the new view through ScreenAdapterTools before it is filled in.
                ScreenAdapterTools.getInstance().loadView(view);
                ItemBar sectionbar = view.findViewById(R.id.singlebar);
                sectionbar.setLeftTextTwo("(" + starkm + "-" + endkm + "KM)");
                sectionbar.setRightTitleTwo("￥" + price + "/km×" + overkm + "km=");
                sectionbar.setRightTitle("￥" + money_);
                sectionviews.add(view);
            }
            confirmOrderEntity.setSectionviews(sectionviews);
        } else if (type.equals("multiple")) {
            String[] d2 = detail.split("\\|");
            Log.d("--d2", Arrays.toString(d2));
            List<String> list = Arrays.asList(d2);
            String section = list.get(0);
            String[] ss = section.split(",");
            Log.d("--ss", ss.toString());
            String startkms = ss[0];
            String startprice = ss[1];
            confirmOrderEntity.setStartkm(startkms);
            confirmOrderEntity.setStartprice(startprice);
            List<View> sectionviews = new ArrayList<>();
            for (int i = 1; i < list.size(); i++) {
                String section1 = list.get(i);
                String[] ss1 = section1.split(",");
                Log.d("--ss", Arrays.toString(ss1));
                String starkm = ss1[0];
                String endkm = ss1[1];
                String price = ss1[2];
                String overkm = ss1[3];
                BigDecimal bd1 = new BigDecimal(overkm);
                Double compcontactmoney = Double.valueOf(bd1.setScale(2, BigDecimal.ROUND_FLOOR).doubleValue());
                String money_ = ss1[4];
                View view = LayoutInflater.from(context).inflate(R.layout.order_confirm_multiple_section_add_view, null, false);
                ScreenAdapterTools.getInstance().loadView(view);
                ItemBar sectionbar = view.findViewById(R.id.multibar);
                sectionbar.setLeftTextTwo("(" + starkm + "-" + endkm + "KM)");
                sectionbar.setRightTitleTwo("￥" + price + "/km×" + overkm + "km=");
                sectionbar.setRightTitle("￥" + money_);
                sectionviews.add(view);
            }
            confirmOrderEntity.setSectionviews(sectionviews);
        }
        // origin is the sender: a nested JSON object mapped field by field into SendAddrInfo, with
        // name used as the building name and description as the address.
        String origin = jsonObject1.getString("origin");
        JSONObject originObject = JSON.parseObject(origin);
        String sendaddr = originObject.getString("name");
        String sendMan = originObject.getString("contacts_name");
        String sendphone = originObject.getString("contacts_phone");
        String sendlati = originObject.getString("latitude");
        String sendlongi = originObject.getString("longitude");
        SendAddrInfo sendAddrInfo = new SendAddrInfo();
        sendAddrInfo.setBuidingname(sendaddr);
        sendAddrInfo.setAddr(originObject.getString("description"));
        sendAddrInfo.setName(sendMan);
        sendAddrInfo.setPhone(sendphone);
        sendAddrInfo.setLati(sendlati);
        sendAddrInfo.setLongi(sendlongi);
        confirmOrderEntity.setSendAddrInfo(sendAddrInfo);

        String destination = jsonObject1.getString("destination");
        List<View> getaddrviews = new ArrayList<>();
        // destination is a JSON array; each entry becomes its own inflated GetAddr row, so an
        // empty array gives an empty view list.
        JSONArray array = JSON.parseArray(destination);
        for (int i = 0; i < array.size(); i++) {
            // The cast expects every array element to be a JSON object.
            JSONObject desObject = (JSONObject) array.get(i);
            String addr = desObject.getString("name");
            String man = desObject.getString("contacts_name");
            String phone = desObject.getString("contacts_phone");
            String lati = desObject.getString("latitude");
            String longi = desObject.getString("longitude");
            View view = LayoutInflater.from(context).inflate(R.layout.confirm_order_get_addr_item, null);
            ScreenAdapterTools.getInstance().loadView(view);
            GetAddr getAddr = view.findViewById(R.id.get);
            getAddr.setGetbuild(addr);
            getAddr.setGetaddr(desObject.getString("description"));
            getAddr.setGetname(man);
            getAddr.setGetphone(phone);
            getAddr.setGetlati(lati);
            getAddr.setGetlongi(longi);
            // Rows built here hide their delete control with View.GONE.
            getAddr.setDeleteVisible(View.GONE);
            getaddrviews.add(view);
        }
        confirmOrderEntity.setGetAddrInfoviews(getaddrviews);
        // service_cost is read last and stored as text, like the other cost fields, with no
        // numeric parsing.
        String serviemoney = jsonObject1.getString("service_cost");
        confirmOrderEntity.setServiceCoast(serviemoney);

        // Reports true once parsing finishes. Malformed JSON or detail text throws instead of
        // reaching the callback with false.
        callBack.showDataState(true,confirmOrderEntity);
    }
}
