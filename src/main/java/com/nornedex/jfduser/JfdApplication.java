/*
 * Application startup: it fills both routers' tables before any screen opens, then sets up screen
 * adaptation.
 */
package com.nornedex.jfduser;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mzule.activityrouter.router.RouterInit;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.lang.reflect.Method;

/**
 * 应用入口：注册路由表（ActivityRouter 与 ARouter），初始化屏幕适配
 */
public class JfdApplication extends Application {
    // ARouter 的编译插件本会把这些路由表注册进 LogisticsCenter；这里按同样的方式注册
    private static final String[] AROUTER_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$personalcenter",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$personalcenter"};

    @Override
    public void onCreate() {
        super.onCreate();
        // ActivityRouter's tables come first; each module's map call adds its own routes.
        RouterInit.init();
        try {
            // register is not public, so it is reached by reflection and opened with
            // setAccessible. invoke receives null because the method is static.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : AROUTER_TABLES) {
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            // A missing table class or method stops startup at once, rather than leaving routes
            // silently absent.
            throw new IllegalStateException(e);
        }
        // Runs only after the tables are registered, so ARouter starts with them already in place.
        ARouter.init(this);
        ScreenAdapterTools.init(this);
    }
}
