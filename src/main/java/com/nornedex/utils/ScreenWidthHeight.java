/*
 * Reads display size and density from the activity's default display, building fresh
 * DisplayMetrics on each call, so the values follow the current configuration.
 */
package com.nornedex.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高、密度和底部导航栏高度（像素）
 */
public class ScreenWidthHeight {

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    public static float getDensity(Activity activity) {
        return metrics(activity).density;
    }

    /**
     * Real display height minus the usable height: 0 when there is no navigation bar.
     */
    public static int getBottomNavigationBarHeight(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // getRealMetrics includes system bars while getMetrics gives the usable area; for 2340
        // real and 2208 usable pixels the result is 132, and a negative gap is clamped to 0.
        return Math.max(0, real.heightPixels - metrics(activity).heightPixels);
    }
}
