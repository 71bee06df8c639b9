/*
 * Shows a toast at once with the caller's context; Toast.makeText needs a thread with a Looper,
 * normally the main thread.
 */
package com.nornedex.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具（静态方法）
 */
public class ToastUitls {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
