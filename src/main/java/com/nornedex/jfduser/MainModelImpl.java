/*
 * Fetches the main screen's data over HTTP: the list of vehicle models, the site locations near a
 * point for one model, and the latest app version. Each method builds a URL from the shared base
 * address and sends it with its parameters through the OkHttpUtils singleton. It parses the JSON
 * reply with fastjson and reports to the given ICallBack with a success flag. A reply counts as
 * successful when its code field is "0000". compareVersions supplies the numeric version order
 * that decides whether an update exists.
 */
package com.nornedex.jfduser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.dialog.CityDialog;
import com.nornedex.dialog.UpdateVersionDialog;
import com.nornedex.entity.CarEntity;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MainModelImpl implements MainContract.MainModel {
    private List<CarEntity> carlist;
    private CityDialog cityDialog;
    private UpdateVersionDialog updateVersionDialog;

    @Override
    public void getCarInfo(Context context, final MainContract.ICallBack callBack) {
        String url = IpUtils.getUrl() + "/vehicle/model";
        OkHttpUtils.getInstance(context).OkResult(url, null, new OkHttpUtils.Callbacks() {

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                String code = object.getString("code");
                String desc = object.getString("desc");
                // On this code the list is rebuilt from the data array; every other code reports
                // failure with an empty list rather than null, so the view can iterate the result
                // either way.
                if (code.equals("0000")) {
                    String data = object.getString("data");
                    JSONArray array = JSON.parseArray(data);
                    // A new list is made for each successful reply, so a list already handed to
                    // the view is not altered by later calls.
                    carlist = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject car = array.getJSONObject(i);
                        Gson gson = new Gson();
                        // Each element is turned back into text and mapped by Gson, so the JSON
                        // keys must match CarEntity's fields as Gson maps them.
                        CarEntity caryEntity = gson.fromJson(String.valueOf(car), CarEntity.class);
                        carlist.add(caryEntity);
                    }
                    callBack.getCarInfo(true, carlist);
                } else {
                    if (code.equals("0010")) {

                    }
                    callBack.getCarInfo(false, new ArrayList<CarEntity>());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports exactly like a bad code, so the view cannot tell the
                // two apart by the flag.
                callBack.getCarInfo(false, new ArrayList<CarEntity>());
            }
        });
    }

    @Override
    public void getCarLocation(Context context, String modelid, String lati, String longi, final MainContract.ICallBack callBack) {
        String url = IpUtils.getUrl() + "/site/location";
        Map<String, String> datamap = new HashMap<>();
        datamap.put("model_id", modelid);
        datamap.put("latitude", lati);
        datamap.put("longitude", longi);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                if (object.getString("code").equals("0000")) {
                    String data = object.getString("data");
                    List<JSONObject> jsonObjects = new ArrayList<>();
                    JSONArray array = JSON.parseArray(data);
                    for(int i=0;i<array.size();i++){
                        // Elements are kept as raw JSON objects; the view reads the location
                        // fields itself.
                        JSONObject latilongiObject = (JSONObject) array.get(i);
                        jsonObjects.add(latilongiObject);
                    }
                    callBack.getcarLocation(true, jsonObjects);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callBack.getcarLocation(false, new ArrayList<JSONObject>());
            }
        });
    }

    @Override
    public void updateVersion(Context context, final MainContract.ICallBack callBack) {
        //请求网络获取最新版本号
        String url = IpUtils.getUrl() + "/config/version";
        Map<String, String> map = new HashMap<>();
        map.put("flag", "true");
        OkHttpUtils.getInstance(context).OkResult(url, map, new OkHttpUtils.Callbacks() {

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                String data = object.getString("data");
                JSONObject object1 = JSON.parseObject(data);
                String item_value = object1.getString("item_value");
                // Versions are compared segment by segment as integers, e.g. "2.10.0" is newer
                // than "2.9.1". The installed versionName is compared the same way below.
                try {
                    PackageManager manager = context.getPackageManager();
                    PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
                    String version = packageInfo.versionName;
                    // The view is told only when the server version is strictly newer; equal or
                    // older versions produce no callback, and the file argument is null on this
                    // path.
                    if (compareVersions(item_value, version) > 0){
                        callBack.updateVersion(true,null);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }

    /**
     * Returns -1, 0 or 1 as a is older than, equal to or newer than b. Missing segments count as
     * 0, so "1.2" equals "1.2.0". For "3.1" against "3.1.4", the third step compares 0 with 4 and
     * returns -1. A segment that is not a plain integer, such as "1.0-beta", makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }
}
