/*
 * Lazily created singleton that keeps the application context rather than the caller's, so no
 * activity is held. The context given on the first call decides it, and later arguments are
 * ignored.
 */
package com.nornedex.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具（单例，持有 Application Context）
 */
public class ToastUtils {
    private static ToastUtils instance;
    private final Context context;

    private ToastUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ToastUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtils(context);
        }
        return instance;
    }

    public void showShortToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
