/*
 * Reads the stored login flag, answering false when the file or key has never been written.
 */
package com.nornedex.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 判断是否已登录：登录成功时写入 "jfduser" 中的 "isLogin"，退出时置为 false。
 */
public class LoginUtils {

    public boolean Login(Activity activity) {
        return activity.getSharedPreferences("jfduser", Context.MODE_PRIVATE).getBoolean("isLogin", false);
    }
}
