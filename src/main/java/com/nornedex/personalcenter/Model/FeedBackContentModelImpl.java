/*
 * Keeps the feedback form's pictures and sends the feedback. saveImage decodes a picked or
 * captured picture, writes it as a JPEG cache file and stores both the file path and the bitmap in
 * two parallel lists that last as long as this object. submit re-reads every stored path, shrinks
 * and encodes each picture, and posts the pictures with the text fields. queryInfo is a separate,
 * token-bearing lookup of the user's profile whose raw reply the view uses to fill in name and
 * phone.
 */
package com.nornedex.personalcenter.Model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.ContentEntity;
import com.nornedex.personalcenter.Contract.FeedBackContentContract;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.nornedex.utils.Type;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 意见反馈：选中的图片先存成缓存文件，提交时缩小编码为 data: 地址作为 photo_url（多张以逗号分隔），
 * 与类型、内容、姓名、电话一起以表单字段发到 /issue/feedback（不带 token）。
 */
public class FeedBackContentModelImpl implements FeedBackContentContract.FeedBackContentModel {
    /**
     * Bitmaps for the thumbnails. This list grows in step with paths, one entry per successful
     * saveImage, and nothing here removes entries.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private List<String> paths = new ArrayList<>();

    @Override
    public void queryInfo(Context context, final FeedBackContentContract.ICallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("desc", SharedUtils.getToken(context, "jfduser", "token"));
        OkHttpUtils.getInstance(context).OkResult(IpUtils.getUrl() + "/info/query", map, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.queryInfoState(false, null);
            }

            @Override
            public void onResponse(Call call, String response) {
                // Success here means the code field equals the string "0000". The raw response is
                // handed on so the caller can read fields from it.
                callBack.queryInfoState("0000".equals(JSON.parseObject(response).getString("code")), response);
            }
        });
    }

    /**
     * 相册返回图片的 Uri，相机返回 extras 里的缩略图 "data"。
     */
    @Override
    public void saveImage(Context context, Intent data, Type type, FeedBackContentContract.ICallBack callBack) {
        Bitmap bitmap = null;
        try {
            // A gallery pick carries a content Uri. Otherwise a camera result's extras may hold a
            // Bitmap under "data". With neither, bitmap stays null and the failure path below
            // runs.
            if (data != null && data.getData() != null) {
                InputStream in = context.getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } else if (data != null && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
            if (bitmap != null) {
                // The millisecond timestamp gives each picture its own cache file, so several
                // pictures can be kept side by side.
                File file = new File(context.getCacheDir(), "feedback_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                paths.add(file.getAbsolutePath());
                bitmaps.add(bitmap);
            }
        } catch (IOException e) {
            // A read or write failure is treated like an unreadable picture: a toast, then false
            // is reported.
            bitmap = null;
        }
        if (bitmap == null) {
            callBack.showToast("图片读取失败");
        }
        // The whole list is returned every time, so the caller can redraw all kept pictures and
        // not just the newest one.
        callBack.saveImage(bitmap != null, bitmaps);
    }

    @Override
    public void submit(Context context, ContentEntity content, Type type, final FeedBackContentContract.ICallBack callBack) {
        List<String> urls = new ArrayList<>();
        for (String path : paths) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                // The scale caps the longer side at 800 pixels and never enlarges. For example, a
                // 1600x1200 picture gets 0.5 and becomes 800x600, while a 600x400 picture keeps a
                // scale of 1.
                float scale = Math.min(1f, 800f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
                // Math.max(1, ...) keeps each side at least one pixel, since createScaledBitmap
                // needs positive sizes, for example for very thin images.
                Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                small.compress(Bitmap.CompressFormat.JPEG, 80, out);
                // NO_WRAP keeps line breaks out of the base64 text, so each data URI stays one
                // unbroken string before the URIs are joined with commas.
                urls.add("data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            }
        }
        // The sizes differ only when some cached file could not be decoded. The request below is
        // still sent with the pictures that did decode.
        callBack.uploadState(urls.size() == paths.size(), urls, paths);
        Map<String, String> map = new HashMap<>();
        map.put("type", type.getName());
        map.put("content", content.getContent());
        // All pictures travel in this one field, separated by commas.
        map.put("photo_url", android.text.TextUtils.join(",", urls));
        map.put("name", content.getName());
        map.put("phone", content.getPhone());
        OkHttpUtils.getInstance(context).OkResult(IpUtils.getUrl() + "/issue/feedback", map, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.submitState(false);
                callBack.showToast("网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                // Success again means the string code "0000", and the server's desc is always
                // shown as a toast.
                callBack.submitState("0000".equals(object.getString("code")));
                callBack.showToast(object.getString("desc"));
            }
        });
    }
}
