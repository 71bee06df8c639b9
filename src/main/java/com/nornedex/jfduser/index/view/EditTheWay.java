/*
 * Edits a saved route made of one origin address and a list of destination rows. onCreate reads
 * the route from the "road" extra and passes it to presenter.showWay, whose callback showWayState
 * fills the origin view and builds the destination list. Tapping the origin or a row opens
 * SelectAddress for a result, and onActivityResult copies the picked address back into the origin
 * view or into the row saved in the getAddr field. Saving turns the origin and every row into JSON
 * for the presenter, and deleting goes through a confirm dialog. After a successful save or delete
 * an "update" event tagged "way" is posted on RxBus and the screen closes.
 */
package com.nornedex.jfduser.index.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.nornedex.adapter.EditTheRoadAdapter;
import com.nornedex.dialog.DeleteDilalog;
import com.nornedex.entity.EditWayEntity;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.presenter.EditWayPresenterImpl;
import com.nornedex.personalcenter.Contract.EditWayContract;
import com.nornedex.resource.ButtomSubmit;
import com.nornedex.resource.EditItemBar;
import com.nornedex.resource.GetAddr;
import com.nornedex.resource.OperateBar;
import com.nornedex.resource.SendAddr;
import com.nornedex.resource.TopBar;
import com.nornedex.utils.SharedUtils;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditTheWay extends AppCompatActivity implements View.OnClickListener, EditWayContract.EditWayView {

    private TopBar topBar;
    private EditItemBar wayNameBar;
    private SendAddr sendAddr;
    private GetAddr getAddr;
    private DeleteDilalog deleteDilolog;
    private ButtomSubmit submit;
    private List<Map<String,String>>getaddrlist;
    private RecyclerView getAddrList;
    private String city;
    private String type, id;
    private String wayName;
    /**
     * Destination entries that back the adapter; showWayState fills it from the route and the add
     * button inserts at its end.
     */
    private List<OrderEntity.GetAddr> list = new ArrayList<>();
    private EditTheRoadAdapter adapter;
    private List<OrderEntity.GetAddr> getlist;
    /**
     * One Intent is reused for both the origin and destination pickers, so the extras from one
     * launch are still set on the next.
     */
    private Intent intent = new Intent();
    private Gson gson = new Gson();
    private LinearLayout ll_add_addr, add_addr;
    /**
     * Origin parsed when the route loaded; onActivityResult falls back to it when the picker
     * returns no origin.
     */
    private OrderEntity.SendAddr origin_sendAddrInfo;
    private OperateBar addbar;
    private EditWayContract.EditWayPresenter presenter;
    private TextView deleteWay;
    private RelativeLayout rl_send_addr;
    private OrderEntity orderEntity;
    private String type1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_edit_the_road);
        getWindow().setBackgroundDrawable(null);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        initWidget();
        presenter = new EditWayPresenterImpl(this,this);
        city = SharedUtils.getCity(this, "jfduser", "city");
        orderEntity = (OrderEntity) getIntent().getSerializableExtra("road");
        // Widgets must exist before this call, because showWayState writes into them.
        presenter.showWay(orderEntity);
    }

    private void initWidget() {
        topBar = findViewById(R.id.topbar);
        wayNameBar = findViewById(R.id.waynamebar);
        getAddrList = findViewById(R.id.get_addr_list);
        ll_add_addr = findViewById(R.id.ll_often_road_addr);
        addbar = findViewById(R.id.addbar);
        addbar.setOnClickListener(this);
        sendAddr = findViewById(R.id.send);
        sendAddr.setOnClickListener(this);
        //设置底部按钮文字
        submit = findViewById(R.id.submitbar);
        submit.getButton().setText("保存");
        submit.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the rows attached to the list, stopping with a toast at the first one with
                // no building; count reaches the child count only when every row is filled, e.g.
                // three filled rows reach 3 on the last pass, which is the only time the JSON is
                // built and saved.
                int count = 0;
                for (int i = 0; i < getAddrList.getChildCount(); i++) {
                    GetAddr getaddr = getAddrList.getChildAt(i).findViewById(R.id.get);
                    if (TextUtils.isEmpty(getaddr.getBuild())) {
                        Toast.makeText(getApplicationContext(), "地址不能为空", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        count++;
                        if (count == getAddrList.getChildCount()) {
                            // The origin and each destination object below carry a "description",
                            // taken from getAddr().
                            Map<String, String> map = new HashMap<>();
                            // The origin is sent as one JSON object built from the current
                            // contents of the origin view.
                            map.put("serial", sendAddr.getCitycode());
                            map.put("name",sendAddr.getBuild());
                            map.put("description", sendAddr.getAddr());
                            map.put("longitude", sendAddr.getLongi());
                            map.put("latitude", sendAddr.getLati());
                            map.put("contacts_name", sendAddr.getName());
                            map.put("contacts_phone", sendAddr.getPhone());
                            Gson originGson= new Gson();
                            String origin=originGson.toJson(map);
                            getaddrlist= new ArrayList<>();
                            // Destinations are read in on-screen order and sent as a JSON array of
                            // objects with the same keys as the origin.
                            for(int j=0;j<getAddrList.getChildCount();j++){
                                View childview=getAddrList.getChildAt(j);
                                GetAddr addr=childview.findViewById(R.id.get);
                                Map<String,String>getmap=new HashMap<>();
                                getmap.put("serial",addr.getCityCode());
                                getmap.put("name",addr.getBuild());
                                getmap.put("contacts_name",addr.getName());
                                getmap.put("contacts_phone",addr.getPhone());
                                getmap.put("latitude",addr.getLati());
                                getmap.put("longitude",addr.getLongi());
                                getmap.put("description",addr.getAddr());
                                getaddrlist.add(getmap);
                            }
                            Gson gson=new Gson();
                            String destination=gson.toJson(getaddrlist);
                            save(origin,destination);
                        }
                    }
                }
            }
        });
        // The name bar starts empty; showWayState later puts the loaded route name into it.
        wayNameBar.clearContent();
        topBar.setTitleRightColor(Color.RED);

        /**
         * 删除路线dialog
         */
        topBar.setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    deleteDilolog = new DeleteDilalog(EditTheWay.this, R.style.DialogTheme, new DeleteDilalog.DeleteDilologListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.close:
                                    deleteDilolog.dismiss();
                                    break;
                                case R.id.confirm_delete:
                                    // A failing delete is only printed to the log, and the dialog
                                    // is dismissed either way.
                                    try {
                                        delete();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    deleteDilolog.dismiss();
                                    break;
                            }
                        }
                    });
                    deleteDilolog.showDialog();
                    deleteDilolog.show();

            }
        });
    }


    /**
     * 添加目的地或选择起点
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addbar:
                OrderEntity.GetAddr getAddrInfo = new OrderEntity.GetAddr();
                // A blank entry is appended after the last destination.
                adapter.addItem(list.size(), getAddrInfo);
                // A route without laid-out rows has no first row to update; the new row binds its
                // own delete state.
                if (getAddrList.getChildCount() > 0) {
                    GetAddr getAddr = (GetAddr) getAddrList.getChildAt(0).findViewById(R.id.get);
                    // Adding a row means there are at least two, so the first row's delete control
                    // is shown.
                    getAddr.setDeleteVisible(View.VISIBLE);
                }
                break;
            case R.id.send:
                // The picker is handed the origin as it currently stands so its form opens
                // pre-filled.
                OrderEntity.SendAddr sendAddrInfo =new OrderEntity.SendAddr();
                sendAddrInfo.setName(sendAddr.getBuild());
                sendAddrInfo.setDescription(sendAddr.getAddr());
                sendAddrInfo.setContacts_name(sendAddr.getName());
                sendAddrInfo.setContacts_phone(sendAddr.getPhone());
                sendAddrInfo.setLatitude(sendAddr.getLati());
                sendAddrInfo.setLongitude(sendAddr.getLongi());
                intent.setClass(this, SelectAddress.class);
                intent.putExtra("type", "origin");
                intent.putExtra("city", city);
                intent.putExtra("result_code",0);
                intent.putExtra("send", sendAddrInfo);
                // Request code 1 marks an origin pick in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void save(String origin,String destination) {
        // The route is tagged with the city code stored in preferences, not the codes of its
        // addresses.
        String citycode = SharedUtils.getCityCode(this, "jfduser", "citycode");
        EditWayEntity wayEntity =new EditWayEntity();
        // id was set by showWayState; it names the route being overwritten.
        wayEntity.setId(id);
        wayEntity.setTitle(wayNameBar.getContent());
        wayEntity.setDescription("");
        wayEntity.setSerial(citycode);
        wayEntity.setOrigin(origin);
        wayEntity.setDestination(destination);
        presenter.submit(this,wayEntity);
    }
    /**
     * 删除路线
     */
    private void delete() {
        presenter.delete(this,orderEntity.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回起点信息
        if (resultCode == 0 && requestCode == 1 && data != null) {
            OrderEntity.SendAddr sendAddrInfo = (OrderEntity.SendAddr) data.getSerializableExtra("sendinfo");
           if(sendAddrInfo==null){
               // The name comes from the fallback, and the remaining fields below are read from it
               // as well.
               sendAddrInfo=origin_sendAddrInfo;
               sendAddr.setSendbuild(origin_sendAddrInfo.getName());
           }else {
               sendAddr.setSendbuild(sendAddrInfo.getName());
           }
            sendAddr.setSendaddr(sendAddrInfo.getDescription());
            sendAddr.setSendname(sendAddrInfo.getContacts_name());
            sendAddr.setSendphone(sendAddrInfo.getContacts_phone());
            sendAddr.setSendlati(sendAddrInfo.getLatitude());
            sendAddr.setSendlongi(sendAddrInfo.getLongitude());
        }
        //返回终点信息
        if (resultCode == 11 && requestCode == 2) {
            OrderEntity.GetAddr getAddrInfo = (OrderEntity.GetAddr) data.getSerializableExtra("getinfo");
            if(getAddrInfo==null){
                // Without a picked address the row keeps the one its form opened with.
                getAddrInfo=(OrderEntity.GetAddr) intent.getSerializableExtra("get");
                getAddr.setGetbuild(getAddrInfo.getName());
            }else {
                getAddr.setGetbuild(getAddrInfo.getName());
            }
            // These writes go to the row saved in the getAddr field by onItemClick, i.e. the row
            // last tapped.
            getAddr.setGetaddr(getAddrInfo.getDescription());
            getAddr.setGetname(getAddrInfo.getContacts_name());
            getAddr.setGetphone(getAddrInfo.getContacts_phone());
            getAddr.setGetlati(getAddrInfo.getLatitude());
            getAddr.setGetlongi(getAddrInfo.getLongitude());
            // With more than one row on screen the first row's delete control is made visible.
            if(getAddrList.getChildCount()>1){
                GetAddr getAddr = getAddrList.getChildAt(0).findViewById(R.id.get);
                getAddr.setDeleteVisible(View.VISIBLE);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWayState(boolean success, OrderEntity orderEntity) {
        if(success){
            // Kept for save, which sends it back as the route's id.
            id=orderEntity.getId();
            wayName=orderEntity.getName();
            wayNameBar.setEditContent(wayName);
            String send=orderEntity.getOrigin();
            Gson gson=new Gson();
            // The origin is stored as a JSON string on the route and parsed with Gson; the result
            // also serves as the fallback in onActivityResult.
            origin_sendAddrInfo=gson.fromJson(send, OrderEntity.SendAddr.class);
            if (TextUtils.isEmpty(origin_sendAddrInfo.getContacts_name())) {
                sendAddr.setSendname(origin_sendAddrInfo.getContacts_name());
            } else {
                sendAddr.setSendname(origin_sendAddrInfo.getContacts_name());
            }
            if (TextUtils.isEmpty(origin_sendAddrInfo.getContacts_phone())) {
                sendAddr.setSendphone(origin_sendAddrInfo.getContacts_phone());
            } else {
                sendAddr.setSendphone(origin_sendAddrInfo.getContacts_phone());
            }
            if (TextUtils.isEmpty(origin_sendAddrInfo.getName())) {
                sendAddr.setSendbuild(origin_sendAddrInfo.getName());
            } else {
                sendAddr.setSendbuild(origin_sendAddrInfo.getName());
            }
            sendAddr.setSendlati(origin_sendAddrInfo.getLatitude());
            sendAddr.setSendlongi(origin_sendAddrInfo.getLongitude());
            sendAddr.setSendaddr(origin_sendAddrInfo.getDescription());

            String getAddrInfos = orderEntity.getDestination();
            // The destination JSON array is split with fastjson, and each element is parsed on its
            // own.
            JSONArray array = JSON.parseArray(getAddrInfos);
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Concatenating with "" turns the JSONObject back into JSON text so Gson can map
                // it onto GetAddr.
                OrderEntity.GetAddr getAddrInfo = gson.fromJson(object + "", OrderEntity.GetAddr.class);
                list.add(getAddrInfo);
            }
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            // The adapter is created only here, once the route has loaded; the add button and the
            // row callbacks use it.
            adapter = new EditTheRoadAdapter(this, list);
            getAddrList.setLayoutManager(manager);
            getAddrList.setAdapter(adapter);

            adapter.setOnItemClickListener(new EditTheRoadAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, OrderEntity.GetAddr getAddrInfo) {
                    // Saving the tapped row tells onActivityResult which row to fill when the
                    // picker returns.
                    EditTheWay.this.getAddr = v.findViewById(R.id.get);
                    intent.setClass(EditTheWay.this, SelectAddress.class);
                    intent.putExtra("type", "destination");
                    intent.putExtra("result_code",11);
                    // The row's position goes along with the row's current address.
                    intent.putExtra("child_index", position);
                    // The form opens with the row's current address.
                    OrderEntity.GetAddr getinfo = new OrderEntity.GetAddr();
                    getinfo.setName(EditTheWay.this.getAddr.getBuild());
                    getinfo.setDescription(EditTheWay.this.getAddr.getAddr());
                    getinfo.setContacts_name(EditTheWay.this.getAddr.getName());
                    getinfo.setContacts_phone(EditTheWay.this.getAddr.getPhone());
                    getinfo.setLatitude(EditTheWay.this.getAddr.getLati());
                    getinfo.setLongitude(EditTheWay.this.getAddr.getLongi());
                    intent.putExtra("get", getinfo);
                    intent.putExtra("city", city);
                    // Request code 2 marks a destination pick in onActivityResult.
                    startActivityForResult(intent, 2);
                }

                @Override
                public void onDelete(View v, int position) {
                    // The row's view is looked up before the data is removed, while it still sits
                    // at this position.
                    View view = getAddrList.getLayoutManager().findViewByPosition(position);
                    adapter.removedata(position);
                    getAddrList.removeView(view);
                    // Once one row is left its delete control is hidden, so the route keeps at
                    // least one destination; with more rows the first row's control stays visible.
                    GetAddr getAddr = getAddrList.getChildAt(0).findViewById(R.id.get);
                    if (getAddrList.getChildCount() == 1) {
                        getAddr.setDeleteVisible(View.GONE);
                    } else {
                        getAddr.setDeleteVisible(View.VISIBLE);
                    }

                }
            });
        }
    }

    @Override
    public void submitState(boolean success) {
        if (success) {
            // The event is tagged "way" so anything subscribed to that tag can reload its routes.
            RxBus.getDefault().post("update", "way");
            finish();
        }
    }

    @Override
    public void delete(boolean success) {
        if(success){
            // The dialog is dismissed here as well as in its own handler before the screen closes.
            deleteDilolog.dismiss();
            RxBus.getDefault().post("update", "way");
            finish();
        }

    }
}
