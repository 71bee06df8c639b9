package com.nornedex.jfduser.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.Host;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.view.AddTheWay;
import com.nornedex.jfduser.index.view.DriverComment;
import com.nornedex.jfduser.index.view.EditTheWay;
import com.nornedex.jfduser.index.view.SelectAddress;
import com.nornedex.resource.ButtomSubmit;
import com.nornedex.resource.EditItemBar;
import com.nornedex.resource.GetAddr;
import com.nornedex.resource.SendAddr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Saved routes (home's request 22, ARouter /app/oftenway): list, pick, delete, add ("addway") and edit. */
@RunWith(RobolectricTestRunner.class)
public class OftenWayTest {
    private final List<ActivityController<OftenWay>> lists = new ArrayList<>();
    private String token;

    @Before
    public void setUp() throws Exception {
        Host.server().reset();
        token = login("13800000001");
        RuntimeEnvironment.getApplication().getSharedPreferences("jfduser", Context.MODE_PRIVATE).edit()
                .putString("city", "临沂").putString("citycode", "0539").commit(); // as home leaves them
    }

    @After
    public void tearDown() {
        for (ActivityController<OftenWay> c : lists) c.pause().stop().destroy(); // drops its "way" subscription
    }

    /** Only the routes of the home's city code are listed; a tap returns the route as "oftenroad" with 22. */
    @Test
    public void routeOfTheCityIsPickedForHome() throws Exception {
        addRoute("上班", "0539", "临沂站", "临沂北站");
        addRoute("济南", "0531", "泉城广场", "济南站");
        OftenWay list = open(new Intent());
        RecyclerView rows = list.findViewById(R.id.often_road_list);
        until(() -> rows.getChildCount() == 1);
        assertEquals("上班", ((EditItemBar) rows.getChildAt(0).findViewById(R.id.waynamebar)).getContent());
        assertEquals("临沂北站", ((GetAddr) rows.getChildAt(0).findViewById(R.id.get)).getBuild());
        rows.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        assertEquals(22, shadowOf(list).getResultCode());
        OrderEntity route = (OrderEntity) shadowOf(list).getResultIntent().getSerializableExtra("oftenroad");
        assertEquals("临沂站", new Gson().fromJson(route.getOrigin(), OrderEntity.SendAddr.class).getName());
        assertEquals("临沂北站", JSON.parseArray(route.getDestination()).getJSONObject(0).getString("name"));
    }

    @Test
    public void routeIsDeletedAfterConfirming() throws Exception {
        addRoute("上班", "0539", "临沂站", "临沂北站");
        OftenWay list = open(new Intent());
        RecyclerView rows = list.findViewById(R.id.often_road_list);
        until(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.deletebar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertEquals(1, routes().size());
        rows.getChildAt(0).findViewById(R.id.deletebar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_delete).performClick();
        until(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, routes().size());
    }

    /** Offline the list shows the retry view and its button only says so; online again it loads. */
    @Test
    public void withoutNetworkTheListWaitsForRetry() throws Exception {
        addRoute("上班", "0539", "临沂站", "临沂北站");
        Host.network(false);
        OftenWay list = open(new Intent());
        Host.settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.notNetView).getVisibility());
        assertNull(((RecyclerView) list.findViewById(R.id.often_road_list)).getAdapter());
        list.findViewById(R.id.refresh).performClick();
        assertEquals("请先连接网络", ShadowToast.getTextOfLatestToast());
        Host.network(true);
        list.findViewById(R.id.refresh).performClick();
        RecyclerView rows = list.findViewById(R.id.often_road_list);
        until(() -> rows.getChildCount() == 1);
    }

    @Test
    public void arouterPathsOfTheAppResolve() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/app/oftenway").navigation(from);
        Host.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(OftenWay.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        ARouter.getInstance().build("/app/OrderDetails").navigation(from);
        Host.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(OrderDetails.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        ARouter.getInstance().build("/app/DriverComment").navigation(from);
        Host.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(DriverComment.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** "addway": an empty stop is refused; sender and receiver come from the address screen; saving reloads the list. */
    @Test
    public void routeIsAddedAndTheListReloads() throws Exception {
        post("/site/add", site("临沂站"));
        OftenWay list = open(new Intent());
        until(() -> list.findViewById(R.id.notNetView).getVisibility() == View.GONE);
        list.findViewById(R.id.rightTitle).performClick();
        AddTheWay add = (AddTheWay) Host.follow(list);
        add.findViewById(R.id.save_way).performClick();
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.waynamebar).findViewById(R.id.content)).setText("进货");
        add.findViewById(R.id.send).performClick();
        pickFromHistory(add, 0);
        assertEquals("临沂站", ((SendAddr) add.findViewById(R.id.send)).getBuild());
        RecyclerView stops = add.findViewById(R.id.get_addr_list);
        add.findViewById(R.id.rl_addr_add_way).performClick();
        until(() -> stops.getChildCount() == 2);
        stops.getChildAt(1).findViewById(R.id.get).performClick();
        pickFromHistory(add, 3);
        stops.getChildAt(0).findViewById(R.id.get).performClick();
        pickFromHistory(add, 3);
        add.findViewById(R.id.save_way).performClick();
        Host.waitUntil(add::isFinishing);

        RecyclerView rows = list.findViewById(R.id.often_road_list);
        until(() -> rows.getChildCount() == 1);
        JSONObject route = routes().getJSONObject(0);
        assertEquals("进货", route.getString("name"));
        assertEquals("0539", route.getString("serial"));
        assertEquals("王五", JSON.parseObject(route.getString("origin")).getString("contacts_name"));
        assertEquals(2, JSON.parseArray(route.getString("destination")).size());
    }

    /** Edit ("way" from the list's edit button): a new name is saved with /path/edit and the list reloads. */
    @Test
    public void routeIsRenamedAndTheListReloads() throws Exception {
        addRoute("上班", "0539", "临沂站", "临沂北站");
        OftenWay list = open(new Intent());
        RecyclerView rows = list.findViewById(R.id.often_road_list);
        until(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.editbar).performClick();
        EditTheWay edit = (EditTheWay) Host.follow(list);
        assertEquals("临沂站", ((SendAddr) edit.findViewById(R.id.send)).getBuild());
        RecyclerView stops = edit.findViewById(R.id.get_addr_list);
        until(() -> stops.getChildCount() == 1);
        ((EditText) edit.findViewById(R.id.waynamebar).findViewById(R.id.content)).setText("下班");
        ((ButtomSubmit) edit.findViewById(R.id.submitbar)).getButton().performClick();
        Host.waitUntil(edit::isFinishing);
        until(() -> "下班".equals(((EditItemBar) rows.getChildAt(0).findViewById(R.id.waynamebar)).getContent()));
        assertEquals(1, routes().size());
        assertEquals("临沂北站", JSON.parseArray(routes().getJSONObject(0).getString("destination")).getJSONObject(0).getString("name"));
    }

    /** Edit screen's "删除": after the dialog's confirmation the route is gone and the list reloads empty. */
    @Test
    public void routeIsDeletedFromTheEditScreen() throws Exception {
        addRoute("上班", "0539", "临沂站", "临沂北站");
        OftenWay list = open(new Intent());
        RecyclerView rows = list.findViewById(R.id.often_road_list);
        until(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.editbar).performClick();
        EditTheWay edit = (EditTheWay) Host.follow(list);
        edit.findViewById(R.id.rightTitle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_delete).performClick();
        Host.waitUntil(edit::isFinishing);
        until(() -> rows.getAdapter().getItemCount() == 0 || list.findViewById(R.id.notDataImg).isShown());
        assertEquals(0, routes().size());
    }

    /** The address screen opened by {@code from}: its first saved address is tapped and the result delivered back. */
    private static void pickFromHistory(Activity from, int resultCode) {
        SelectAddress form = (SelectAddress) Host.follow(from);
        RecyclerView history = form.findViewById(R.id.history_address);
        until(() -> history.getChildCount() > 0);
        history.getChildAt(0).performClick();
        assertEquals(resultCode, shadowOf(form).getResultCode());
        shadowOf(from).receiveResult(form.getIntent(), resultCode, shadowOf(form).getResultIntent());
    }

    private OftenWay open(Intent intent) throws Exception {
        ActivityController<OftenWay> c = Robolectric.buildActivity(OftenWay.class, intent).setup();
        lists.add(c);
        spinnerEnds(c.get().findViewById(R.id.refresh_list));
        return c.get();
    }

    /**
     * On a device the spinner that autoRefresh starts grows over the next frames and, when its animation ends,
     * calls the refresh listener. Robolectric draws no frames, so the test ends the spinner's animation.
     */
    private static void spinnerEnds(ViewGroup refresh) throws Exception {
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) end.invoke(refresh.getChildAt(i));
        }
    }

    private JSONArray routes() throws Exception {
        return JSON.parseObject(post("/path/query", "{\"serial\":\"\"}")).getJSONArray("data");
    }

    private void addRoute(String name, String serial, String from, String to) throws Exception {
        JSONObject route = new JSONObject().fluentPut("name", name).fluentPut("serial", serial)
                .fluentPut("origin", site(from)).fluentPut("destination", "[" + site(to) + "]");
        post("/path/add", route.toJSONString());
    }

    private static String site(String name) {
        return "{\"name\":\"" + name + "\",\"description\":\"站前街\",\"latitude\":\"35.0701\",\"longitude\":\"118.3134\","
                + "\"contacts_name\":\"王五\",\"contacts_phone\":\"13800000009\",\"serial\":\"0539\"}";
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
