package com.nornedex.jfduser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.utils.IpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jfdservice.JfdServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The program's host for tests and the start command: runs activities in Robolectric against the
 * stand-in server, follows the intents they start, and prints what each screen shows.
 */
public final class Host {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private Host() {
    }

    /** Starts (once per JVM) the stand-in server on the host and port the app's setting names. */
    public static JfdServer server() {
        return JfdServer.start();
    }

    /** Posts a form to the stand-in server as the app does (null values are left out) and returns its reply. */
    public static JSONObject post(String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            if (form[i + 1] != null) {
                body.add(form[i], form[i + 1]);
            }
        }
        Request request = new Request.Builder().url(IpUtils.getUrl() + path).post(body.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the phone in with the SMS code the server sent, and keeps the session as the login screen does. */
    public static JSONObject login(String phone) {
        post("/user/sendSms", "phone", phone);
        JSONObject user = post("/user/login/sms", "phone", phone, "code", server().smsCode(phone)).getJSONObject("data");
        RuntimeEnvironment.getApplication().getSharedPreferences("jfduser", Context.MODE_PRIVATE).edit()
                .putString("token", user.getString("token")).putString("userid", user.getString("id"))
                .putBoolean("isLogin", true).commit();
        return user;
    }

    /** ARouter keeps the Application of its first init in a static; each test has a new one. */
    public static void arouter() {
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper, with its clock going, until the condition holds (server replies arrive on
     * other threads; layout passes and delayed messages need the clock).
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending replies arrive for a short while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        T activity = controller.get();
        answerPermissions(activity);
        print(activity);
        return activity;
    }

    /** The device's permission dialog: grants what the activity asked for and tells it so. */
    public static void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            ShadowActivity.IntentForResult dialog = shadowOf(activity).peekNextStartedActivityForResult();
            if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.intent.getAction())) {
                shadowOf(activity).getNextStartedActivityForResult();
                shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /** The device's connectivity broadcast, connected over Wi-Fi or disconnected. */
    @SuppressWarnings("deprecation")
    public static void network(boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that {@code from} last started, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible views of a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        for (String text : texts(activity)) {
            System.out.println("   " + text);
        }
    }
}
