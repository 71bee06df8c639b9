/*
 * Lets the user build a route from one pickup address and a list of destination addresses, then
 * submits it. Each destination is an OrderEntity.GetAddr entry shown by AddWayAdapter. Tapping a
 * row or the pickup view opens SelectAddress, and onActivityResult copies the chosen address into
 * the tapped row's view and its entry, or into the pickup view. Save checks that every entry has a
 * name and packs the pickup, destinations, route name and stored city code into one JSON string
 * for the presenter. The presenter's submit(boolean) callback broadcasts an update and closes the
 * screen on success.
 */
package com.nornedex.jfduser.index.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.rxbus.RxBus;
import com.nornedex.adapter.AddWayAdapter;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.Contract.AddTheWayContract;
import com.nornedex.jfduser.index.presenter.AddTheWayPresenterImpl;
import com.nornedex.resource.EditItemBar;
import com.nornedex.resource.GetAddr;
import com.nornedex.resource.SendAddr;
import com.nornedex.utils.SharedUtils;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTheWay extends AppCompatActivity implements View.OnClickListener, AddWayAdapter.OnItemClickListener
,AddTheWayContract.AddTheWayView,AddTheWayContract.ICallBack{

    private RecyclerView getAddrList;
    /**
     * Destination entries read by the save step. It starts with one blank entry from initData.
     */
    private List<OrderEntity.GetAddr> list = new ArrayList<>();
    private AddWayAdapter addWayAdapter;
    private LinearLayout ll_way_add;
    private RelativeLayout rl_add;
    /**
     * One Intent reused for every SelectAddress launch, so extras put by an earlier launch (such
     * as child_index) stay on later ones unless overwritten.
     */
    private Intent intent = new Intent();
    /**
     * Entry that the next destination result is written into. onItemClick sets it to the tapped
     * row's entry before launching the picker. Adding a row also points it at the new blank entry.
     */
    private OrderEntity.GetAddr getAddrInfo;
    private SharedPreferences sharedPreferences;
    /**
     * Row view captured by onItemClick. It is null until a row has been tapped, and
     * onActivityResult fills it when result code 3 arrives.
     */
    private GetAddr getAddr;
    /**
     * Pickup address view. Its displayed fields are the pickup values sent on save.
     */
    private SendAddr sendAddr;
    private EditItemBar wayNameBar;
    /**
     * City passed to SelectAddress for both pickup and destination searches.
     */
    private String city;
    private Button save_way;
    private AddTheWayContract.AddTheWayPresenter presenter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_the_way);
        getWindow().setBackgroundDrawable(null);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(AddTheWay.this, Color.parseColor("#FFFFFF"));
        initFindView();
        // The presenter gets this activity both as the view (showToast, submit) and as the
        // callback.
        presenter = new AddTheWayPresenterImpl(this,this);
        city = SharedUtils.getCity(AddTheWay.this,"jfduser","city");
        // Preferences file read on save for the "citycode" value sent as the route's serial.
        sharedPreferences = getSharedPreferences("jfduser",MODE_PRIVATE);
        initData();
    }

    /**
     * Seeds the list with one blank destination entry so the screen opens with a single row. Row
     * taps and delete requests come back through onItemClick and onDelete.
     */
    private void initData() {
        getAddrInfo = new OrderEntity.GetAddr();
        list.add(getAddrInfo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        addWayAdapter = new AddWayAdapter(this, list);
        getAddrList.setLayoutManager(linearLayoutManager);
        getAddrList.setAdapter(addWayAdapter);
        addWayAdapter.setOnItemClickListener(this);

    }

    private void initFindView() {
        getAddrList = findViewById(R.id.get_addr_list);
        ll_way_add = findViewById(R.id.ll_way_add);
        rl_add = findViewById(R.id.rl_addr_add_way);
        rl_add.setOnClickListener(this);
        save_way = findViewById(R.id.save_way);
        save_way.setOnClickListener(this);
        sendAddr = findViewById(R.id.send);
        sendAddr.setOnClickListener(this);
        wayNameBar = findViewById(R.id.waynamebar);
        // The route-name field starts empty.
        wayNameBar.clearContent();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_addr_add_way:
                // Appends a blank entry at the end of the list. If any rows are laid out, the
                // first row's delete button is shown, since with two or more destinations any one
                // of them may be removed.
                getAddrInfo = new OrderEntity.GetAddr();
                addWayAdapter.addItem(list.size(),getAddrInfo);
                if (getAddrList.getChildCount()>0){
                    View view1 = getAddrList.getChildAt(0);
                    GetAddr getAddr = view1.findViewById(R.id.get);
                    getAddr.setDeleteVisible(View.VISIBLE);
                }
                break;
            case R.id.save_way:
                // Counts the entries checked so far. The payload is built only when this equals
                // the list size, i.e. on the last pass without a failure. With 3 named entries,
                // mCount reaches 3 at i = 2 and one submit follows. If entry 1 has no name, the
                // toast shows at i = 1 and nothing is sent.
                int mCount = 0;
                // Checks every entry of the backing list, including rows not laid out. The
                // first entry with an empty building name shows a toast and stops the save. The
                // payload is built only when mCount reaches the list size, meaning every entry
                // passed.
                loop:for (int i = 0; i < list.size(); i++) {
                    mCount ++ ;
                    OrderEntity.GetAddr getAddr = list.get(i);
                    if (TextUtils.isEmpty(getAddr.getName())){
                        Toast.makeText(this,"地址不能为空", Toast.LENGTH_SHORT).show();
                        break loop;
                    }
                    if (mCount == list.size()){
                        // Pickup values come from the SendAddr view's displayed fields, not from
                        // an entity.
                        Map originDataMap = new HashMap<String,String> ();
                        originDataMap.put("name",sendAddr.getBuild());
                        originDataMap.put("description",sendAddr.getAddr());
                        originDataMap.put("contacts_name",sendAddr.getName());
                        originDataMap.put("contacts_phone", sendAddr.getPhone());
                        originDataMap.put("longitude",sendAddr.getLongi());
                        originDataMap.put("latitude",sendAddr.getLati());
                        Gson OriginData = new Gson();
                        // The pickup map is serialized here and then stored as a string value. The
                        // final JSON therefore holds origin and destination as JSON-encoded
                        // strings, not nested objects.
                        String originData = OriginData.toJson(originDataMap);
                        List<Map<String,String>> list1 = new ArrayList<>();
                        // One map per destination entry, in list order, so the order the rows were
                        // added is the order sent.
                        for (int j = 0; j < list.size(); j++) {
                            OrderEntity.GetAddr getaddr = list.get(j);
                            Map addMap = new HashMap<String, String>();
                            addMap.put("name", getaddr.getName());
                            addMap.put("description", getaddr.getDescription());
                            addMap.put("longitude", getaddr.getLongitude());
                            addMap.put("latitude", getaddr.getLatitude());
                            addMap.put("contacts_name", getaddr.getContacts_name());
                            addMap.put("contacts_phone", getaddr.getContacts_phone());
                            list1.add(addMap);
                        }
                        Gson GetAddrs = new Gson();
                        String destination = GetAddrs.toJson(list1);
                        Map waymap = new HashMap();
                        waymap.put("name",wayNameBar.getContent());
                        // Sends "" as serial when no city code has been stored.
                        String citycode = sharedPreferences.getString("citycode","");
                        waymap.put("serial",citycode);
                        waymap.put("origin",originData);
                        waymap.put("destination",destination);
                        Gson waygson = new Gson();
                        String way = waygson.toJson(waymap);
                        // The outcome comes back through submit(boolean).
                        presenter.submit(this,way);
                    }
                }
                break;
            case R.id.send:
                // Opens the address picker for the pickup address with request code 1. Only the
                // current building name is prefilled, and the other fields are blank.
                intent.setClass(this,SelectAddress.class);
                intent.putExtra("result_code",0);
                intent.putExtra("type","origin");
                intent.putExtra("city",city);
                intent.putExtra("activity","MainActivty");
                // This local shadows the sendAddr view field, which is reached as this.sendAddr on
                // the next lines.
                OrderEntity.SendAddr sendAddr = new OrderEntity.SendAddr();
                sendAddr.setDescription("");
                sendAddr.setContacts_name("");
                sendAddr.setContacts_phone("");
                sendAddr.setName(this.sendAddr.getBuild());
                intent.putExtra("send",sendAddr);
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case 3:
                if (requestCode == 3){
                    OrderEntity.GetAddr getinfo = (OrderEntity.GetAddr) data.getSerializableExtra("getinfo");
                    // With more than one row laid out, the first row's delete button is shown
                    // again.
                    if (getAddrList.getChildCount()>1){
                        View view = getAddrList.getChildAt(0);
                        GetAddr getaddr = view.findViewById(R.id.get);
                        getaddr.setDeleteVisible(View.VISIBLE);
                    }
                    // A missing or blank name only resets the row's hint. The entry keeps its
                    // previous values, so save still rejects a row that was never filled.
                    if (getinfo == null || getinfo.getName() == null || getinfo.getName().trim().isEmpty()){
                        getAddr.setGetbuildHint("请选择收货地址");
                    }
                    else {
                        // The picked address goes both to the captured view, for display, and to
                        // the captured entry, which is what save reads.
                        getAddr.setGetbuild(getinfo.getName());
                        getAddr.setGetaddr(getinfo.getDescription());
                        getAddr.setGetname(getinfo.getContacts_name());
                        getAddr.setGetphone(getinfo.getContacts_phone());
                        getAddr.setGetlati(getinfo.getLatitude());
                        getAddr.setGetlongi(getinfo.getLongitude());
                        getAddrInfo.setName(getinfo.getName());
                        getAddrInfo.setDescription(getinfo.getDescription());
                        getAddrInfo.setContacts_name(getinfo.getContacts_name());
                        getAddrInfo.setContacts_phone(getinfo.getContacts_phone());
                        getAddrInfo.setLatitude(getinfo.getLatitude());
                        getAddrInfo.setLongitude(getinfo.getLongitude());
                    }
                }
                break;
            case 0:
                if (requestCode == 1 && data != null){
                    OrderEntity.SendAddr sendinfo = (OrderEntity.SendAddr) data.getSerializableExtra("sendinfo");
                    // A blank pickup name only sets the hint. The view keeps whatever values it
                    // held before.
                    if (sendinfo == null || sendinfo.getName() == null || sendinfo.getName().trim().isEmpty()){
                        sendAddr.setSendBuildHint("请选择发货地址");
                    }
                    else{
                        sendAddr.setSendbuild(sendinfo.getName());
                        sendAddr.setSendaddr(sendinfo.getDescription());
                        sendAddr.setSendname(sendinfo.getContacts_name());
                        sendAddr.setSendphone(sendinfo.getContacts_phone());
                        sendAddr.setSendlati(sendinfo.getLatitude());
                        sendAddr.setSendlongi(sendinfo.getLongitude());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position, OrderEntity.GetAddr getAddrInfo) {
        getAddr = v.findViewById(R.id.get);
        this.getAddrInfo = getAddrInfo;
        intent.setClass(this,SelectAddress.class);
        intent.putExtra("result_code",3);
        intent.putExtra("type","destination");
        intent.putExtra("child_index",position);
        intent.putExtra("city",city);
        intent.putExtra("activity","MainActivity");
        // The form opens with the row's current address.
        OrderEntity.GetAddr getinfo = new OrderEntity.GetAddr();
        getinfo.setName(getAddr.getBuild());
        getinfo.setDescription(getAddr.getAddr());
        getinfo.setContacts_name(getAddr.getName());
        getinfo.setContacts_phone(getAddr.getPhone());
        getinfo.setLatitude(getAddr.getLati());
        getinfo.setLongitude(getAddr.getLongi());
        intent.putExtra("get",getinfo);
        startActivityForResult(intent,3);

    }

    @Override
    public void onDelete(View v,int position) {
        // Looks up the view before removing the data, while the position still refers to that row.
        // The view is also detached from the RecyclerView directly.
        View view = getAddrList.getLayoutManager().findViewByPosition(position);
        addWayAdapter.removedata(position);
        getAddrList.removeView(view);
        // When one row remains its delete button is hidden, so the last destination cannot be
        // removed.
        if (getAddrList.getChildCount()==1){
            View view1 = getAddrList.getChildAt(0);
            GetAddr getaddr = view1.findViewById(R.id.get);
            getaddr.setDeleteVisible(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submit(boolean issuccess) {
        if (issuccess){
            RxBus.getDefault().post("update","way");
            finish();
        }
    }
}
