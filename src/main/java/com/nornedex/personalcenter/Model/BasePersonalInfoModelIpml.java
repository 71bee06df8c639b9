/*
 * Personal info model that makes three requests to the server, each reporting back through the
 * contract callback. queryInfo sends the saved token to /info/query and returns every data field
 * as a string map, or a msg entry on failure. saveImage and updateGender both go through edit,
 * which sends the token and a one-entry JSON to /info/edit. Before that, saveImage shrinks the
 * avatar file and embeds it as a JPEG data URL.
 */
package com.nornedex.personalcenter.Model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.personalcenter.Contract.BasePersonalInfoContract;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.qualalia.userlogin.view.UserLogin;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 个人基本信息：查询、上传头像、修改性别。头像取自界面存下的 "headpath" 文件，缩小后以 data: 地址
 * 经 /info/edit 的 photo_url 保存（服务器没有单独的图片上传接口）。
 */
public class BasePersonalInfoModelIpml implements BasePersonalInfoContract.BasePersonalInfoModel {

    @Override
    public void queryInfo(Context context, final BasePersonalInfoContract.ICallBack callBack) {
        Map<String, String> map = new HashMap<>();
        // The token is read from the "jfduser" preferences and sent in the desc parameter.
        map.put("desc", SharedUtils.getToken(context, "jfduser", "token"));
        OkHttpUtils.getInstance(context).OkResult(IpUtils.getUrl() + "/info/query", map, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                Map<String, String> info = new HashMap<>();
                info.put("msg", "网络连接错误，请稍后再试");
                callBack.baseInfostate(false, info);
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                Map<String, String> info = new HashMap<>();
                // Only code "0000" counts as success. Values are copied with getString, so nested
                // objects become JSON text.
                if ("0000".equals(object.getString("code"))) {
                    JSONObject data = object.getJSONObject("data");
                    for (String key : data.keySet()) {
                        info.put(key, data.getString(key));
                    }
                    callBack.baseInfostate(true, info);
                } else {
                    info.put("msg", object.getString("desc"));
                    callBack.baseInfostate(false, info);
                    // Code "0010" also sends the user to the login screen, after the failure has
                    // been reported.
                    if ("0010".equals(object.getString("code"))) {
                        callBack.navigation(UserLogin.class);
                    }
                }
            }
        });
    }

    @Override
    public void saveImage(Context context, final BasePersonalInfoContract.ICallBack callBack) {
        Bitmap bitmap = BitmapFactory.decodeFile(SharedUtils.getData(context, "jfduser", "headpath"));
        // decodeFile returns null for a missing or unreadable file; in that case the dialog closes
        // and nothing is sent.
        if (bitmap == null) {
            callBack.dialogDismiss(true);
            callBack.showToast("图片读取失败");
            return;
        }
        // 头像缩到 200 像素见方以内再编码
        float scale = Math.min(1f, 200f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // For example, 800x600 gives a scale of 0.25 and a 200x150 result, while 120x90 keeps a
        // scale of 1 and its size. Math.max(1, ...) stops a thin image such as 4000x10 from
        // shrinking to zero height.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps the Base64 text on one line, so the data URL contains no line breaks.
        final String url = "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        Map<String, String> map = new HashMap<>();
        map.put("photo_url", url);
        // Sent as {"photo_url": url}; on success the same url goes to saveImgstate.
        edit(context, map, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.dialogDismiss(true);
                callBack.showToast("网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                // The dialog closes on every reply, and the server's desc is shown whether or not
                // the save worked.
                callBack.dialogDismiss(true);
                // Success here is a code that reads as the integer 0, tested with getIntValue
                // rather than the string comparison used in queryInfo.
                if (object.getIntValue("code") == 0) {
                    callBack.saveImgstate(true, url);
                }
                callBack.showToast(object.getString("desc"));
            }
        });
    }

    @Override
    public void updateGender(Context context, String gender, final BasePersonalInfoContract.ICallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("gender", gender);
        edit(context, map, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.updateGenderstate(false, "网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                // The flag and the server's desc go back together, so the screen can show the
                // message in both cases.
                callBack.updateGenderstate(object.getIntValue("code") == 0, object.getString("desc"));
            }
        });
    }

    /**
     * /info/edit：desc 为 token，data 为只含一项的 JSON。
     */
    private void edit(Context context, Map<String, String> data, OkHttpUtils.Callbacks callbacks) {
        Map<String, String> map = new HashMap<>();
        map.put("desc", SharedUtils.getToken(context, "jfduser", "token"));
        // Gson turns the one-entry map into JSON text, for example {"gender":"<gender>"}, which is
        // sent as the data form field.
        map.put("data", new Gson().toJson(data));
        OkHttpUtils.getInstance(context).OkResult(IpUtils.getUrl() + "/info/edit", map, callbacks);
    }
}
