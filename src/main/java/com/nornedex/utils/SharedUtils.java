/*
 * Thin wrappers over private SharedPreferences files: every method opens the named file and reads
 * or writes one key, so callers must pass the same file name and key on both sides. Writes go
 * through commit, which saves to disk on the calling thread before returning; its success result
 * is dropped. Each reader supplies its own default, and callers rely on those defaults.
 */
package com.nornedex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具：每个调用都传入文件名（"jfduser"）和键名。
 */
public class SharedUtils {

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String name, String key, String value) {
        // Each write builds a new editor, so saving several keys means several separate commits.
        sp(context, name).edit().putString(key, value).commit();
    }

    private static void putBoolean(Context context, String name, String key, boolean value) {
        sp(context, name).edit().putBoolean(key, value).commit();
    }

    //是否已打开过应用（引导页）
    public static boolean getAppIsOpened(Context context, String name, String key) {
        return sp(context, name).getBoolean(key, false);
    }

    public static void setAppIsOpened(Context context, String name, String key, boolean opened) {
        putBoolean(context, name, key, opened);
    }

    //登录状态（"isLogin" 或 "isLogined"）
    public static void setLogined(Context context, String name, String key, boolean logined) {
        putBoolean(context, name, key, logined);
    }

    public static String getToken(Context context, String name, String key) {
        // A missing token reads as an empty string.
        return sp(context, name).getString(key, "");
    }

    public static void setToken(Context context, String name, String key, String token) {
        putString(context, name, key, token);
    }

    public static String getUserId(Context context, String name, String key) {
        return sp(context, name).getString(key, "");
    }

    public static void setUserId(Context context, String name, String key, String userid) {
        putString(context, name, key, userid);
    }

    public static String getCity(Context context, String name, String key) {
        // The empty default lets OpenCityUtils's length check treat an unsaved city as not open.
        return sp(context, name).getString(key, "");
    }

    //城市编码，默认临沂 0539
    public static String getCityCode(Context context, String name, String key) {
        return sp(context, name).getString(key, "0539");
    }

    /**
     * Cached JSON such as "userinfo"; null when nothing has been saved.
     */
    public static String getData(Context context, String name, String key) {
        // Unlike the other string readers, this one defaults to null, so callers must test for
        // null before parsing.
        return sp(context, name).getString(key, null);
    }

    public static void setData(Context context, String name, String key, String data) {
        putString(context, name, key, data);
    }

    //第三方绑定的 id（"weixinid"、"qqid"）
    public static void setBindId(Context context, String name, String key, String id) {
        putString(context, name, key, id);
    }
}
