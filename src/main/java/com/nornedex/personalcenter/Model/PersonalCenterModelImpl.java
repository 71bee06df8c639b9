/*
 * Queries the logged-in user's base profile from /info/query and reduces it to one string for the
 * callback. The raw reply is also saved under "userinfo" in the "jfduser" store. The request
 * carries only the login token under "desc".
 */
package com.nornedex.personalcenter.Model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.personalcenter.Contract.PersonalCenterContract;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PersonalCenterModelImpl implements PersonalCenterContract.PersonalCenterModel {


    @Override
    public void baseInfoQuery(final Context context, final PersonalCenterContract.ICallBack callBack) {

        String url= IpUtils.getUrl()+"/info/query";


        String token= SharedUtils.getToken(context,"jfduser","token");
        Map<String,String> map=new HashMap<>();
        map.put("desc",token);
        OkHttpUtils.getInstance(context).OkResult(url, map, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure reports false with a fixed message in place of a server desc.
                callBack.state(false,"网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {

                //存储个人信息JSONObject数据
                SharedUtils.setData(context,"jfduser","userinfo",response);

                // The reply is saved before its code is checked, so a rejected reply also
                // overwrites the saved userinfo.
                JSONObject  object= JSON.parseObject(response);

                String code=object.getString("code");

                String desc=object.getString("desc");

                if(code.equals("0000")){
                    String data1=object.getString("data");

                    JSONObject jsonObject=JSON.parseObject(data1);

                    String nick_=jsonObject.getString("nickname");

                    String phone=jsonObject.getString("phone");

                    String photo_url=jsonObject.getString("photo_url");

                    // The result packs three fields with two separators. Nickname "Ann", phone
                    // "123" and photo "a.png" give "Ann,123|a.png", and a missing field becomes
                    // the text "null".
                    callBack.state(true,nick_+","+phone+"|"+photo_url);

                }
                else if(code.equals("0010")){
                    // A "0010" code is handled the same as any other failure: false with the
                    // server's desc.
                    callBack.state(false,desc);
                }
                else {
                    callBack.state(false,desc);
                }
            }
        });
    }

    @Override
    public void shareWX(Context context, PersonalCenterContract.ICallBack callBack) {
        SharedUtils.getUserId(context,"jfduser","userid");
    }

    @Override
    public void shareWXCircle(Context context, PersonalCenterContract.ICallBack callBack) {
        SharedUtils.getUserId(context,"jfduser","userid");
    }
}
