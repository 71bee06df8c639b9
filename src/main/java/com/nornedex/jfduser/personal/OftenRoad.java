/*
 * Lists the user's saved routes, meaning one origin and its destinations, fetched from the server
 * with the stored token and shown in a RecyclerView. select sends the request; its callback parses
 * the JSON into OrderEntity objects, each with one SendAddrInfo origin and a list of GetAddrInfo
 * destinations, then installs a fresh adapter. initWidget has to run before select because the
 * callback writes to recyclerView. The add button opens AddTheWay with an empty route, and
 * onResume calls select again so the list is fetched anew whenever the screen comes back into
 * view.
 */
package com.nornedex.jfduser.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.adapter.EditOftenRoadAdapter;
import com.nornedex.jfduser.entity.GetAddrInfo;
import com.nornedex.jfduser.entity.OrderEntity;
import com.nornedex.jfduser.entity.SendAddrInfo;
import com.nornedex.jfduser.index.AddTheWay;
import com.nornedex.jfduser.request.JFDUserRequest;
import com.githang.statusbar.StatusBarCompat;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OftenRoad extends AppCompatActivity implements View.OnClickListener{
    /**
     * Both lists are reassigned on each response and, for destinations, on each route, so older
     * references kept by adapters or entities stay as they were.
     */
    private LinearLayout ll_add_addr;
    private RecyclerView recyclerView;
    private List<OrderEntity> orderEntityList;
    private EditOftenRoadAdapter editOftenRoadAdapter;
    private List<GetAddrInfo> getAddrInfoList;
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_often_road);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        initWidget();
        select();
    }

    /**
     * Builds a new Retrofit client per call and sends the token plus an empty second argument;
     * enqueue returns at once, and on Android Retrofit delivers the callback on the main thread,
     * which is why the views can be set inside it.
     */
    private void select() {
        try {
            String token = SharedUtils.getToken(getApplicationContext(), "jfduser", "token");
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(UrlUtils.oftenRoad)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            //创建 网络请求接口 的实例
            JFDUserRequest request = retrofit.create(JFDUserRequest.class);
            retrofit2.Call<ResponseBody> get_often = request.get_often_road(token,"");
            get_often.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // For a non-success HTTP status body() is null; the resulting exception
                        // drops to the generic catch below, so nothing is shown and the previous
                        // list stays.
                        String result = response.body().string();
                        Log.d("--data",result);
                        JSONObject jsonObject = new JSONObject(result);
                        // The response must hold a "data" key; getString turns its array value
                        // into text, which is then parsed again, e.g. {"data":[{"id":"3",...}]}
                        // yields a one-element array.
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        // A fresh list per response, so a refresh replaces the routes rather than
                        // adding duplicates.
                        orderEntityList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data_jsonObject = jsonArray.getJSONObject(i);
                            String id = data_jsonObject.getString("id");
                            String name = data_jsonObject.getString("name");
                            String origin_interface = data_jsonObject.getString("origin");
                            String destination_arry = data_jsonObject.getString("destination");
                            // "origin" is a nested object with name, latitude, longitude and
                            // contact fields; a missing key throws and aborts the whole parse,
                            // including routes already read.
                            JSONObject jsonObject_interface = new JSONObject(origin_interface);
                            String name_interface = jsonObject_interface.getString("name");
                            String lati_interface = jsonObject_interface.getString("latitude");
                            String longi_interface = jsonObject_interface.getString("longitude");
                            String contacts_name_interface = jsonObject_interface.getString("contacts_name");
                            String contacts_phone_interface = jsonObject_interface.getString("contacts_phone");
                            Log.d("--sendman",name_interface + " " + contacts_name_interface+" "+contacts_phone_interface);
                            OrderEntity orderEntity = new OrderEntity();
                            orderEntity.setId(id);
                            orderEntity.setName(name);
                            SendAddrInfo sendAddr_person = new SendAddrInfo();
                            sendAddr_person.setType("origin");
                            // The place name goes to the building field, while the contact's own
                            // name and phone fill name and phone.
                            sendAddr_person.setBuidingname(name_interface);
                            sendAddr_person.setName(contacts_name_interface);
                            sendAddr_person.setPhone(contacts_phone_interface);
                            sendAddr_person.setLati(lati_interface);
                            sendAddr_person.setLongi(longi_interface);
                            orderEntity.setSendAddrInfo(sendAddr_person);
                            // "destination" is an array, and each element becomes one GetAddrInfo
                            // in the same order, so a route with two stops gets a two-element
                            // list.
                            JSONArray jsonArray1 = new JSONArray(destination_arry);
                            // A new list for each route keeps one route's destinations from
                            // leaking into the next.
                            getAddrInfoList = new ArrayList<>();
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                String name_destination = jsonObject1.getString("name");
                                String lati_destination = jsonObject1.getString("latitude");
                                String longi_destination = jsonObject1.getString("longitude");
                                String contacts_name = jsonObject1.getString("contacts_name");
                                String contacts_phone = jsonObject1.getString("contacts_phone");
                                Log.d("--getman",name_destination + " " + contacts_name+" "+contacts_phone);
                                GetAddrInfo getAddr_person = new GetAddrInfo();
                                getAddr_person.setType("destination");
                                getAddr_person.setGet_man(contacts_name);
                                getAddr_person.setGet_man_phone(contacts_phone);
                                getAddr_person.setBuildingname(name_destination);
                                getAddr_person.setLati(lati_destination);
                                getAddr_person.setLongi(longi_destination);
                                getAddrInfoList.add(getAddr_person);
                            }
                            orderEntity.setGetAddrInfoList(getAddrInfoList);
                            orderEntityList.add(orderEntity);
                        }
                        // Adapter and layout manager are recreated on each response and bound to
                        // the newly built list.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        editOftenRoadAdapter = new EditOftenRoadAdapter(OftenRoad.this,orderEntityList);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(editOftenRoadAdapter);
                        editOftenRoadAdapter.notifyDataSetChanged();

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A network failure is ignored: no message is shown and the current list stays.
                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the back area and the add row to this activity's onClick and stores the list view that
     * select's callback fills.
     */
    private void initWidget() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recyclerView = findViewById(R.id.often_road_list);
        ll_add_addr = findViewById(R.id.ll_add_addr_);
        ll_add_addr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_add_addr_:
                // AddTheWay gets a blank route, an origin entry typed "origin" with no other
                // fields, and an empty destination list wrapped in a Bundle under "list" inside
                // "b_list".
                Intent intent = new Intent(OftenRoad.this, AddTheWay.class);
                OrderEntity edit_orderEntity = new OrderEntity();
                SendAddrInfo sendAddrInfo = new SendAddrInfo();
                sendAddrInfo.setType("origin");
                List<GetAddrInfo> edit_getAddr = new ArrayList<>();
                intent.putExtra("road", edit_orderEntity);
                intent.putExtra("send", sendAddrInfo);
                Bundle bundle = new Bundle();
                // The cast holds because ArrayList implements Serializable.
                bundle.putSerializable("list", (Serializable) edit_getAddr);
                intent.putExtra("b_list", bundle);
                // Started without expecting a result; the new route shows up through the select
                // call in onResume.
                startActivity(intent);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate on first start, so the opening of the screen sends
        // the request twice.
        select();
    }
}
