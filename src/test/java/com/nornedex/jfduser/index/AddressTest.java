package com.nornedex.jfduser.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.Host;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.view.SelectAddress;
import com.nornedex.resource.ButtomSubmit;
import com.nornedex.resource.TopBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Sender and receiver addresses (home's requests 1 and 2) and the map point they open. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private String token;

    @Before
    public void setUp() throws Exception {
        Host.server().reset();
        token = login("13800000001");
    }

    /** Home's request 1: map point near the fix, contact and phone, saved to /site/add, back returns "sendinfo". */
    @Test
    public void senderPickedOnTheMapIsSavedAndReturned() throws Exception {
        OrderEntity.SendAddr current = new OrderEntity.SendAddr();
        current.setName("");
        SelectAddress form = Host.start(SelectAddress.class, new Intent().putExtra("send", current)
                .putExtra("result_code", 0).putExtra("type", "origin").putExtra("city", "临沂"));
        form.findViewById(R.id.sendbar).performClick();
        Activity point = Host.follow(form);
        RecyclerView nearby = point.findViewById(R.id.point_addr_list);
        until(() -> nearby.getChildCount() > 0);
        assertEquals("临沂市人民政府", ((TextView) nearby.getChildAt(0).findViewById(R.id.tv_point_addr)).getText().toString());
        nearby.getChildAt(0).performClick();
        assertTrue(point.isFinishing());
        shadowOf(form).receiveResult(point.getIntent(), shadowOf(point).getResultCode(), shadowOf(point).getResultIntent());

        type(form, R.id.nameBar, "张三");
        type(form, R.id.phoneBar, "13800000002");
        ((ButtomSubmit) form.findViewById(R.id.buttomSubmit)).getButton().performClick();
        RecyclerView history = form.findViewById(R.id.history_address);
        until(() -> history.getChildCount() == 1);
        assertEquals("地址已保存", ShadowToast.getTextOfLatestToast());

        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode()); // what home's request 1 expects
        OrderEntity.SendAddr sent = (OrderEntity.SendAddr) shadowOf(form).getResultIntent().getSerializableExtra("sendinfo");
        assertEquals("临沂市人民政府", sent.getName());
        assertEquals("临沂市兰山区北京路9号", sent.getDescription());
        assertEquals("张三", sent.getContacts_name());
        assertEquals("13800000002", sent.getContacts_phone());
        assertEquals("35.1048", sent.getLatitude());
    }

    /** Home's request 2: a saved address of the city is listed and tapping it returns "getinfo" for the row. */
    @Test
    public void receiverIsPickedFromHistory() throws Exception {
        post("/site/add", site("临沂市图书馆", "0539"));
        post("/site/add", site("泉城广场", "0531"));
        SelectAddress form = Host.start(SelectAddress.class, receiver());
        RecyclerView history = form.findViewById(R.id.history_address);
        until(() -> history.getChildCount() > 0);
        Host.settle();
        assertEquals(1, history.getAdapter().getItemCount());
        history.getChildAt(0).performClick();
        assertTrue(form.isFinishing());
        assertEquals(2, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        assertEquals(1, result.getIntExtra("child_index", -1));
        OrderEntity.GetAddr got = (OrderEntity.GetAddr) result.getSerializableExtra("getinfo");
        assertEquals("临沂市图书馆", got.getName());
        assertEquals("王五", got.getContacts_name());
        assertEquals("13800000009", got.getContacts_phone());
        assertEquals("118.3528", got.getLongitude());
    }

    /** Saving asks for the place, then the contact, then the phone; nothing reaches the server. */
    @Test
    public void emptyFieldsAreRefused() throws Exception {
        SelectAddress form = Host.start(SelectAddress.class, receiver());
        View save = ((ButtomSubmit) form.findViewById(R.id.buttomSubmit)).getButton();
        save.performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        OrderEntity.SendAddr current = new OrderEntity.SendAddr();
        current.setName("临沂站");
        form = Host.start(SelectAddress.class, new Intent().putExtra("send", current)
                .putExtra("result_code", 0).putExtra("type", "origin").putExtra("city", "临沂"));
        save = ((ButtomSubmit) form.findViewById(R.id.buttomSubmit)).getButton();
        save.performClick();
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        type(form, R.id.nameBar, "张三");
        save.performClick();
        assertEquals("请输入联系人手机", ShadowToast.getTextOfLatestToast());
        Host.settle();
        assertEquals("[]", JSON.parseObject(post("/site/query", "{\"serial\":\"\"}")).getString("data"));
    }

    /** Typing in the search box lists places matching the word; the chosen one goes back as "pointaddr". */
    @Test
    public void keywordSearchPicksAPlace() {
        OrderEntity.GetAddr current = new OrderEntity.GetAddr();
        Activity point = Host.start(SelectPointAddress.class, new Intent().putExtra("destination", current)
                .putExtra("type", "destination").putExtra("result_code", 11));
        RecyclerView nearby = point.findViewById(R.id.point_addr_list);
        until(() -> nearby.getChildCount() > 0);
        EditText search = point.findViewById(R.id.edit_point_search);
        long now = SystemClock.uptimeMillis();
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        search.setText("博物馆");
        RecyclerView found = point.findViewById(R.id.edit_point_list);
        until(() -> found.getChildCount() > 0);
        assertEquals(View.GONE, point.findViewById(R.id.point_card).getVisibility());
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).performClick();
        assertTrue(point.isFinishing());
        assertEquals(11, shadowOf(point).getResultCode());
        OrderEntity.GetAddr got = (OrderEntity.GetAddr) shadowOf(point).getResultIntent().getSerializableExtra("pointaddr");
        assertEquals("银雀山汉墓竹简博物馆", got.getName());
        assertEquals("35.0496", got.getLatitude());
    }

    /** The top bar's back arrow keeps the address the caller passed. */
    @Test
    public void backArrowReturnsTheCallersPlace() {
        OrderEntity.SendAddr current = new OrderEntity.SendAddr();
        current.setName("临沂站");
        current.setLatitude("35.0701");
        current.setLongitude("118.3134");
        Activity point = Host.start(SelectPointAddress.class, new Intent().putExtra("origin", current)
                .putExtra("type", "origin").putExtra("result_code", 0));
        ((TopBar) point.findViewById(R.id.topbar)).findViewById(R.id.leftImg).performClick();
        assertTrue(point.isFinishing());
        OrderEntity.GetAddr got = (OrderEntity.GetAddr) shadowOf(point).getResultIntent().getSerializableExtra("pointaddr");
        assertEquals("临沂站", got.getName());
        assertEquals("118.3134", got.getLongitude());
        assertNull(got.getContacts_name());
    }

    private static Intent receiver() {
        return new Intent().putExtra("type", "destination").putExtra("result_code", 2).putExtra("city", "临沂")
                .putExtra("child_index", 1).putExtra("get", new OrderEntity.GetAddr());
    }

    private static String site(String name, String serial) {
        return "{\"name\":\"" + name + "\",\"description\":\"北京路\",\"latitude\":\"35.1062\",\"longitude\":\"118.3528\","
                + "\"contacts_name\":\"王五\",\"contacts_phone\":\"13800000009\",\"serial\":\"" + serial + "\"}";
    }

    private static void type(Activity screen, int bar, String text) {
        ((EditText) screen.findViewById(bar).findViewById(R.id.content)).setText(text);
    }

    /** Waits with the clock running, so that layout passes happen too. */
    private static void until(BooleanSupplier condition) {
        Host.waitUntil(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Signs in with an SMS code, as the login screen leaves it: token and isLogin in "jfduser". */
    private String login(String phone) throws Exception {
        post("/user/sendSms", null, "phone", phone);
        JSONObject d = JSON.parseObject(post("/user/login/sms", null, "phone", phone, "code", Host.server().smsCode(phone))).getJSONObject("data");
        RuntimeEnvironment.getApplication().getSharedPreferences("jfduser", Context.MODE_PRIVATE).edit()
                .putString("token", d.getString("token")).putBoolean("isLogin", true).commit();
        return d.getString("token");
    }

    private String post(String path, String data, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        if (data != null) body.add("desc", token).add("data", data);
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request request = new Request.Builder().url(Host.server().baseUrl() + path).post(body.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
