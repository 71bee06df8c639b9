/*
 * Sends a nickname change to the server and reports the outcome through the callback. The nickname
 * is wrapped as JSON under "data" and the stored token goes under "desc". The reply's code and
 * desc decide the result that is passed back.
 */
package com.nornedex.personalcenter.Model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.personalcenter.Contract.EditNickContract;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改昵称：/info/edit {"nickname"}，code 0 为成功，服务器的 desc 原样提示。
 */
public class EditNickModelImpl implements EditNickContract.EditNickModel {

    @Override
    public void editNick(Context context, String nickName, final EditNickContract.ICallBack callBack) {
        // The field map is serialized to JSON with Gson, so the server receives it as one string
        // in the "data" form field.
        Map<String, String> data = new HashMap<>();
        data.put("nickname", nickName);
        Map<String, String> map = new HashMap<>();
        map.put("desc", SharedUtils.getToken(context, "jfduser", "token"));
        map.put("data", new Gson().toJson(data));
        OkHttpUtils.getInstance(context).OkResult(IpUtils.getUrl() + "/info/edit", map, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.state(false, "网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {
                // Only code 0 counts as success. The server's desc is passed through unchanged, on
                // failure as well as on success.
                JSONObject object = JSON.parseObject(response);
                callBack.state(object.getIntValue("code") == 0, object.getString("desc"));
            }
        });
    }
}
