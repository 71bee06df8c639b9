/*
 * Backs the personal settings: version lookup, binding and unbinding a QQ or WX account, logout,
 * and reading which third-party accounts are bound. Every request except the version lookup sends
 * the stored login token under "desc", with any payload JSON-encoded by Gson under "data". Results
 * are reported through the shared ICallBack. Replies are parsed with fastjson; some methods test
 * code as the string "0000", others as the integer 0. Only BindStateQuery keeps state between
 * calls, in the types field.
 */
package com.nornedex.personalcenter.Model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.BindEntity;
import com.nornedex.personalcenter.Contract.PersonalSettingsContract;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The bindEntity field is hidden by the parameter of the same name in BindQQWX. The types list is
 * rebuilt on each successful BindStateQuery response.
 */
public class PersonalSettingsModelImpl implements PersonalSettingsContract.PersonalSettingsModel {
    private BindEntity bindEntity=new BindEntity();
    private List<String> types=new ArrayList<>();
    @Override
    public void updateVersion( Context context, final PersonalSettingsContract.ICallBack callBack) {

        String url= IpUtils.getUrl()+"/config/version";

        Map<String,String> map=new HashMap<>();
        // No token is sent here; the only field is flag "true".
        map.put("flag","true");
        OkHttpUtils.getInstance(context).OkResult(url, map, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure shows a toast only; updateversionState is not called with false.
                callBack.showToast("网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {

                JSONObject object= JSON.parseObject(response);

                // data is itself JSON text, and its item_value field holds the version.
                String result=object.getString("data");

                // The version goes on as the server gives it, e.g. "1.2.10"; the screen compares it
                // with the installed one segment by segment.
                String vcode=JSON.parseObject(result).getString("item_value");

                        // The response code is never checked. Any parsable reply reports true with
                        // the version.
                        callBack.updateversionState(true,vcode);


            }
        });
    }

    @Override
    public void UMQQ(Context context, PersonalSettingsContract.ICallBack callBack) {

    }


    @Override
    public void UMWX(Context context, PersonalSettingsContract.ICallBack callBack) {

    }


    @Override
    public void BindQQWX(final Context context, final BindEntity bindEntity, final PersonalSettingsContract.ICallBack callBack) {
            String url= IpUtils.getUrl()+"/user/third/binding";
            // The login token comes from the "jfduser" store and is sent under "desc", like every
            // other authenticated call here.
            String utoken=SharedUtils.getToken(context,"jfduser","token");
            Map<String,String> map=new HashMap<>();
            // The four BindEntity values map onto the server's field names: type to thirdparty, id
            // to identifier, token to credential, iconUrl to portrait_url.
            map.put("thirdparty",bindEntity.getType());
            map.put("identifier",bindEntity.getId());
            map.put("credential",bindEntity.getToken());
            map.put("portrait_url",bindEntity.getIconUrl());
            Gson gson=new Gson();
            String data=gson.toJson(map);
            Map<String,String> dataMap=new HashMap<>();
            dataMap.put("desc",utoken);
            dataMap.put("data",data);
            OkHttpUtils.getInstance(context).OkResult(url,dataMap , new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failure only shows a toast; bindQWState is not called, so no false
                    // state is reported.
                    callBack.showToast("网络连接错误，请稍后再试");
                }

                @Override
                public void onResponse(Call call, String response) {

                    JSONObject object= JSON.parseObject(response);

                    String code=object.getString("code");

                    String desc=object.getString("desc");

                    // Success here is the string "0000". Success shows a fixed toast; failure
                    // shows the server's desc.
                    if(code.equals("0000")){
                        callBack.bindQWState(true);
                        callBack.showToast("绑定成功");
                    }
                    else {
                        callBack.bindQWState(false);
                        callBack.showToast(desc);
                    }

                }
            });

    }

    @Override
    public void UnBindQQ( final Context context, BindEntity bindEntity, final PersonalSettingsContract.ICallBack callBack) {
            String url= IpUtils.getUrl()+"/user/third/delete";
            String token=SharedUtils.getToken(context,"jfduser","token");
            Map<String,String>umap=new HashMap<>();
            // Only the id is sent, as identifier. The request is the same as UnBindWX's, and the
            // two differ only in which callback they report to.
            umap.put("identifier",bindEntity.getId());
            Gson gson=new Gson();
            String data=gson.toJson(umap);
            Map<String,String>datamap=new HashMap<>();
            datamap.put("desc",token);
            datamap.put("data",data);
            OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.showToast("网络连接错误，请稍后再试");
                }

                @Override
                public void onResponse(Call call, String response) {

                    JSONObject object=JSON.parseObject(response);

                    // Code is read as an integer here, while BindQQWX compares it as the string
                    // "0000".
                    int code=object.getInteger("code");

                    String desc=object.getString("desc");

                    // On a non-zero code unbindQQ is called with false and desc is shown.
                    if(code==0){
                        // Success shows a fixed toast rather than the server's desc.
                        callBack.unbindQQ(true);
                        callBack.showToast("解绑成功");
                    }
                    else {
                        callBack.unbindQQ(false);
                        callBack.showToast(desc);
                    }

                }
            });
    }

    @Override
    public void UnBindWX(Context context, BindEntity bindEntity, final PersonalSettingsContract.ICallBack callBack) {
            String url=IpUtils.getUrl()+"/user/third/delete";
            String utoken=SharedUtils.getToken(context,"jfduser","token");
            Map<String,String>umap=new HashMap<>();
            umap.put("identifier",bindEntity.getId());
            Gson gson=new Gson();
            String data=gson.toJson(umap);
            Map<String,String>datamap=new HashMap<>();
            datamap.put("desc",utoken);
            datamap.put("data",data);
            OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.showToast("网络连接错误，请稍后再试");
                }

                @Override
                public void onResponse(Call call, String response) {

                    JSONObject object=JSON.parseObject(response);

                    int code=object.getInteger("code");

                    String desc=object.getString("desc");

                    // Same branches as UnBindQQ, reporting through unbindWX.
                    if(code==0){
                        callBack.unbindWX(true);
                        callBack.showToast("解绑成功");
                    }
                    else {
                        callBack.unbindWX(false);
                        callBack.showToast(desc);
                    }
                }
            });
    }

    @Override
    public void LoginOut(Context context ,final PersonalSettingsContract.ICallBack callBack) {
            String url=IpUtils.getUrl()+"/user/logout";
            String token=SharedUtils.getToken(context,"jfduser","token");
            // Only the token is sent. This method leaves the stored token and user data untouched
            // whatever the reply.
            Map<String,String>datamap=new HashMap<>();
            datamap.put("desc",token);
            OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.showToast("网络连接错误，请稍后再试");
                }

                @Override
                public void onResponse(Call call, String response) {

                    JSONObject object=JSON.parseObject(response);

                    int code=object.getInteger("code");

                    if(code==0){
                        // loginOutState(true) is called before the toast is shown.
                        callBack.loginOutState(true);
                        callBack.showToast("退出登录成功");
                    }
                    else {
                        // A failed logout only shows a toast; loginOutState is called only with
                        // true.
                        callBack.showToast("退出登录失败");
                    }

                }
            });
    }

    @Override
    public void BindStateQuery(final Context context, final PersonalSettingsContract.ICallBack callBack) {
            String url=IpUtils.getUrl()+"/user/third/query";
            String token=SharedUtils.getToken(context,"jfduser","token");
            Map<String,String>datamap=new HashMap<>();
            datamap.put("desc",token);
            OkHttpUtils.getInstance(context).OkResult(url,datamap ,new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failure shows a toast and makes no bindState call.
                    callBack.showToast("网络连接失败，请稍后再试");

                }

                @Override
                public void onResponse(Call call, String response) {

                    JSONObject object=JSON.parseObject(response);

                    // Code is compared as a string. "0000" parses the bindings, "0010" sends the
                    // user to login, and any other code produces no callback at all.
                    String code=object.getString("code");

                    String desc=object.getString("desc");

                    if(code.equals("0000")){


                        String data=object.getString("data");

                        // data is a JSON array of binding objects, each with thirdparty and id.
                        JSONArray array=JSON.parseArray(data);

                        types=new ArrayList<>();

                        // An empty array produces no callback, so a user with nothing bound never
                        // gets bindState from a successful reply.
                        if(array.size()!=0){

                            for (int i=0;i<array.size();i++){

                                JSONObject object1=(JSONObject) array.get(i);

                                String type=object1.getString("thirdparty");

                                String id=object1.getString("id");

                                // types is rebuilt for each response, so it holds only this
                                // response's types.
                                types.add(type);

                                // bindState fires once per element with the same growing list. For
                                // example, bindings qq (id 7) then wx (id 9) give
                                // bindState(true,[qq],"7") and then bindState(true,[qq,wx],"9").
                                // Because the list object is shared, the first receiver later sees
                                // both entries.
                                callBack.bindState(true,types,id);


                            }

                        }


                    }
                    else if (code.equals("0010")){

                        // On "0010" the previous types list is passed (empty before any success)
                        // with a null id, and the login screen is then opened through the router.
                        callBack.bindState(false,types,null);

                        Routers.open(context,"nornedex://login");

                    }

                }
            });
    }
}
