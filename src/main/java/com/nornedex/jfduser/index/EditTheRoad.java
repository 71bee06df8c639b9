/*
 * Edits a saved route made of one pickup point and a list of drop-off points. onCreate reads the
 * route entity, the pickup SendAddrInfo and a bundled list of GetAddrInfo from the launching
 * Intent, fills the pickup views and inflates one row per drop-off. Tapping the pickup block or a
 * row opens SelectAddress for a result, and onActivityResult writes the returned address into the
 * matching views, finding the row by an index that travelled through the request Intent. Saving
 * reads everything back out of the views, not the entities, and posts it as nested JSON; deleting
 * posts only the route id.
 */
package com.nornedex.jfduser.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.dialog.DeleteDilolog;
import com.nornedex.jfduser.entity.GetAddrInfo;
import com.nornedex.jfduser.entity.OrderEntity;
import com.nornedex.jfduser.entity.SendAddrInfo;
import com.nornedex.jfduser.request.JFDUserRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The visible TextViews are the single source of truth for the save request: prefilled values and
 * picker results both land in views, and the save handler rebuilds the payload purely from view
 * text.
 */
public class EditTheRoad extends AppCompatActivity implements View.OnClickListener {
    private ImageView back;
    /**
     * These four fields are reassigned for every inflated row in onCreate, so afterwards they only
     * point at the last row's views; handlers that need a specific row look its views up again
     * through ll_add_addr.
     */
    private TextView
            send_name,send_phone,
            get_name,get_phone;
    /**
     * Latitude and longitude are held as view text and are read back verbatim into the save
     * payload.
     */
    private TextView send_addr,send_addr_detail,
                    get_addr,get_addr_detail,
                    get_contac_name,
                    get_contact_phone,
                    send_lati,send_longi,
                    get_lati,get_longi;
    private LinearLayout add_addr;
    private RelativeLayout rl_send_addr,rl_add_addr;
    private LinearLayout ll_add_addr;
    private Handler handler;
    private LinearLayout deleteWay;
    private Button save;
    /**
     * type and type1 are copied from the static type_ fields of SendAddrInfo and GetAddrInfo and
     * sent to SelectAddress under the "type" extra.
     */
    private String type;
    private String type1;
    /**
     * Route id from the incoming OrderEntity; it identifies the route in both the edit and delete
     * requests.
     */
    private String id;
    private GetAddrInfo origin_info;
    private SendAddrInfo origin_sendAddrInfo;
    private OrderEntity orderEntity;
    private DeleteDilolog deleteDilolog;//删除线路dialog
    private Map<String,String> map;
    /**
     * Rebuilt from scratch on each save, one map per drop-off row in on-screen order.
     */
    private List<Map<String,String>> getaddrlist;
    /**
     * Drop-off entries delivered in the "b_list" bundle; index i here matches child i of
     * ll_add_addr right after onCreate.
     */
    private List<GetAddrInfo> list;
    /**
     * Requires the launching Intent to carry "road" (OrderEntity), "send" (SendAddrInfo) and a
     * "b_list" bundle holding "list"; a missing one throws when it is dereferenced. initWidget
     * must run first because the prefill below writes into the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_the_road);
        initWidget();
        final Intent edit_intent = getIntent();
        orderEntity = (OrderEntity) edit_intent.getSerializableExtra("road");
        id = orderEntity.getId();
        Log.d("--id",id+"");
        //取件人信息数据
        origin_sendAddrInfo = (SendAddrInfo) edit_intent.getSerializableExtra("send");
        // type_ is a static field, so this value is whatever SendAddrInfo holds class-wide, not
        // something read from the received instance.
        type = SendAddrInfo.type_;
        Log.d("--origin",type+"");
        String origin_phone = origin_sendAddrInfo.getPhone();
        String origin_name = origin_sendAddrInfo.getName();
        String origin_addr = origin_sendAddrInfo.getBuidingname();
        origin_sendAddrInfo.getLati();
        origin_sendAddrInfo.getLongi();
        //数据回填
        if (TextUtils.isEmpty(origin_name)){
            send_name.setText(origin_sendAddrInfo.getName());
        }else{
            send_name.setText(origin_sendAddrInfo.getName());
        }
        if (TextUtils.isEmpty(origin_phone)){
            send_phone.setText(origin_sendAddrInfo.getPhone());
        }else{
            send_phone.setText(origin_sendAddrInfo.getPhone());
        }
        if (TextUtils.isEmpty(origin_addr)){
            send_addr.setText(origin_sendAddrInfo.getBuidingname());
        }else{
            send_addr.setText(origin_sendAddrInfo.getBuidingname());
        }
        send_lati.setText(origin_sendAddrInfo.getLati());
        send_longi.setText(origin_sendAddrInfo.getLongi());
        send_addr_detail.setText(origin_sendAddrInfo.getAddr());
        Log.d("--sendroad",send_name.getText().toString()+" "+send_phone.getText().toString()+" "+send_addr.getText().toString()+" "+send_addr_detail.getText().toString()+" "+send_lati.getText().toString()+" "+send_longi.getText().toString());
        Bundle bundle = edit_intent.getBundleExtra("b_list");
        // Unchecked cast of the serialized list; a null bundle or a null list fails on the size
        // call just below.
        list = (List<GetAddrInfo>) bundle.getSerializable("list");
        Log.d("--list",list.size()+"");
        for (int i=0;i<list.size();i++){
            GetAddrInfo getAddrInfo_list = list.get(i);
            // Inflating with a null parent means the row XML's root layout attributes are ignored
            // and the LinearLayout's default params apply when it is added.
            View view_add = LayoutInflater.from(this).inflate(R.layout.edit_often_road_add_view,null);
            get_name = view_add.findViewById(R.id.tv_get_name_often_road_add);
            get_phone = view_add.findViewById(R.id.tv_get_phonenumber_often_road_add);
            get_addr = view_add.findViewById(R.id.tv_get_addr_often_road_add);
            get_addr_detail = view_add.findViewById(R.id.tv_get_addr_addr_detail);
            get_contac_name = view_add.findViewById(R.id.tv_get_addr_contact_name);
            get_contact_phone = view_add.findViewById(R.id.tv_get_addr_contact_phone);
            get_lati = view_add.findViewById(R.id.get_lati);
            get_longi = view_add.findViewById(R.id.get_longi);
            // Assigned on each pass, so type1 ends up as GetAddrInfo.type_ for the click wiring
            // below; with an empty list it stays null.
            type1 = GetAddrInfo.type_;
            //数据回填
            get_name.setText(getAddrInfo_list.getGet_man());
            get_phone.setText(getAddrInfo_list .getGet_man_phone());
            get_addr.setText(getAddrInfo_list .getBuildingname());
            get_addr_detail.setText(getAddrInfo_list .getGet_man_addr());
            get_lati.setText(getAddrInfo_list.getLati());
            get_longi.setText(getAddrInfo_list.getLongi());
            Log.d("--editroad",get_name.getText().toString()+" "+get_phone.getText().toString()+" "+get_addr.getText().toString()+" "+get_addr_detail.getText().toString()+" "+get_lati.getText().toString()+" "+get_longi.getText().toString());
            // Rows are appended in list order, which is what lets the next loop pair child i with
            // list.get(i).
            ll_add_addr.addView(view_add);
        }
        // Runs after all rows exist; with an empty list no listeners are set. Each listener
        // captures an Intent built once here, so the picker always receives the row's original
        // entry, even after a result has changed the row's text.
        for (int i=0;i<ll_add_addr.getChildCount();i++){
            final GetAddrInfo info_ = list.get(i);
            View view = ll_add_addr.getChildAt(i);
            final Intent intent_ = new Intent(getApplicationContext(), SelectAddress.class);
            intent_.putExtra("type",type1);
            // onActivityResult reads child_index back from the returned data to pick the row, and
            // handles only resultCode 11 with requestCode 2.
            intent_.putExtra("result_code",11);
            intent_.putExtra("child_index",i);
            intent_.putExtra("get", info_);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(intent_,2);
                }
            };
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Looks up every widget and registers this activity as the click listener for the back,
     * add-address, pickup, save, add-row and delete controls, so onClick dispatches on view id.
     */
    private void initWidget() {
        back = (ImageView) findViewById(R.id.back_edit);
        back.setOnClickListener(this);
        add_addr = (LinearLayout) findViewById(R.id.rl_often_road_add);
        add_addr.setOnClickListener(this);
        //线路详细地址
        ll_add_addr =  findViewById(R.id.ll_often_road_addr);
        //取件人信息
        send_name = findViewById(R.id.tv_send_name_often_road);
        send_phone = findViewById(R.id.send_phonenumber_often_road);
        send_addr = findViewById(R.id.send_addr_often_road);
        send_lati = findViewById(R.id.send_lati);
        send_longi = findViewById(R.id.send_longi);
        send_addr_detail = findViewById(R.id.send_addr_detail_edit);
        rl_send_addr = findViewById(R.id.rl_send_addr);
        rl_send_addr.setOnClickListener(this);
        save =findViewById(R.id.save_road);
        save.setOnClickListener(this);
        //添加线路
        rl_add_addr = findViewById(R.id.rl_addr_add_edit);
        rl_add_addr.setOnClickListener(this);
        //删除线路
        deleteWay = findViewById(R.id.delete_way);
        deleteWay.setOnClickListener(this);
    }

    /**
     * Network branches build a fresh Retrofit per tap and run the call with enqueue, so their
     * callbacks run after onClick has returned.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_edit:
                finish();
                break;
            //添加常用地址
            case R.id.rl_often_road_add:
                // Plain startActivity, so whatever SelectAddress returns from this path never
                // reaches onActivityResult.
                Intent intent_add_addr = new Intent(EditTheRoad.this,SelectAddress.class);
                startActivity(intent_add_addr);
                break;
            //编辑取件人地址信息
            case R.id.rl_send_addr:
                Intent intent_send_addr = new Intent(EditTheRoad.this,SelectAddress.class);
                // requestCode 1 with result_code 0 pairs with the first branch of
                // onActivityResult, which accepts resultCode 0 and requestCode 1 with non-null
                // data.
                intent_send_addr.putExtra("type",type);
                intent_send_addr.putExtra("result_code",0);
                intent_send_addr.putExtra("send",origin_sendAddrInfo);
                startActivityForResult(intent_send_addr,1);
                break;
            //添加收件地址
            case R.id.rl_addr_add_edit:
                // Adds one empty row at the end, then rebinds listeners on every row.
                final GetAddrInfo get_info = new GetAddrInfo();
                View view_add = LayoutInflater.from(this).inflate(R.layout.edit_often_road_add_view,null);
                ll_add_addr.addView(view_add);
                // Every row, including ones prefilled in onCreate, gets a replacement listener
                // that sends type "destination" and a freshly constructed GetAddrInfo instead of
                // the row's original entry. For example, with two loaded rows one tap on add
                // yields three rows whose listeners carry child_index 0, 1 and 2.
                for (int i=0;i<ll_add_addr.getChildCount();i++){
                    final GetAddrInfo get_info_ = new GetAddrInfo();
                    View view_get = ll_add_addr.getChildAt(i);
                    final Intent get_intent1 = new Intent(getApplicationContext(),SelectAddress.class);
                    get_intent1.putExtra("type","destination");
                    get_intent1.putExtra("result_code",11);
                    get_intent1.putExtra("child_index",i);
                    get_intent1.putExtra("get", get_info_);
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivityForResult(get_intent1,2);
                        }
                    };
                    view_get.setOnClickListener(onClickListener);
                }
                break;
            //删除线路
            case R.id.delete_way:
                // The dialog's listener handles close by dismissing, and confirm_delete by posting
                // the request and then dismissing.
                deleteDilolog = new DeleteDilolog(this, R.style.DialogTheme, new DeleteDilolog.DeleteDilologListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()){
                            case R.id.close:
                                deleteDilolog.dismiss();
                                break;
                            case R.id.confirm_delete:
                                try {
                                    // Payload is a JSON object with the single key "id", e.g.
                                    // {"id":"42"} when id is "42".
                                    Map<String,String> map = new HashMap<String,String>();
                                    map.put("id",id);
                                    Gson gson = new Gson();
                                    String postdata = gson.toJson(map);
                                    String version = "01";
                                    // Token read through SharedUtils under the names "jfduser" and
                                    // "token"; it travels as a request argument alongside the
                                    // payload.
                                    String token = SharedUtils.getToken(EditTheRoad.this,"jfduser","token");
                                        Retrofit retrofit = (Retrofit) new Retrofit.Builder().
                                                baseUrl(UrlUtils.addPath)
                                                .addConverterFactory(GsonConverterFactory.create())
                                                .build();
                                        JFDUserRequest request = retrofit.create(JFDUserRequest.class);
                                        Call<ResponseBody> call = request.del_often_road(version,token,postdata);
                                        call.enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                try {
                                                    // body() is null on a non-2xx response; the
                                                    // resulting exception falls to the generic catch and
                                                    // shows the failure toast.
                                                    String result = response.body().string();
                                                    Log.d("--delete",result);
                                                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                                                    // getInteger returns an Integer; a missing "code"
                                                    // unboxes null here and also lands in the generic
                                                    // catch.
                                                    int code = jsonObject.getInteger("code");
                                                    String desc = jsonObject.getString("desc");
                                                    // Only code 0 shows the server's desc; any other
                                                    // code ends silently.
                                                    if (code==0){
                                                        Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getApplicationContext(),"删除失败",Toast.LENGTH_SHORT).show();
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                    Toast.makeText(getApplicationContext(),"删除失败",Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                Toast.makeText(getApplicationContext(),"删除失败",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Dismissed right after enqueue, so the dialog closes before the
                                // server answers; the outcome appears only as a toast and this
                                // screen stays open.
                                deleteDilolog.dismiss();
                                break;
                        }
                    }
                });
                deleteDilolog.showDialog();
                deleteDilolog.show();
                break;
                //保存编辑
            case R.id.save_road:
                // Pickup payload keys: name (the building name text), longitude, latitude,
                // contacts_name and contacts_phone.
                Map<String, String> origin_data_map = new HashMap<String, String>();
                origin_data_map.put("name",send_addr.getText().toString());
                origin_data_map.put("longitude",send_longi.getText().toString());
                origin_data_map.put("latitude",send_lati.getText().toString());
                origin_data_map.put("contacts_name",send_name.getText().toString());
                origin_data_map.put("contacts_phone",send_phone.getText().toString());
                Gson origin_gson = new Gson();
                // Serialized to a string first, so the final request carries origin as a JSON
                // string nested inside the outer JSON rather than as an object, e.g.
                // "origin":"{\"name\":...}".
                String origin_json = origin_gson.toJson(origin_data_map);
                Log.d("--origin",origin_json);
                getaddrlist = new ArrayList<Map<String, String>>();
                // Rows are read in child order straight from their TextViews, so a row never
                // filled by a picker contributes empty strings.
                for (int i=0;i<ll_add_addr.getChildCount();i++){
                    View get_Child = ll_add_addr.getChildAt(i);
                    TextView get_name = get_Child.findViewById(R.id.tv_get_name_often_road_add);
                    TextView get_phone_number = get_Child.findViewById(R.id.tv_get_phonenumber_often_road_add);
                    TextView get_addr = get_Child.findViewById(R.id.tv_get_addr_often_road_add);
                    TextView get_lati = get_Child.findViewById(R.id.get_lati);
                    TextView get_longi = get_Child.findViewById(R.id.get_longi);
                    TextView get_addr_detail = get_Child.findViewById(R.id.tv_get_addr_addr_detail);
                    Map<String,String> map_get = new HashMap<String, String>();
                    map_get.put("name",get_addr.getText().toString());
                    map_get.put("contacts_name",get_name.getText().toString());
                    map_get.put("contacts_phone",get_phone_number.getText().toString());
                    map_get.put("latitude",get_lati.getText().toString());
                    map_get.put("longitude",get_longi.getText().toString());
                    getaddrlist.add(map_get);
                }
                Gson get_gson = new Gson();
                // Same nesting as origin: destination becomes a string holding a JSON array of row
                // objects.
                String get_json = get_gson.toJson(getaddrlist);
                Log.d("--destination",get_json);
                Map<String,String> map_ = new HashMap<String,String>();
                map_.put("id",id);
                // The route name is this fixed literal and the description is always empty;
                // nothing on this screen edits them.
                map_.put("name","修改后的路线");
                map_.put("description","");
                map_.put("origin",origin_json);
                map_.put("destination",get_json);
                Gson gson = new Gson();
                String data = gson.toJson(map_);
                Log.d("--editdata",data);
                String token = SharedUtils.getToken(getApplicationContext(),"jfduser","token");
                Retrofit retrofit = (Retrofit) new Retrofit.Builder()
                        .baseUrl(UrlUtils.editPath)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                JFDUserRequest request = retrofit.create(JFDUserRequest.class);
                // Version "01" and the token go alongside the JSON data string; the edit request
                // uses the base UrlUtils.editPath, while delete uses UrlUtils.addPath.
                Call<ResponseBody> call = request.edit_often_road("01",token,data);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit gives a null body for non-2xx responses; this shows the
                            // save failure toast instead of throwing.
                            if (response.body() == null) {
                                Toast.makeText(getApplicationContext(),"保存失败",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String result = response.body().string();
                            Log.d("--result",result);
                            org.json.JSONObject jsonObject = null;
                            jsonObject = new org.json.JSONObject(result);
                            int code = jsonObject.getInt("code");
                            String desc = jsonObject.getString("desc");
                            // As with delete, only code 0 gives feedback (the server's desc);
                            // other codes and read or JSON errors are only logged, and the screen
                            // stays open either way.
                            if (code==0){
                                Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(getApplicationContext(),"保存失败",Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    /**
     * Routes picker results into views by (requestCode, resultCode) pair: (1, 0) updates the
     * pickup block and (2, 11) updates one drop-off row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //取件人地址信息
        if (resultCode==0&&requestCode == 1&&data != null){
            // Reads the chosen pickup under "sendinfo"; if that extra is absent, the first getter
            // call on null throws.
            SendAddrInfo sendAddrInfo = (SendAddrInfo) data.getSerializableExtra("sendinfo");
            send_name.setText(sendAddrInfo.getName());
            send_phone.setText(sendAddrInfo.getPhone());
            send_addr.setText(sendAddrInfo.getBuidingname());
            send_addr_detail.setText(sendAddrInfo.getAddr());
            send_lati.setText(sendAddrInfo.getLati());
            send_longi.setText(sendAddrInfo.getLongi());
            Log.d("--addr",send_addr.getText().toString()+send_name.getText()+send_phone.getText()+send_lati.getText()+send_longi.getText());
        }
        //收件人地址数据
        if (resultCode==11&&requestCode==2){
            // Falls back to row 0 when the extra is absent; getChildAt returns null for an index
            // outside the current children.
            int child_index = data.getIntExtra("child_index",0);
            View get_Child = ll_add_addr.getChildAt(child_index);
            TextView get_name = get_Child.findViewById(R.id.tv_get_name_often_road_add);
            TextView get_phone_number = get_Child.findViewById(R.id.tv_get_phonenumber_often_road_add);
            TextView get_addr = get_Child.findViewById(R.id.tv_get_addr_often_road_add);
            TextView get_addr_detail = get_Child.findViewById(R.id.tv_get_addr_addr_detail);
            TextView get_lati = get_Child.findViewById(R.id.get_lati);
            TextView get_longi = get_Child.findViewById(R.id.get_longi);
            // The drop-off comes back under "getinfo", a different key from the "get" extra sent
            // out.
            GetAddrInfo getAddrInfo_send = (GetAddrInfo) data.getSerializableExtra("getinfo");
            get_name.setText(getAddrInfo_send.getGet_man());
            get_phone_number.setText(getAddrInfo_send.getGet_man_phone());
            get_addr.setText(getAddrInfo_send.getBuildingname());
            get_addr_detail.setText(getAddrInfo_send.getGet_man_addr());
            get_lati.setText(getAddrInfo_send.getLati());
            get_longi.setText(getAddrInfo_send.getLongi());
            Log.d("--addr",get_addr.getText().toString()+get_name.getText()+get_phone_number.getText()+get_lati.getText()+" "+get_longi.getText());
        }
        // Called last, after this activity has updated its own views.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
