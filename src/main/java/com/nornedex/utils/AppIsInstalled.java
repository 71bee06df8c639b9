/*
 * Answers whether given client packages are installed by asking the package manager for their
 * package info; each public method passes a fixed package name to the same lookup.
 */
package com.nornedex.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检测支付宝、QQ、微信客户端是否已安装
 */
public class AppIsInstalled {

    private static boolean installed(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkAliPayInstalled(Context context) {
        return installed(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isQQClientAvailable(Context context) {
        return installed(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinAvilible(Context context) {
        return installed(context, "com.tencent.mm");
    }
}
