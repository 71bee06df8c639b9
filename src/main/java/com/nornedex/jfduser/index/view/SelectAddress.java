/*
 * Lets the user pick or edit either a sender ("origin") or a receiver ("destination") address for
 * an order, with the mode taken from the "type" extra. On creation it fetches the city list and
 * finds the entry whose name is the passed city plus "市". That entry's serial drives the query
 * that loads saved addresses into the list; tapping a saved address returns it to the caller at
 * once. The address bar opens a point-picking screen whose result refills the fields, and the save
 * button posts the fields and reloads the list. The back key or the top-left image builds a result
 * from the fields and finishes with the caller's result code, using the original address for blank
 * contact fields.
 */
package com.nornedex.jfduser.index.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.adapter.HistoryAddrAdapter;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.Contract.SelectAddressContract;
import com.nornedex.jfduser.index.SelectPointAddress;
import com.nornedex.jfduser.index.presenter.SelectAddressPresenterImpl;
import com.nornedex.resource.ButtomSubmit;
import com.nornedex.resource.EditItemBar;
import com.nornedex.resource.GetAddr;
import com.nornedex.resource.LoadingRefreshData;
import com.nornedex.resource.SendAddr;
import com.nornedex.resource.TopBar;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.nornedex.utils.ToastUtils;
import com.githang.statusbar.StatusBarCompat;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SelectAddress extends AppCompatActivity implements View.OnClickListener, SelectAddressContract.SelectAddressView {

// ------------------------------ FIELDS ------------------------------

    private SendAddr sendbar;
    /**
     * The three edit bars hold, in order, the free-text description, the contact name and the
     * contact phone that are copied into every result and save request.
     */
    private EditItemBar detailBar, nameBar, phoneBar;
    private TopBar topBar;
    private TextView citycode;
    private ImageView notDataImg;
    private RecyclerView addrList;
    private LoadingRefreshData loadingRefreshData;
    private ButtomSubmit submit;
    private CardView top, bottom;
    /**
     * serial is null until the city lookup finds a match, and it is sent with both query and add;
     * the other strings are scratch copies of the bar contents taken in outData and addAddr.
     */
    private String cityCode, building, name, phone, addr, city, serial;
    /**
     * Only set in destination mode, from the "child_index" extra (default 0), and echoed back
     * unchanged with every destination result.
     */
    private int childIndex;
    /**
     * Replaced with a new list on every successful query, then handed to a new adapter.
     */
    private List<OrderEntity.GetAddr> list;
    /**
     * One instance serves both as the launch intent for the point picker and as the result intent,
     * so extras put there when opening the picker are still present in the result sent back.
     */
    private Intent intent = new Intent();
    /**
     * Either "origin" or "destination"; several switches use it, and a Java switch on a null
     * string throws NullPointerException, so the launching intent must supply it.
     */
    private String type;
    /**
     * Caller-chosen code (default 0) passed to every setResult; the parameter of the same name in
     * onActivityResult hides it there.
     */
    private int resultCode;
    private SelectAddressContract.SelectAddressPresenter presenter;
    /**
     * Set only in origin mode; supplies the fallback building name, contact fields and
     * description.
     */
    private OrderEntity.SendAddr originSend;//原来的寄件地址
    /**
     * Set only in destination mode; it plays the same fallback role as originSend.
     */
    private OrderEntity.GetAddr originGet;//原来的收件地址
    private String lati, longi;

// -------------------------- OTHER METHODS --------------------------


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//键盘弹出时平移界面，不调整布局大小。
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        // Views must be bound before the switch below writes to sendbar and the edit bars.
        initWidget();
        // Used only by addAddr to reload addresses; the list itself is loaded by query directly.
        presenter = new SelectAddressPresenterImpl(this, this);
        // This local hides the field of the same name: extras are read from the launching intent,
        // while the field stays the outgoing intent.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        resultCode = intent.getIntExtra("result_code",0);
        city = intent.getStringExtra("city");
        // No request body is sent, and a failure is ignored, which leaves serial null and the
        // history list never loaded.
        OkHttpUtils.getInstance(this).OkResult(IpUtils.getUrl() + "/config/city", null, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, String response) {
                Log.d("--", response);
                Log.d("--", city);
                // Expects {"data":[{name, serial}, ...]}; the "data" string is parsed again as an
                // array of city entries.
                JSONArray array = JSON.parseArray(JSON.parseObject(response).getString("data"));
                for (int i = 0; i < array.size(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Log.d("--", item.getString("serial"));
                    String cityname = item.getString("name");
                    // The passed city lacks the suffix, so "Foo" matches an entry named "Foo市";
                    // only the first match is used, because of the break.
                    if (cityname.equals(city + "市")) {
                        String code = item.getString("serial");
                        Log.d("--serial", item.getString("serial"));
                        serial = code;
                        // The history query is chained here because it needs the serial that has
                        // just been found.
                        query();
                        break;
                    }
                }
            }
        });

        // Both modes prefill the building name and coordinates from the original address but clear
        // the three edit fields; any left blank are later filled from the original in outData.
        switch (type) {
            case "origin":
                sendbar.setSendoutVisible(View.VISIBLE);
                originSend = (OrderEntity.SendAddr) intent.getSerializableExtra("send");
                sendbar.setSendbuild(originSend.getName());
                nameBar.setEditContent("");
                phoneBar.setEditContent("");
                detailBar.setEditContent("");
                sendbar.setSendlati(originSend.getLatitude());
                sendbar.setSendlongi(originSend.getLongitude());
                break;
            case "destination":
                // Destination mode swaps the sender section of the bar for the collection one.
                sendbar.setCollectsVisible(View.VISIBLE);
                sendbar.setSendoutVisible(View.GONE);
                originGet = (OrderEntity.GetAddr) intent.getSerializableExtra("get");
                childIndex = intent.getIntExtra("child_index", 0);
                sendbar.setSendbuild(originGet.getName());
                nameBar.setEditContent("");
                phoneBar.setEditContent("");
                detailBar.setEditContent("");
                sendbar.setSendlati(originGet.getLatitude());
                sendbar.setSendlongi(originGet.getLongitude());
                break;
        }
    }

    private void initWidget() {
        top = findViewById(R.id.top);
        bottom = findViewById(R.id.bottom);
        // The address bar and edit bars live inside the top card, the list and loading view inside
        // the bottom card.
        sendbar = top.findViewById(R.id.sendbar);
        // Taps on the address bar go to this activity's onClick, which opens the point picker.
        sendbar.setOnClickListener(this);
        sendbar.setHint("请选择地址");
        detailBar = top.findViewById(R.id.detailBar);
        nameBar = top.findViewById(R.id.nameBar);
        phoneBar = top.findViewById(R.id.phoneBar);
        // Phone bar gets a number check and numeric-only input.
        phoneBar.checkPhoneNum();
        phoneBar.setEditContentType(InputType.TYPE_CLASS_NUMBER);
        phoneBar.setEditContentSize(11);
        topBar = findViewById(R.id.topbar);
        addrList = bottom.findViewById(R.id.history_address);
        citycode = findViewById(R.id.citycode);
        loadingRefreshData = bottom.findViewById(R.id.loadingRefresh);
        submit = findViewById(R.id.buttomSubmit);
        submit.setSubmitText("保存");
        // Checks run in order (building, contact name, phone) and stop at the first empty one with
        // a toast; the description may be blank, and only when all three are filled is add called.
        submit.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(sendbar.getBuild())) {
                    ToastUtils.getInstance(SelectAddress.this)
                            .showShortToast("请选择收货地址");
                } else if (TextUtils.isEmpty(nameBar.getContent())) {
                    ToastUtils.getInstance(SelectAddress.this)
                            .showShortToast("请输入联系人");
                } else if (TextUtils.isEmpty(phoneBar.getContent())) {
                    ToastUtils.getInstance(SelectAddress.this)
                            .showShortToast("请输入联系人手机");
                } else {
                    add();
                }
            }
        });

        // Behaves like the back key: the current fields are returned and the screen closes.
        topBar.setLeftImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outData();
            }
        });
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface OnClickListener ---------------------

    @Override
    public void onClick(View v) {
        // Only the address bar is handled; the picker is given the current draft so it can start
        // from it.
        switch (v.getId()) {
            case R.id.sendbar:
                intent.setClass(this, SelectPointAddress.class);
                switch (type) {
                    // Origin pairs request code 1 with result_code 0; onActivityResult accepts
                    // origin data only for that pair.
                    case "origin":
                        intent.putExtra("result_code", 0);
                        OrderEntity.SendAddr sendAddr = new OrderEntity.SendAddr();
                        sendAddr.setName(sendbar.getBuild());
                        sendAddr.setDescription(detailBar.getContent());
                        sendAddr.setContacts_name(nameBar.getContent());
                        sendAddr.setContacts_phone(phoneBar.getContent());
                        sendAddr.setLatitude(sendbar.getLati());
                        sendAddr.setLongitude(sendbar.getLongi());
                        intent.putExtra("origin", sendAddr);
                        intent.putExtra("type", "origin");
                        startActivityForResult(intent, 1);
                        break;
                    // Destination pairs request code 2 with result_code 11, matched in
                    // onActivityResult the same way.
                    case "destination":
                        OrderEntity.GetAddr getAddr = new OrderEntity.GetAddr();
                        getAddr.setName(sendbar.getBuild());
                        getAddr.setDescription(detailBar.getContent());
                        getAddr.setContacts_name(nameBar.getContent());
                        getAddr.setContacts_phone(phoneBar.getContent());
                        getAddr.setLatitude(sendbar.getLati());
                        getAddr.setLongitude(sendbar.getLongi());
                        intent.putExtra("destination", getAddr);
                        intent.putExtra("type", "destination");
                        intent.putExtra("result_code", 11);
                        startActivityForResult(intent, 2);
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void submitLatiLongi(String longi, String lati) {
        final OrderEntity.SendAddr sendaddr = new OrderEntity.SendAddr();
        sendaddr.setName(sendbar.getBuild());
        sendaddr.setDescription(detailBar.getContent());
        sendaddr.setLatitude(sendbar.getLati());
        sendaddr.setLongitude(sendbar.getLongi());
        sendaddr.setContacts_name(nameBar.getContent());
        sendaddr.setContacts_phone(phoneBar.getContent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 with request 1 is the origin pick, and 11 with request 2 the destination
        // pick; any other combination leaves the fields unchanged.
        if (resultCode == 0) {
            if (requestCode == 1) {
                // The picker returns a GetAddr even in origin mode, and only its fields are copied
                // into the bars.
                OrderEntity.GetAddr pointAddr = (OrderEntity.GetAddr) data.getSerializableExtra("pointaddr");
                // An empty picked name keeps the original building name, but contact fields and
                // coordinates are still overwritten by the picked values.
                if(TextUtils.isEmpty(pointAddr.getName())){
                    sendbar.setSendbuild(originSend.getName());
                }else{
                    sendbar.setSendbuild(pointAddr.getName());
                }
                nameBar.setEditContent(pointAddr.getContacts_name());
                phoneBar.setEditContent(pointAddr.getContacts_phone());
                detailBar.setEditContent(pointAddr.getDescription());
                sendbar.setSendlati(pointAddr.getLatitude());
                sendbar.setSendlongi(pointAddr.getLongitude());
            }
        } else if (resultCode == 11) {
            if (requestCode == 2) {
                // Same handling as the origin branch, with originGet supplying the fallback name.
                OrderEntity.GetAddr pointAddr = (OrderEntity.GetAddr) data.getSerializableExtra("pointaddr");
                if(TextUtils.isEmpty(pointAddr.getName())){
                    sendbar.setSendbuild(originGet.getName());
                }else{
                    sendbar.setSendbuild(pointAddr.getName());
                }
                nameBar.setEditContent(pointAddr.getContacts_name());
                phoneBar.setEditContent(pointAddr.getContacts_phone());
                detailBar.setEditContent(pointAddr.getDescription());
                sendbar.setSendlati(pointAddr.getLatitude());
                sendbar.setSendlongi(pointAddr.getLongitude());
            }
        }
    }

    /*
     * 按返回键时把当前地址回传给上一页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // outData sets the result and finishes before the default back handling runs.
            outData();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void showToast(String tip) {
        // Presenter callback for messages; shows a short toast.
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigation(Class T) {

    }

    /**
     * Returns the current address to the caller and finishes; if type is neither mode, nothing is
     * set and the screen stays open.
     */
    public void outData() {
        switch (type) {
            case "origin":
                // Building name and coordinates always come from the bar, with no fallback to the
                // original.
                cityCode = sendbar.getCitycode();
                name = nameBar.getContent();
                phone = phoneBar.getContent();
                addr = detailBar.getContent();
                building = sendbar.getBuild();
                OrderEntity.SendAddr getAddr = new OrderEntity.SendAddr();
                // Example: if the contact name is left blank, the original's contacts_name is
                // returned; if it is filled, the typed name is used. Phone and description follow
                // the same rule.
                if (TextUtils.isEmpty(name)) {
                    getAddr.setContacts_name(originSend.getContacts_name());
                } else {
                    getAddr.setContacts_name(name);
                }
                if (TextUtils.isEmpty(phone)) {
                    getAddr.setContacts_phone(originSend.getContacts_phone());
                } else {
                    getAddr.setContacts_phone(phone);
                }
                if (TextUtils.isEmpty(addr)) {
                    getAddr.setDescription(originSend.getDescription());
                } else {
                    getAddr.setDescription(addr);
                }
                getAddr.setName(building);
                getAddr.setLongitude(sendbar.getLongi());
                getAddr.setLatitude(sendbar.getLati());
                // Origin results go under "sendinfo", destination results under "getinfo".
                intent.putExtra("sendinfo", getAddr);
                setResult(resultCode, intent);
                this.finish();
                break;
            case "destination":
                cityCode = sendbar.getCitycode();
                building = sendbar.getBuild();
                name = nameBar.getContent();
                phone = phoneBar.getContent();
                addr = detailBar.getContent();
                // This local named addr hides the addr field, which is why the description checks
                // below use this.addr.
                OrderEntity.GetAddr addr = new OrderEntity.GetAddr();
                if (TextUtils.isEmpty(name)) {
                    addr.setContacts_name(originGet.getContacts_name());
                } else {
                    addr.setContacts_name(name);
                }
                if (TextUtils.isEmpty(phone)) {
                    addr.setContacts_phone(originGet.getContacts_phone());
                } else {
                    addr.setContacts_phone(phone);
                }
                if (TextUtils.isEmpty(this.addr)) {
                    addr.setDescription(originGet.getDescription());
                } else {
                    addr.setDescription(this.addr);
                }
                addr.setName(building);
                addr.setLatitude(sendbar.getLati());
                addr.setLongitude(sendbar.getLongi());
                intent.putExtra("getinfo", addr);
                // Lets the caller place the result at the same receiver position it passed in.
                intent.putExtra("child_index", childIndex);
                setResult(resultCode, intent);
                this.finish();
                break;
        }
    }

    @Override
    public void getCity(boolean dataLegal) {

    }

    /**
     * Posts {"serial": serial} as a JSON string under "data", with the stored token under "desc",
     * and fills the history list from the reply.
     */
    public void query() {
        String url = IpUtils.getUrl() + "/site/query";
        // Token read from the "jfduser" shared preferences under key "token".
        String token = SharedUtils.getToken(this, "jfduser", "token");
        final Map<String, String> map = new HashMap<>();
        map.put("serial", serial);
        Gson gson = new Gson();
        String data = gson.toJson(map);
        Map<String, String> datamap = new HashMap<>();
        datamap.put("desc", token);
        datamap.put("data", data);
        OkHttpUtils.getInstance(this).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, String response) {
                // Code "0000" means success and "0010" sends the user to the login route; other
                // codes and network failures change nothing.
                JSONObject object = JSON.parseObject(response);
                String code = object.getString("code");
                String desc = object.getString("desc");
                if (code.equals("0000")) {
                    list = new ArrayList<>();
                    String json = object.getString("data");
                    JSONArray array = JSON.parseArray(json);
                    for (int i = 0; i < array.size(); i++) {
                        com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) array.get(i);
                        Gson gson = new Gson();
                        // Each element is turned back into JSON text with fastjson and then mapped
                        // onto GetAddr with Gson.
                        OrderEntity.GetAddr item = gson.fromJson(String.valueOf(data), OrderEntity.GetAddr.class);
                        list.add(item);
                    }
                    if (list.size() > 0) {
                        loadingRefreshData.setLoadingImgVisible(View.GONE);
                        loadingRefreshData.setNoDataImgVisible(View.GONE);
                        // Vertical scrolling is disabled, so the RecyclerView does not scroll by
                        // itself.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(SelectAddress.this, RecyclerView.VERTICAL, false) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        HistoryAddrAdapter adapter = new HistoryAddrAdapter(SelectAddress.this, list);
                        addrList.setLayoutManager(layoutManager);
                        addrList.setAdapter(adapter);
                        adapter.setOnItemClickListener(new HistoryAddrAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, OrderEntity.GetAddr item) {
                                // Values are read from the tapped row's GetAddr view rather than
                                // from the item argument, then returned to the caller at once.
                                GetAddr getAddr = view.findViewById(R.id.get);
                                switch (type) {
                                    case "origin":
                                        OrderEntity.SendAddr info = new OrderEntity.SendAddr();
                                        info.setName(getAddr.getBuild());
                                        info.setDescription(getAddr.getAddr());
                                        info.setContacts_name(getAddr.getName());
                                        info.setContacts_phone(getAddr.getPhone());
                                        info.setLatitude(getAddr.getLati());
                                        info.setLongitude(getAddr.getLongi());
                                        intent.putExtra("sendinfo", info);
                                        // Qualified with SelectAddress.this so the activity's
                                        // resultCode field is used from inside the anonymous
                                        // listener.
                                        setResult(SelectAddress.this.resultCode, intent);
                                        SelectAddress.this.finish();
                                        break;
                                    case "destination":
                                        OrderEntity.GetAddr getinfo = new OrderEntity.GetAddr();
                                        getinfo.setName(getAddr.getBuild());
                                        getinfo.setDescription(getAddr.getAddr());
                                        getinfo.setContacts_name(getAddr.getName());
                                        getinfo.setContacts_phone(getAddr.getPhone());
                                        getinfo.setLatitude(getAddr.getLati());
                                        getinfo.setLongitude(getAddr.getLongi());
                                        intent.putExtra("getinfo", getinfo);
                                        // Destination picks also carry the caller's child index,
                                        // as in outData.
                                        intent.putExtra("child_index", childIndex);
                                        setResult(SelectAddress.this.resultCode, intent);
                                        SelectAddress.this.finish();
                                        break;
                                }
                            }
                        });
                    } else if (list.size() == 0) {
                        loadingRefreshData.setLoadingImgVisible(View.GONE);
                        loadingRefreshData.setNoDataImgVisible(View.VISIBLE);
                    }
                } else if (code.equals("0010")) {
                    Routers.open(SelectAddress.this, "nornedex://login");
                }
            }
        });
    }

    /**
     * Saves the current fields as a site for this city serial; the screen stays open and the list
     * is reloaded on success.
     */
    public void add() {
        String token = SharedUtils.getToken(this, "jfduser", "token");
        String url = IpUtils.getUrl() + "/site/add";
        final Map<String, String> map = new HashMap<>();
        map.put("name", sendbar.getBuild());
        map.put("description", detailBar.getContent());
        // Null if the city lookup has not matched yet.
        map.put("serial", serial);
        map.put("longitude", sendbar.getLongi());
        map.put("latitude", sendbar.getLati());
        map.put("contacts_name", nameBar.getContent());
        map.put("contacts_phone", phoneBar.getContent());
        Gson gson = new Gson();
        String data = gson.toJson(map);
        Map<String, String> datamap = new HashMap<>();
        datamap.put("desc", token);
        datamap.put("data", data);
        // Network failure shows a toast saying the address was not saved; server replies are
        // toasted with their "desc" text whether they succeed or not.
        OkHttpUtils.getInstance(this).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.getInstance(SelectAddress.this)
                        .showShortToast("网络异常，地址未保存");
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                String code = object.getString("code");
                String desc = object.getString("desc");
                if (code.equals("0000")) {
                    // Reloads the list so the new address shows up; the success toast follows.
                    query();
                    ToastUtils.getInstance(SelectAddress.this)
                            .showShortToast(desc);
                } else {
                    ToastUtils.getInstance(SelectAddress.this)
                            .showShortToast(desc);
                }
            }
        });
    }

    @Override
    public void queryOftenAddr(boolean dataLegal, List<OrderEntity.GetAddr> list) {

    }

    /**
     * Presenter callback: always reloads addresses through the presenter, then on success stores a
     * result like outData does but does not finish.
     */
    @Override
    public void addAddr(boolean result) {
        presenter.queryOftenAddr(this, serial);

        if (result) {
            switch (type) {
                case "origin":
                    name = nameBar.getContent();
                    phone = phoneBar.getContent();
                    building = sendbar.getBuild();
                    OrderEntity.SendAddr getAddr = new OrderEntity.SendAddr();
                    if (TextUtils.isEmpty(name)) {
                        getAddr.setContacts_name(originSend.getContacts_name());
                    } else {
                        getAddr.setContacts_name(name);
                    }
                    if (TextUtils.isEmpty(phone)) {
                        getAddr.setContacts_phone(originSend.getContacts_phone());
                    } else {
                        getAddr.setContacts_phone(phone);
                    }
                    // Tests the addr field, which only outData assigns, instead of the detail bar;
                    // when that field is empty the original description is used, otherwise the
                    // detail bar's current text.
                    if (TextUtils.isEmpty(addr)) {
                        getAddr.setDescription(originSend.getDescription());
                    } else {
                        getAddr.setDescription(detailBar.getContent());
                    }
                    getAddr.setName(building);
                    getAddr.setLongitude(sendbar.getLongi());
                    getAddr.setLatitude(sendbar.getLati());
                    intent.putExtra("sendinfo", getAddr);
                    // The result is only stored here; the caller receives it when the screen later
                    // finishes.
                    setResult(resultCode, intent);
                    break;
                case "destination":
                    cityCode = sendbar.getCitycode();
                    building = sendbar.getBuild();
                    name = nameBar.getContent();
                    phone = phoneBar.getContent();
                    OrderEntity.GetAddr addr = new OrderEntity.GetAddr();
                    if (TextUtils.isEmpty(name)) {
                        addr.setContacts_name(originGet.getContacts_name());
                    } else {
                        addr.setContacts_name(name);
                    }
                    if (TextUtils.isEmpty(phone)) {
                        addr.setContacts_phone(originGet.getContacts_phone());
                    } else {
                        addr.setContacts_phone(phone);
                    }
                    // this.addr is the field, since the local addr above hides it; the rule is the
                    // same as in the origin branch.
                    if (TextUtils.isEmpty(this.addr)) {
                        addr.setDescription(originGet.getDescription());
                    } else {
                        addr.setDescription(detailBar.getContent());
                    }
                    addr.setName(building);
                    addr.setLatitude(sendbar.getLati());
                    addr.setLongitude(sendbar.getLongi());
                    intent.putExtra("getinfo", addr);
                    intent.putExtra("child_index", childIndex);
                    setResult(resultCode, intent);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        overridePendingTransition(0, 0); //取消页面转换动画
        super.onPause();
    }
}
