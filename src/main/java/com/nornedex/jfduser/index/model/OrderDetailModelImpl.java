/*
 * Fetches order data from the backend and turns it into entities for the order detail screen.
 * getCarModel downloads the whole vehicle model list and reports the model name whose id matches.
 * queryOrderDetail posts the order code with the stored login token. It then maps the reply's
 * status, driver, origin, destinations, distance, money and fare breakdown into one
 * OrderDetailEntity. Both methods answer only through the callback, from inside their OkHttpUtils
 * response handlers. The model_id that queryOrderDetail stores on the entity is the kind of value
 * getCarModel matches against.
 */
package com.nornedex.jfduser.index.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.DriverInfoEntity;
import com.nornedex.entity.OrderDetailEntity;
import com.nornedex.entity.OrderEntity;
import com.nornedex.entity.SectionEntity;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.Contract.OrderDetailContract;
import com.nornedex.resource.GetAddr;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.google.gson.Gson;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrderDetailModelImpl implements OrderDetailContract.OrderDetailModel {
    /**
     * Sends no parameters, so the server returns every model and the lookup happens on the client.
     * Each entry's id string is compared to modelid with equals, so "5" and "05" do not match. The
     * loop breaks at the first hit, so with duplicate ids only the first model is reported. With
     * no hit, or on a network failure, the callback is never called.
     */
    @Override
    public void getCarModel(final Context context, final String modelid, final OrderDetailContract.ICallBack callBack) {
        final String url = IpUtils.getUrl() + "/vehicle/model";
        OkHttpUtils.getInstance(context).OkResult(url, null,new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, String response) {
                // The body is read as a JSON object whose data field holds a JSON array of models,
                // each carrying id and model strings.
                JSONObject object = JSON.parseObject(response);
                String result = object.getString("data");
                JSONArray array = JSON.parseArray(result);
                for(int i = 0 ; i < array.size() ; i++){
                    JSONObject object1 = array.getJSONObject(i);
                    String id = object1.getString("id");
                    if(id.equals(modelid)){
                        String model = object1.getString("model");
                        callBack.getCarModelState(true,model);
                        break;
                    }
                }
            }
        });
    }
    /*
     * 查询订单详情
     *状态    0：未支付，1：待接单，2：待取货，3：配送中，4：已完成，5：已取消，6：已退款
     *     */
    @Override
    public void queryOrderDetail(final Context context, final String code, final ListView listView , final OrderDetailContract.ICallBack callBack) {
        // The order code is wrapped as a JSON string under data and the saved login token goes
        // under desc. For example, code ABC becomes data={"code":"ABC"}.
        final String url = IpUtils.getUrl() + "/order/details";
        String token = SharedUtils.getToken(context, "jfduser", "token");
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        Gson gson = new Gson();
        String data = gson.toJson(map);
        Map<String, String> datamap = new HashMap<>();
        datamap.put("desc", token);
        datamap.put("data", data);
        OkHttpUtils.getInstance(context).OkResult(url, datamap,new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only network-level failures reach here; a reply whose code is not 0000 produces
                // neither a toast nor a callback.
                callBack.showToast("网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                // Everything below runs only for code 0000. Status is read with Integer.parseInt,
                // so a non-numeric status throws before the callback is reached.
                if (object.getString("code").equals("0000")) {
                    String data = object.getString("data");
                    JSONObject dataobject = JSON.parseObject(data);
                    OrderDetailEntity orderDetailEntity = new OrderDetailEntity();
                    int status = Integer.parseInt(dataobject.getString("status"));
                    String modelid = dataobject.getString("model_id");
                    orderDetailEntity.setModelid(modelid);
                    orderDetailEntity.setState(status);
                    String ordercode = dataobject.getString("code");
                    orderDetailEntity.setCode(ordercode);
                    String emptycoast = dataobject.getString("empty_cost");
                    orderDetailEntity.setEmptyCoast(emptycoast);
                    // Status picks the label, and only statuses 2, 3 and 4 also read the driver
                    // object. For the other statuses the entity's driver info is left unset.
                    if (status == 0) {
                        orderDetailEntity.setOrderType("未支付");
                    } else if (status == 1) {
                        orderDetailEntity.setOrderType("待接单");
                    } else if (status == 2) {
                        orderDetailEntity.setOrderType("待取货");
                        // The driver JSON is parsed with fastjson and then turned back into text
                        // by String.valueOf, so that Gson can bind it to DriverInfoEntity by field
                        // name.
                        String driver = dataobject.getString("driver");
                        JSONObject driverobject = JSON.parseObject(driver);
                        Gson gson = new Gson();
                        DriverInfoEntity driverinfo = gson.fromJson(String.valueOf(driverobject), DriverInfoEntity.class);
                        orderDetailEntity.setDriverInfoEntity(driverinfo);
                    } else if (status == 3) {
                        orderDetailEntity.setOrderType("配送中");
                        String driver = dataobject.getString("driver");
                        JSONObject driverobject = JSON.parseObject(driver);
                        Gson gson = new Gson();
                        DriverInfoEntity driverinfo = gson.fromJson(String.valueOf(driverobject), DriverInfoEntity.class);
                        orderDetailEntity.setDriverInfoEntity(driverinfo);
                        orderDetailEntity.setDriverInfoEntity(driverinfo);
                    } else if (status == 4) {
                        orderDetailEntity.setOrderType("已完成");
                        String driver = dataobject.getString("driver");
                        JSONObject driverobject = JSON.parseObject(driver);
                        Gson gson = new Gson();
                        DriverInfoEntity driverinfo = gson.fromJson(String.valueOf(driverobject), DriverInfoEntity.class);
                        orderDetailEntity.setDriverInfoEntity(driverinfo);
                        orderDetailEntity.setDriverInfoEntity(driverinfo);
                    } else if (status == 5) {
                        orderDetailEntity.setOrderType("已取消");
                    } else if (status == 6) {
                        orderDetailEntity.setOrderType("已退款");
                    }
                    String create_date = dataobject.getString("create_date");
                    orderDetailEntity.setCreateDate(create_date);
                    // origin is a single JSON object; its name, contacts and coordinates are
                    // copied into a SendAddr that holds the sender side of the order.
                    String origindata = dataobject.getString("origin");
                    JSONObject originobjcet = JSON.parseObject(origindata);
                    OrderEntity.SendAddr sendAddrEntity = new OrderEntity.SendAddr();
                    String sendaddr = originobjcet.getString("name");
                    String sendname = originobjcet.getString("contacts_name");
                    String sendphone = originobjcet.getString("contacts_phone");
                    sendAddrEntity.setName(sendaddr);
                    sendAddrEntity.setContacts_name(sendname);
                    sendAddrEntity.setContacts_phone(sendphone);
                    sendAddrEntity.setLatitude(originobjcet.getString("latitude"));
                    sendAddrEntity.setLongitude(originobjcet.getString("longitude"));
                     orderDetailEntity.setSendAddrInfo(sendAddrEntity);
                    String desdata = dataobject.getString("destination");
                    JSONArray desarray = JSON.parseArray(desdata);
                    // destination is an array with one entry per drop-off, and each entry gets its
                    // own inflated row. The entity therefore carries ready-made Views rather than
                    // plain data, and context must be able to inflate layouts.
                    List<View> vlist = new ArrayList<>();
                    for (int i = 0; i < desarray.size(); i++) {
                        JSONObject desobjcet = (JSONObject) desarray.get(i);
                        String getaddr = desobjcet.getString("name");
                        String getname = desobjcet.getString("contacts_name");
                        String getphone = desobjcet.getString("contacts_phone");
                        // Inflated with a null parent, so the row is not attached to any container
                        // here. loadView is applied before the GetAddr widget inside it is filled.
                        View view = LayoutInflater.from(context).inflate(R.layout.order_detail_get_addr_add_view, null);
                        ScreenAdapterTools.getInstance().loadView(view);
                        GetAddr get = (GetAddr) view.findViewById(R.id.get);
                        get.setGetbuild(getaddr);
                        get.setGetname(getname);
                        // Every destination row gets the same flags: 0 for the name and phone
                        // setters and 8 for the delete control.
                        get.setGetnameVisible(0);
                        get.setGetphone(getphone);
                        get.setGetphoneVisible(0);
                        get.setDeleteVisible(8);
                        vlist.add(view);
                    }
                    orderDetailEntity.setGetAddrViews(vlist);
                    String allkms = dataobject.getString("kilometer");
                    // The distance text has the unit suffix appended as is; for example, 12.5
                    // becomes 12.5公里.
                    orderDetailEntity.setAllKms(allkms + "公里");
                    String ordermoney = dataobject.getString("actually_paid");
                    orderDetailEntity.setOrderMoney(ordermoney);
                    String redmoney = dataobject.getString("ticket_money");
                    orderDetailEntity.setTicketMoney(redmoney);
                    String goodname = dataobject.getString("name");
                    orderDetailEntity.setGoodsName(goodname);
                    String jam_cost = dataobject.getString("jam_cost");
                    orderDetailEntity.setJamCoast(jam_cost);
                    String type = dataobject.getString("type");
                    orderDetailEntity.setSectionType(type);
                    // detail holds the fare breakdown as text. Segments are separated by |; the
                    // first is startKm,startPrice and each later one is
                    // startKm,endKm,price,overKm,money.
                    String gapdata = dataobject.getString("detail");

                    // single and multiple parse detail the same way, and only multiple also reads
                    // service_cost. Any other type leaves the start price and sections unset.
                    if (type.equals("single") )
                    {
                        if(gapdata != null){
                            // split takes a regex, so the pipe must be escaped; unescaped it would
                            // match the empty string and split between every character. Example:
                            // "3,20|3,10,2,7,14" gives the hint (3KM), the start price ￥20 and one
                            // section from 3 to 10 with price 2, overKm 7 and money 14.
                            String d1[] = gapdata.split("\\|");
                            List<String> list = Arrays.asList(d1);
                            String section = list.get(0);
                            String ss[] = section.split(",");
                            String startkms = ss[0];
                            String startprice = ss[1];
                            orderDetailEntity.setStartKMHint("(" + startkms + "KM)");
                            orderDetailEntity.setStartPrice("￥" + startprice);
                            List<SectionEntity> sectionEntityList = new ArrayList<>();
                            // Starts at 1 because index 0 is the start segment. Each later segment
                            // needs at least five comma-separated fields, or the array access
                            // throws.
                            for (int i = 1; i < list.size(); i++) {
                                SectionEntity sectionEntity = new SectionEntity();
                                String section1 = list.get(i);
                                String ss1[] = section1.split(",");
                                String starkm = ss1[0];
                                sectionEntity.setStartKm(starkm);
                                String endkm = ss1[1];
                                sectionEntity.setEndKm(endkm);
                                String price = ss1[2];
                                sectionEntity.setPrice(price);
                                String overkm = ss1[3];
                                sectionEntity.setOverKm(overkm);
                                String money = ss1[4];
                                sectionEntity.setMoney(money);
                                sectionEntityList.add(sectionEntity);
                            }
                            orderDetailEntity.setSectionEntities(sectionEntityList);
                        }
                    } else if (type.equals("multiple") ) {
                        if(gapdata != null){
                            String d2[] = gapdata.split("\\|");
                        List<String> list = Arrays.asList(d2);
                        String section = list.get(0);
                        String ss[] = section.split(",");
                        String startkms = ss[0];
                        String startprice = ss[1];
                        orderDetailEntity.setStartKMHint("(" + startkms + "KM)");
                        orderDetailEntity.setStartPrice("￥" + startprice);
                        List<SectionEntity> sectionEntityList = new ArrayList<>();
                        // Same layout as the single branch: index 0 was consumed above, and the
                        // fields of each later segment are read by position before the
                        // SectionEntity is built.
                        for (int i = 1; i < list.size(); i++) {
                            String section1 = list.get(i);
                            String ss1[] = section1.split(",");
                            String starkm = ss1[0];
                            String endkm = ss1[1];
                            String price = ss1[2];
                            String overkm = ss1[3];
                            String money = ss1[4];
                            SectionEntity sectionEntity = new SectionEntity();
                            sectionEntity.setStartKm(starkm);
                            sectionEntity.setEndKm(endkm);
                            sectionEntity.setPrice(price);
                            sectionEntity.setOverKm(overkm);
                            sectionEntity.setMoney(money);
                            sectionEntityList.add(sectionEntity);
                        }
                        orderDetailEntity.setSectionEntities(sectionEntityList);
                        String servicemoney =  dataobject.getString("service_cost");
                        // service_cost is stored only when present; otherwise the entity keeps its
                        // own default service money.
                        if(servicemoney != null){
                            orderDetailEntity.setServiceMoney(servicemoney);
                        }
                    }
                    }
                    // Reached for every 0000 reply that parsed through, carrying the fully
                    // populated entity.
                    callBack.queryOrderDetailState(true , orderDetailEntity);
                }
            }
        });
    }
}
