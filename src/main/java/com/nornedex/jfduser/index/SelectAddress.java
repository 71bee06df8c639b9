/*
 * Lets the user choose or edit one delivery address, either the sending address ("origin") or a
 * receiving address ("destination"), and hands it back to the screen that opened it through
 * setResult. onCreate fills the form from the incoming extras, then oftenAddrQuery loads saved
 * addresses into a list whose rows return an address when tapped. The select-point row opens
 * SelectPointAddress, and onActivityResult copies its pick into the form. The confirm button saves
 * the form to the server through submit_lati_longi before returning it, while the back button and
 * the back key return the form without saving. Every path reads the mode from the shared type
 * field, so onCreate must set it before anything else runs.
 */
package com.nornedex.jfduser.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.adapter.HistoryAddrAdapter;
import com.nornedex.jfduser.adapter.OrderInProgressAdapter;
import com.nornedex.jfduser.entity.GetAddrInfo;
import com.nornedex.jfduser.entity.PointAddrInfo;
import com.nornedex.jfduser.entity.SendAddrInfo;
import com.nornedex.jfduser.request.JFDUserRequest;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Receives its own clicks for three views (the select-point row, the confirm button and the back
 * button), all registered in initWidget and handled by id in onClick.
 */
public class SelectAddress extends AppCompatActivity implements View.OnClickListener{
    RelativeLayout select_point_addr;
    ImageButton back;
    Button add_addr;
    EditText edit_addr;
    EditText edit_name;
    EditText edit_phone;
    TextView t_longi;
    TextView t_lati;
    TextView get_man;
    TextView get_phone;
    TextView get_addr;
    TextView get_addr_detail;
    TextView send_addr;
    ImageView send;
    ImageView get;
    /**
     * Mode string taken from the "type" extra: "origin" or "destination". Every branch compares
     * against it, and any other value makes the screen return nothing.
     */
    String type;// origin destination
    /**
     * Result code taken from the caller's intent and passed unchanged to every setResult, so the
     * caller can tell which request was answered.
     */
    int result_code;
    /**
     * Scratch copies of the form fields, overwritten each time a result is built, whether by back,
     * the back key or a successful save.
     */
    String name;
    String phone;
    String addr;
    String building;
    /**
     * The sending address the screen was opened with. Back and save fall back to its name, phone
     * and address when the matching field is empty.
     */
    SendAddrInfo origin_send;
    /**
     * The receiving address the screen was opened with, used the same way as origin_send in
     * destination mode.
     */
    GetAddrInfo origin_get;
    /**
     * Position the caller passed in destination mode. It is only echoed back in the "child_index"
     * extra so the caller knows which receiving address to replace.
     */
    int child_index;
    RecyclerView addrList;
    /**
     * Saved addresses parsed from the server. The adapter is given this same list and only
     * oftenAddrQuery appends to it.
     */
    List<GetAddrInfo> list = new ArrayList<>();
    TextView citycode;
    String lati;
    String longi;
    String activity;
    /**
     * Sets up the views first, because the mode branches below write into them. It then reads the
     * mode and starts loading saved addresses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        StatusBarCompat.setStatusBarColor(this,Color.parseColor("#ffffff"));
        initWidget();
        Intent intent = getIntent();
        // Precondition: the caller must send a "type" extra, because the equals calls below throw
        // a NullPointerException on null.
        type = intent.getStringExtra("type");
        // Defaults to 0 when the caller sends no "result_code" extra.
        result_code = intent.getIntExtra("result_code", 0);
        Log.d("--type", type);
        // Origin mode requires a SendAddrInfo under "send". A missing extra makes origin_send
        // null, and the toString call throws.
        if (type.equals("origin")){
            send.setVisibility(View.VISIBLE);
            origin_send = (SendAddrInfo) intent.getSerializableExtra("send");
            Log.d("--send", origin_send.toString());
            String buildingname = origin_send.getBuidingname();
            String doorplate = origin_send.getAddr();
            String lati = origin_send.getLati();
            String longi = origin_send.getLongi();
            // With no building name yet, the label shows a prompt asking the user to choose a
            // shipping address instead of being left blank.
            if (buildingname == null){
                send_addr.setText("请选择发货地址");
            }else {
                send_addr.setText(origin_send.getBuidingname());
            }
            edit_name.setText(origin_send.getName());
            edit_phone.setText(origin_send.getPhone());
            t_lati.setText(origin_send.getLati());
            t_longi.setText(origin_send.getLongi());
            Log.d("--send address", send_addr.getText().toString()+" "+edit_name.getText().toString()+" "+edit_phone.getText()+" "+t_lati.getText()+" "+t_longi.getText());
        }
        // Destination mode requires a GetAddrInfo under "get". It shows the receiving icon and
        // hides the sending one.
        if (type.equals("destination")){
            get.setVisibility(View.VISIBLE);
            send.setVisibility(View.GONE);
            origin_get = (GetAddrInfo) intent.getSerializableExtra("get");
            // Defaults to 0 when absent, which the caller would read as its first position.
            child_index = intent.getIntExtra("child_index",0);
            // get_addr and send_addr are found with the same view id, so this writes the label
            // that the back and save code later read through send_addr.
            get_addr.setText(origin_get.getBuildingname());
            edit_name.setText(origin_get.getGet_man());
            edit_phone.setText(origin_get.getGet_man_phone());
            edit_addr.setText(origin_get.getGet_man_addr());
            t_lati.setText(origin_get.getLati());
            t_longi.setText(origin_get.getLongi());
            Log.d("--child_index",""+child_index);
            Log.d("--get address", get_addr.getText().toString()+" "+edit_name.getText().toString()+" "+edit_phone.getText()+" "+t_lati.getText()+" "+t_longi.getText());

        }
        // Runs after the form is filled, so the tap handler can read type, result_code and
        // child_index.
        oftenAddrQuery();
    }
    //查询常用地址
    private void oftenAddrQuery(){
        // Fetches saved addresses asynchronously. When the reply arrives it fills list and
        // attaches the adapter with a tap handler that returns the tapped row as the result.
        try {
            String token = SharedUtils.getToken(this,"jfduser","token");

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(UrlUtils.queryOftenAddr)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            JFDUserRequest jfdUserRequest = retrofit.create(JFDUserRequest.class);
            // Sends the token stored under "token" in the "jfduser" preferences along with the
            // other fixed arguments. The reply is read as a raw body and parsed by hand.
            Call<ResponseBody> creator = jfdUserRequest.select_all_address("01",token,"");
            // enqueue returns at once. On Android, Retrofit delivers the callbacks on the main
            // thread, so they may touch views directly.
            creator.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // body() is null for a non-success HTTP status. The call then throws, the
                        // catch below absorbs it, and no adapter is attached.
                        String data = response.body().string();
                        JSONObject jsonObject = new JSONObject(data);
                        Log.d("--data", data);
                        // Rows are parsed only when the reply's code is 0. Any other code still
                        // reaches the adapter setup below, just with an empty list.
                        if (jsonObject.getInt("code")==0){
                            String data_list = jsonObject.getString("data");
                            JSONArray jsonArray = new JSONArray(data_list);
                            // Each JSON object becomes one GetAddrInfo: name becomes the building
                            // name, description the address, and contacts_name and contacts_phone
                            // the person. A missing key throws and aborts the rest of the list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String name = jsonObject1.getString("name");
                                String description = jsonObject1.getString("description");
                                String contacts_name = jsonObject1.getString("contacts_name");
                                String contacts_phone = jsonObject1.getString("contacts_phone");
                                String latitude = jsonObject1.getString("latitude");
                                String longitude = jsonObject1.getString("longitude");
                                Log.d("--history",name+" "+contacts_name+" "+contacts_phone+" "+latitude+" "+longitude);
                                GetAddrInfo getAddrInfo = new GetAddrInfo();
                                getAddrInfo.setGet_man(contacts_name);
                                getAddrInfo.setGet_man_phone(contacts_phone);
                                getAddrInfo.setBuildingname(name);
                                getAddrInfo.setGet_man_addr(description);
                                getAddrInfo.setLati(latitude);
                                getAddrInfo.setLongi(longitude);
                                list.add(getAddrInfo);
                            }
                        }
                        // Vertical scrolling is switched off for this list's layout manager, so
                        // the RecyclerView does not scroll its rows itself.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext()){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        // Wraps the shared list, so rows appear in the order the server sent them.
                        HistoryAddrAdapter adapter = new HistoryAddrAdapter(getApplicationContext(), list);
                        addrList.setLayoutManager(linearLayoutManager);
                        addrList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // The listener type belongs to OrderInProgressAdapter, and
                        // HistoryAddrAdapter accepts it.
                        adapter.setOnItemClickListener(new OrderInProgressAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                TextView name;
                                TextView name_addr;
                                TextView name_phone;
                                TextView name_building;
                                TextView lati;
                                TextView longi;
                                // Values are read back from the tapped row's text views, not from
                                // list at the given position. The result depends on the row layout
                                // binding each field to these ids.
                                name_building = view.findViewById(R.id.tv_get_name_history_road);
                                name_addr = view.findViewById(R.id.history_addr_detail);
                                name_phone = view.findViewById(R.id.tv_get_phonenumber_history_road);
                                name = view.findViewById(R.id.tv_get_addr_history_road);
                                lati = view.findViewById(R.id.history_addr_lati);
                                longi = view.findViewById(R.id.history_addr_longi);
                                Intent intent = new Intent();
                                // In origin mode the row becomes a SendAddrInfo under "sendinfo".
                                // In destination mode it becomes a GetAddrInfo under "getinfo"
                                // plus child_index.
                                if (type.equals("origin")){
                                    SendAddrInfo sendAddrInfo = new SendAddrInfo();
                                    sendAddrInfo.setBuidingname(name.getText().toString());
                                    sendAddrInfo.setAddr(name_addr.getText().toString());
                                    sendAddrInfo.setName(name_building.getText().toString());
                                    sendAddrInfo.setPhone(name_phone.getText().toString());
                                    sendAddrInfo.setLati(lati.getText().toString());
                                    sendAddrInfo.setLongi(longi.getText().toString());
                                    intent.putExtra("sendinfo",sendAddrInfo);
                                    // The result is set before finish, so the caller receives it
                                    // when this screen closes.
                                    setResult(result_code,intent);
                                    finish();
                                }else {
                                    if (type.equals("destination")){
                                        GetAddrInfo getAddrInfo = new GetAddrInfo();
                                        getAddrInfo.setBuildingname(name.getText().toString());
                                        getAddrInfo.setGet_man_addr(name_addr.getText().toString());
                                        getAddrInfo.setGet_man(name_building.getText().toString());
                                        getAddrInfo.setGet_man_phone(name_phone.getText().toString());
                                        getAddrInfo.setLati(lati.getText().toString());
                                        getAddrInfo.setLongi(longi.getText().toString());
                                        intent.putExtra("getinfo",getAddrInfo);
                                        // Echoed back so the caller can place the address at the
                                        // same position it asked about.
                                        intent.putExtra("child_index",child_index);
                                        setResult(result_code,intent);
                                        finish();
                                    }
                                }
                            }
                        });
                    } catch (IOException e) {
                        // Parse and I/O errors are only printed, and the screen stays as it is.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // On a network failure nothing happens: no list and no message are shown.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Binds fields to layout views and registers this activity as the click handler. It must run
     * before onCreate reads or writes any of these fields.
     */
    private void initWidget(){
        addrList = (RecyclerView) findViewById(R.id.history_address);

        //点击输入框跳转页面
        select_point_addr = (RelativeLayout) findViewById(R.id.rl_select_point);
        select_point_addr.setOnClickListener(this);
        // 添加地址->提交地址按钮 确认按钮
        add_addr = (Button) findViewById(R.id.add_addr_btn);
        add_addr.setOnClickListener(this);
        //输入地址
        edit_addr = (EditText) findViewById(R.id.edit_add_addr);
        //联系人
        edit_name = (EditText) findViewById(R.id.edit_add_addr_name);
        //联系人电话
        edit_phone = (EditText) findViewById(R.id.edit_add_addr_phone);
        send = (ImageView) findViewById(R.id.img_send);
        get = (ImageView) findViewById(R.id.img_get);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        // send_addr and get_addr use the same id, so both fields refer to one TextView.
        send_addr = (TextView) findViewById(R.id.tv_select_addr_send);
        get_addr = (TextView) findViewById(R.id.tv_select_addr_send);
        get_addr_detail = (TextView) findViewById(R.id.history_addr_detail);
        get_man = (TextView) findViewById(R.id.tv_get_name_history_road);
        get_phone = (TextView) findViewById(R.id.tv_get_phonenumber_history_road);
        t_longi = (TextView) findViewById(R.id.tv_lati);
        t_lati = (TextView) findViewById(R.id.tv_longi);
        citycode = (TextView) findViewById(R.id.citycode);

    }

    /**
     * Dispatches on the clicked view's id: confirm validates and saves, the select-point row opens
     * the map picker, and back returns the form unsaved.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_addr_btn:
                // 提交地址
                if (TextUtils.isEmpty(edit_addr.getText())){
                    Toast.makeText(this, "请输入收货地址", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edit_name.getText())){
                    Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edit_phone.getText())){
                    Toast.makeText(this, "请输入联系人手机", Toast.LENGTH_SHORT).show();
                }else {
                // Reached only when address, name and phone are all non-empty.
                submit_lati_longi(longi,lati);

            }
                break;
            case R.id.rl_select_point:
                //地址选择跳转
                Intent intent = new Intent(getBaseContext(), SelectPointAddress.class);
                // Origin passes the current building, name, phone and coordinates under "origin".
                // The typed address is not included.
                if (type.equals("origin")){
                    intent.putExtra("result_code",0);
                    SendAddrInfo sendAddrInfo = new SendAddrInfo();
                    sendAddrInfo.setBuidingname(send_addr.getText().toString());
                    sendAddrInfo.setName(edit_name.getText().toString());
                    sendAddrInfo.setPhone(edit_phone.getText().toString());
                    sendAddrInfo.setLati(t_lati.getText().toString());
                    sendAddrInfo.setLongi(t_longi.getText().toString());
                    intent.putExtra("origin",sendAddrInfo);
                    intent.putExtra("type","origin");
                    startActivityForResult(intent,1);
                }else {
                    if (type.equals("destination")){
                        GetAddrInfo getAddrInfo = new GetAddrInfo();
                        getAddrInfo.setBuildingname(get_addr.getText().toString());
                        getAddrInfo.setGet_man(edit_name.getText().toString());
                        getAddrInfo.setGet_man_phone(edit_phone.getText().toString());
                        getAddrInfo.setLati(t_lati.getText().toString());
                        getAddrInfo.setLongi(t_longi.getText().toString());
                        intent.putExtra("destination",getAddrInfo);
                        intent.putExtra("type","destination");
                        intent.putExtra("result_code",11);
                        // Destination uses request code 2 with result code 11, which
                        // onActivityResult checks as the pair 11/2.
                        startActivityForResult(intent,2);
                    }
                }
                break;
            case R.id.back:
                // Builds a SendAddrInfo from the form and finishes. The back key handler in
                // onKeyDown repeats the same steps.
                if (type.equals("origin")){
                    name = edit_name.getText().toString();
                    phone = edit_phone.getText().toString();
                    building = send_addr.getText().toString();
                    addr = edit_addr.getText().toString();
                    String longi = t_longi.getText().toString();
                    String lati = t_lati.getText().toString();
                    Log.d("--back",name+phone+building+addr+" "+longi+" "+lati);
                    SendAddrInfo sendAddrInfo = new SendAddrInfo();
                    // An empty field falls back to the incoming value. For example, if the phone
                    // was cleared, origin_send's phone is returned instead of "".
                    if (TextUtils.isEmpty(name)){
                        sendAddrInfo.setName(origin_send.getName());
                    }else {
                        sendAddrInfo.setName(name);
                    }
                    if (TextUtils.isEmpty(phone)){
                        sendAddrInfo.setPhone(origin_send.getPhone());
                    }else {
                        sendAddrInfo.setPhone(phone);
                    }
                    if (TextUtils.isEmpty(addr)){
                        sendAddrInfo.setAddr(origin_send.getAddr());
                    }else {
                        sendAddrInfo.setAddr(addr);
                    }
                    // Building and coordinates are always taken from the views, even when empty,
                    // with no fallback.
                    sendAddrInfo.setBuidingname(building);
                    sendAddrInfo.setLongi(t_longi.getText().toString());
                    sendAddrInfo.setLati(t_lati.getText().toString());
                    Log.d("--send address", building+" "+name+" "+phone+" "+lati+" "+longi);
                    Intent intent1 = new Intent();
                    intent1.putExtra("sendinfo",sendAddrInfo);
                    setResult(result_code,intent1);
                    finish();
                }else {
                    if (type.equals("destination")){
                        // Reads the building through send_addr, which is the same view get_addr
                        // was written to.
                        building = send_addr.getText().toString();
                        name = edit_name.getText().toString();
                        phone = edit_phone.getText().toString();
                        addr = edit_addr.getText().toString();
                        String lati = t_lati.getText().toString();
                        String longi = t_longi.getText().toString();
                        GetAddrInfo getAddrInfo = new GetAddrInfo();
                        // Same fallback rule as origin, using origin_get.
                        if (TextUtils.isEmpty(name)){
                            getAddrInfo.setGet_man(origin_get.getGet_man());
                        }else {
                            getAddrInfo.setGet_man(name);
                        }
                        if (TextUtils.isEmpty(phone)){
                            getAddrInfo.setGet_man_phone(origin_get.getGet_man_phone());
                        }else {
                            getAddrInfo.setGet_man_phone(phone);
                        }
                        if (TextUtils.isEmpty(addr)){
                            getAddrInfo.setGet_man_addr(origin_get.getGet_man_addr());
                        }else {
                            getAddrInfo.setGet_man_addr(addr);
                        }
                        getAddrInfo.setBuildingname(building);

                        getAddrInfo.setLati(lati);
                        getAddrInfo.setLongi(longi);
                        Log.d("--get address", building+" "+addr+" "+name+" "+phone+" "+lati+" "+longi);
                        Intent intent1 = new Intent();
                        intent1.putExtra("getinfo",getAddrInfo);
                        // child_index goes back with the result so the caller updates the right
                        // position.
                        intent1.putExtra("child_index",child_index);
                        setResult(result_code,intent1);
                        finish();
                    }
                }
                break;
        }
    }
    /*
   确认地址
   上传经纬度等信息
    */
    private void submit_lati_longi(String longi,String Lati){
        // Sends the form as a saved address, then returns it to the caller as back does. Only a
        // reply with code 0 closes the screen.
        try {
            Map<String, String> map = new HashMap<>();
            // All six values come straight from the views: the building label, the typed address,
            // both coordinates, the contact name and the phone.
            map.put("name",send_addr.getText().toString());
            map.put("description",edit_addr.getText().toString());
            map.put("longitude",t_longi.getText().toString());
            map.put("latitude",t_lati.getText().toString());
            map.put("contacts_name",edit_name.getText().toString());
            map.put("contacts_phone",edit_phone.getText().toString());
            // The map is serialized to a JSON string by Gson and passed to add_address as a single
            // argument with the token.
            String json = new Gson().toJson(map);
            Log.d("--json",json);
            String token = SharedUtils.getToken(getApplicationContext(),"jfduser","token");

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(UrlUtils.addOftenAddr)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            JFDUserRequest jfdUserRequest = retrofit.create(JFDUserRequest.class);
            // Asynchronous like the list query. The callback runs on the main thread, after this
            // method has returned.
            Call<ResponseBody> creator = jfdUserRequest.add_address("01",token,json);
            creator.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String data = response.body().string();
                        JSONObject jsonObject = new JSONObject(data);
                        Log.d("--data", data);
                        int code = jsonObject.getInt("code");
                        String desc = jsonObject.getString("desc");
                        // On code 0 the server's desc is shown as a toast. Any other code shows
                        // nothing, and the form stays open for another try.
                        if (code==0){
                            Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
                            // Rebuilds the result like the back handler, with fallbacks for empty
                            // name and phone.
                            if (type.equals("origin")){
                                name = edit_name.getText().toString();
                                phone = edit_phone.getText().toString();
                                building = send_addr.getText().toString();
                                String addr = edit_addr.getText().toString();
                                String longi = t_longi.getText().toString();
                                String lati = t_lati.getText().toString();
                                Log.d("--back",name+phone+building+addr+" "+longi+" "+lati);
                                SendAddrInfo sendAddrInfo = new SendAddrInfo();
                                if (TextUtils.isEmpty(name)){
                                    sendAddrInfo.setName(origin_send.getName());
                                }else {
                                    sendAddrInfo.setName(name);
                                }
                                if (TextUtils.isEmpty(phone)){
                                    sendAddrInfo.setPhone(origin_send.getPhone());
                                }else {
                                    sendAddrInfo.setPhone(phone);
                                }
                                if (TextUtils.isEmpty(addr)){
                                    sendAddrInfo.setAddr(origin_send.getAddr());
                                }else {
                                    sendAddrInfo.setAddr(addr);
                                }
                                sendAddrInfo.setBuidingname(building);
                                sendAddrInfo.setAddr(addr);

                                sendAddrInfo.setLongi(t_longi.getText().toString());
                                sendAddrInfo.setLati(t_lati.getText().toString());
                                Log.d("--send address", building+" "+addr+" "+name+" "+phone+" "+lati+" "+longi);
                                Intent intent1 = new Intent();
                                intent1.putExtra("sendinfo",sendAddrInfo);
                                setResult(result_code,intent1);
                                // The screen closes only after the server confirms the save.
                                finish();
                            }else {
                                if (type.equals("destination")){
                                    // Reads the building through send_addr for the same reason as
                                    // in the back handler.
                                    building = send_addr.getText().toString();
                                    name = edit_name.getText().toString();
                                    phone = edit_phone.getText().toString();
                                    String addr = edit_addr.getText().toString();
                                    String lati = t_lati.getText().toString();
                                    String longi = t_longi.getText().toString();
                                    GetAddrInfo getAddrInfo = new GetAddrInfo();
                                    if (TextUtils.isEmpty(name)){
                                        getAddrInfo.setGet_man(origin_get.getGet_man());
                                    }else {
                                        getAddrInfo.setGet_man(name);
                                    }
                                    if (TextUtils.isEmpty(phone)){
                                        getAddrInfo.setGet_man_phone(origin_get.getGet_man_phone());
                                    }else {
                                        getAddrInfo.setGet_man_phone(phone);
                                    }
                                    if (TextUtils.isEmpty(addr)){
                                        getAddrInfo.setGet_man_addr(origin_get.getGet_man_addr());
                                    }else {
                                        getAddrInfo.setGet_man_addr(addr);
                                    }
                                    getAddrInfo.setBuildingname(building);

                                    getAddrInfo.setGet_man_addr(addr);
                                    getAddrInfo.setLati(lati);
                                    getAddrInfo.setLongi(longi);
                                    Log.d("--get address", building+" "+addr+" "+name+" "+phone+" "+lati+" "+longi);
                                    Intent intent1 = new Intent();
                                    intent1.putExtra("getinfo",getAddrInfo);
                                    // Echoes child_index so the caller replaces the right
                                    // receiving address.
                                    intent1.putExtra("child_index",child_index);
                                    setResult(result_code,intent1);
                                    finish();
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A network failure shows nothing, so the screen stays open with the form intact.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the picker's PointAddrInfo into the form. Only the result/request pairs 0/1 for
     * origin and 11/2 for destination are handled; anything else leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Expects the picker to finish with code 0 for request 1.
        if (resultCode == 0){
            if (requestCode==1){
                // data must be non-null and hold a "pointaddr" extra, or the cast result is used
                // while null and throws.
                PointAddrInfo pointAddrInfo = (PointAddrInfo) data.getSerializableExtra("pointaddr");
                Log.d("--addr",pointAddrInfo.getBuildingname()+pointAddrInfo.getMan()+pointAddrInfo.getPhone()+pointAddrInfo.getLongi()+pointAddrInfo.getLati());
                // An empty picked building keeps the incoming building name, so the label is not
                // blanked.
                if (TextUtils.isEmpty(pointAddrInfo.getBuildingname())){
                    send_addr.setText(origin_send.getBuidingname());
                }else {
                    send_addr.setText(pointAddrInfo.getBuildingname());
                }

                edit_name.setText(pointAddrInfo.getMan());
                edit_phone.setText(pointAddrInfo.getPhone());
                edit_addr.setText(pointAddrInfo.getAddr());
                // Concatenating with "" turns the coordinate into text. A null coordinate becomes
                // the text "null".
                t_longi.setText(""+pointAddrInfo.getLongi());
                t_lati.setText(""+pointAddrInfo.getLati());
            }

        }else {
            // Expects the picker to finish with code 11 for request 2, the pair set up in onClick.
            if (resultCode==11){
                if (requestCode==2){
                    PointAddrInfo pointAddrInfo = (PointAddrInfo) data.getSerializableExtra("pointaddr");
                    Log.d("--addr",pointAddrInfo.getBuildingname()+pointAddrInfo.getMan()+pointAddrInfo.getPhone()+pointAddrInfo.getLongi()+pointAddrInfo.getLati());
                    if (TextUtils.isEmpty(pointAddrInfo.getBuildingname())){
                        // Writes to send_addr, the same view as get_addr, so the destination label
                        // updates.
                        send_addr.setText(origin_get.getBuildingname());
                    }else {
                        send_addr.setText(pointAddrInfo.getBuildingname());
                    }

                    edit_name.setText(pointAddrInfo.getMan());
                    edit_phone.setText(pointAddrInfo.getPhone());
                    edit_addr.setText(pointAddrInfo.getAddr());
                    t_longi.setText(""+pointAddrInfo.getLongi());
                    t_lati.setText(""+pointAddrInfo.getLati());
                }
            }
        }
        // The superclass is called after the form is updated, for every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For the back key, returns the current form to the caller and finishes, using the same
     * fallbacks as the back button in onClick.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here. Every key, including back, still reaches the
        // superclass call at the end.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            if (type.equals("origin")){
                name = edit_name.getText().toString();
                phone = edit_phone.getText().toString();
                building = send_addr.getText().toString();
                addr = edit_addr.getText().toString();
                String longi = t_longi.getText().toString();
                String lati = t_lati.getText().toString();
                Log.d("--back",name+phone+building+addr+" "+longi+" "+lati);
                SendAddrInfo sendAddrInfo = new SendAddrInfo();
                // An empty name, phone or address falls back to origin_send's value.
                if (TextUtils.isEmpty(name)){
                    sendAddrInfo.setName(origin_send.getName());
                }else {
                    sendAddrInfo.setName(name);
                }
                if (TextUtils.isEmpty(phone)){
                    sendAddrInfo.setPhone(origin_send.getPhone());
                }else {
                    sendAddrInfo.setPhone(phone);
                }
                if (TextUtils.isEmpty(addr)){
                    sendAddrInfo.setAddr(origin_send.getAddr());
                }else {
                    sendAddrInfo.setAddr(addr);
                }
                // Building and coordinates are returned as shown, with no fallback.
                sendAddrInfo.setBuidingname(building);
                sendAddrInfo.setLongi(t_longi.getText().toString());
                sendAddrInfo.setLati(t_lati.getText().toString());
                Intent intent1 = new Intent();
                intent1.putExtra("sendinfo",sendAddrInfo);
                setResult(result_code,intent1);
                finish();
            }else {
                // The destination result gets the same fallbacks from origin_get.
                if (type.equals("destination")){
                    building = send_addr.getText().toString();
                    name = edit_name.getText().toString();
                    phone = edit_phone.getText().toString();
                    addr = edit_addr.getText().toString();
                    String lati = t_lati.getText().toString();
                    String longi = t_longi.getText().toString();
                    GetAddrInfo getAddrInfo = new GetAddrInfo();
                    if (TextUtils.isEmpty(name)){
                        getAddrInfo.setGet_man(origin_get.getGet_man());
                    }else {
                        getAddrInfo.setGet_man(name);
                    }
                    if (TextUtils.isEmpty(phone)){
                        getAddrInfo.setGet_man_phone(origin_get.getGet_man_phone());
                    }else {
                        getAddrInfo.setGet_man_phone(phone);
                    }
                    if (TextUtils.isEmpty(addr)){
                        getAddrInfo.setGet_man_addr(origin_get.getGet_man_addr());
                    }else {
                        getAddrInfo.setGet_man_addr(addr);
                    }
                    getAddrInfo.setBuildingname(building);

                    getAddrInfo.setLati(lati);
                    getAddrInfo.setLongi(longi);
                    Intent intent1 = new Intent();
                    intent1.putExtra("getinfo",getAddrInfo);
                    // Echoed so the caller knows which position this result belongs to.
                    intent1.putExtra("child_index",child_index);
                    setResult(result_code,intent1);
                    finish();
                }
            }
        }
        // Returns the superclass result even after finish has been requested.
        return super.onKeyDown(keyCode,event);
    }

}
