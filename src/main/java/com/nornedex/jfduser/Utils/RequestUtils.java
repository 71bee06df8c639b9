/*
 * Builds a fresh Retrofit client for JFDUserRequest on every call, with Gson parsing the bodies.
 */
package com.nornedex.jfduser.Utils;

import android.os.Handler;
import android.os.Looper;

import com.nornedex.jfduser.request.JFDUserRequest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 以 baseUrl（UrlUtils 的地址）建立 Retrofit 请求接口，回调在主线程执行。
 */
public class RequestUtils {

    public static JFDUserRequest retrofitRequest(String baseUrl) {
        // Callbacks are posted to the main looper, so they may touch views directly.
        Handler handler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a baseUrl whose path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(handler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(JFDUserRequest.class);
    }
}
