/*
 * Wraps one shared OkHttp client behind a lazily created singleton and sends form-encoded POST
 * requests asynchronously. OkHttp delivers results on its own worker thread. Each result is
 * reposted to a main-looper handler, so Callbacks run on the main thread and may touch views.
 */
package com.nornedex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：以表单 POST 参数，异步执行，结果在主线程回调。
 */
public class OkHttpUtils {
    /**
     * Created on first use inside the synchronized getInstance, so concurrent first calls share
     * one instance.
     */
    private static OkHttpUtils instance;
    /**
     * One client serves every request, so its connection pool and dispatcher are shared.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /**
     * Posts params (null means an empty form; null values are left out) to url. The body is
     * read off the main thread, and the callback runs on the main thread.
     */
    public void OkResult(String url, Map<String, String> params, final Callbacks callbacks) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // enqueue returns at once and OkHttp calls back on a background thread, which is why both
        // paths post to the handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callbacks.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final String body;
                try {
                    // The finally closes the response on both paths; a read error is handed to
                    // onFailure, so callers see it like a network failure.
                    body = response.body().string();
                } catch (final IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callbacks.onResponse(call, body);
                    }
                });
            }
        });
    }

    public interface Callbacks {
        void onFailure(Call call, IOException e);

        void onResponse(Call call, String response);
    }
}
