/*
 * Exercises the address form SelectAddress, the map point screen SelectPointAddress and the
 * saved-route list OftenWay with its add and edit screens, in Robolectric against the test server.
 * Each test logs a phone in, sets the city preferences home would leave, and seeds addresses or
 * routes straight through Host.post with the session token. Screens are then driven by clicks, and
 * the activities they start are built with Host.follow. A child's result code and intent are read
 * from its shadow and handed to the parent with receiveResult, as Android would deliver them.
 * Route lists are built through controllers kept in a field, so tearDown can destroy each one.
 */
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.router.Routers;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Home's address screens (requests 1 and 2) with the map point they open, and the saved routes (request 22,
 * ARouter /app/oftenway) with adding ("addway") and editing them.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Controllers of every route list a test opens, in opening order; tearDown destroys each, and
     * lists.get(0) is the list an edit screen reports back to.
     */
    private final List<ActivityController<OftenWay>> lists = new ArrayList<>();
    /**
     * The session token from login, sent as the "desc" field of every direct post to the server.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Host.server().reset();
        // login also stores the token, user id and login flag in the "jfduser" preferences, so the
        // screens run as this user.
        token = Host.login("13800000001").getString("token");
        // The city code "0539" is what the lists filter by: only addresses and routes whose serial
        // is "0539" are expected to show.
        RuntimeEnvironment.getApplication().getSharedPreferences("jfduser", Context.MODE_PRIVATE).edit() // as home leaves it
                .putString("city", "临沂").putString("citycode", "0539").commit();
    }

    @After
    public void tearDown() {
        for (ActivityController<OftenWay> c : lists) c.pause().stop().destroy(); // drops its RxBus subscription
    }

    /** Request 1: a place near the fix, contact and phone, saved to /site/add; back returns "sendinfo". */
    @Test
    public void senderPickedOnTheMapIsSavedAndReturned() throws Exception {
        // sender("") opens the form in sender mode (type "origin", result code 0) with an empty
        // place, so the place has to come from the map point screen.
        SelectAddress form = Host.start(SelectAddress.class, sender(""));
        form.findViewById(R.id.sendbar).performClick();
        Activity point = Host.follow(form);
        RecyclerView nearby = point.findViewById(R.id.point_addr_list);
        Host.waitUntil(() -> nearby.getChildCount() > 0);
        // The first bound row only shows that replies started; settle lets the rest arrive before
        // the rows are counted.
        Host.settle();
        assertEquals(6, nearby.getAdapter().getItemCount()); // the places within 3 km, once each
        assertEquals("临沂市人民政府", ((TextView) nearby.getChildAt(0).findViewById(R.id.tv_point_addr)).getText().toString());
        nearby.getChildAt(0).performClick();
        // The point screen's recorded result code and intent are passed to the form's result
        // handler, as the system would on return.
        shadowOf(form).receiveResult(point.getIntent(), shadowOf(point).getResultCode(), shadowOf(point).getResultIntent());

        // Contact and phone go into the inner content field of each bar; without them the save is
        // refused (see emptyFieldsAreRefused).
        type(form, R.id.nameBar, "张三");
        type(form, R.id.phoneBar, "13800000002");
        ((ButtomSubmit) form.findViewById(R.id.buttomSubmit)).getButton().performClick();
        RecyclerView history = form.findViewById(R.id.history_address);
        // A single history row after saving shows that the address reached /site/add and the
        // history reloaded.
        Host.waitUntil(() -> history.getChildCount() == 1);
        assertEquals("地址已保存", ShadowToast.getTextOfLatestToast());

        // The back key goes through the form's own onKeyDown, which finishes it and sets the
        // result read below.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode()); // what home's request 1 reads
        OrderEntity.SendAddr sent = (OrderEntity.SendAddr) shadowOf(form).getResultIntent().getSerializableExtra("sendinfo");
        // Name, description, contact, phone and latitude are joined with spaces so that one
        // comparison checks all five fields.
        assertEquals("临沂市人民政府 临沂市兰山区北京路9号 张三 13800000002 35.1048", sent.getName() + " " + sent.getDescription()
                + " " + sent.getContacts_name() + " " + sent.getContacts_phone() + " " + sent.getLatitude());
    }

    /** Request 2: only the saved addresses of the city are listed; a tap returns "getinfo" for the row. */
    @Test
    public void receiverIsPickedFromHistory() throws Exception {
        // Two addresses are saved, one with serial "0539" and one with "0531"; only the first
        // matches the city code from setUp, hence one row.
        Host.post("/site/add", "desc", token, "data", site("临沂市图书馆", "0539"));
        Host.post("/site/add", "desc", token, "data", site("泉城广场", "0531"));
        SelectAddress form = Host.start(SelectAddress.class, receiver());
        RecyclerView history = form.findViewById(R.id.history_address);
        Host.waitUntil(() -> history.getChildCount() > 0);
        assertEquals(1, history.getAdapter().getItemCount());
        history.getChildAt(0).performClick();
        // The form answers with the result_code its intent carried (2 from receiver()) and echoes
        // child_index 1 back.
        assertEquals(2, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        assertEquals(1, result.getIntExtra("child_index", -1));
        OrderEntity.GetAddr got = (OrderEntity.GetAddr) result.getSerializableExtra("getinfo");
        // Contact, phone and longitude 118.3134 are the fixed values that site() writes into every
        // saved address.
        assertEquals("临沂市图书馆 王五 13800000009 118.3134", got.getName() + " " + got.getContacts_name() + " "
                + got.getContacts_phone() + " " + got.getLongitude());
    }

    /** Saving asks for the place, then the contact, then the phone; nothing reaches the server. */
    @Test
    public void emptyFieldsAreRefused() throws Exception {
        // receiver() carries an empty GetAddr, so the first check, the one for the place, is the
        // one that fails.
        SelectAddress form = Host.start(SelectAddress.class, receiver());
        ((ButtomSubmit) form.findViewById(R.id.buttomSubmit)).getButton().performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // With the place filled in, the contact is checked next; after the name is typed, the
        // phone is checked.
        form = Host.start(SelectAddress.class, sender("临沂站"));
        View save = ((ButtomSubmit) form.findViewById(R.id.buttomSubmit)).getButton();
        save.performClick();
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        type(form, R.id.nameBar, "张三");
        save.performClick();
        assertEquals("请输入联系人手机", ShadowToast.getTextOfLatestToast());
        // settle gives any stray request time to reach the server before its saved sites are
        // counted, and there must be none.
        Host.settle();
        assertEquals(0, Host.post("/site/query", "desc", token, "data", "{}").getJSONArray("data").size());
    }

    /** Typing in the search box lists the matching places; the chosen one goes back as "pointaddr". */
    @Test
    public void keywordSearchPicksAPlace() {
        // Opened in destination mode with result_code 11; the screen answers with that code once a
        // place is chosen.
        Activity point = Host.start(SelectPointAddress.class, new Intent().putExtra("destination", new OrderEntity.GetAddr())
                .putExtra("type", "destination").putExtra("result_code", 11));
        RecyclerView nearby = point.findViewById(R.id.point_addr_list);
        Host.waitUntil(() -> nearby.getChildCount() > 0);
        EditText search = point.findViewById(R.id.edit_point_search);
        long now = SystemClock.uptimeMillis();
        // One ACTION_DOWN at (1,1), stamped with the current uptime, reaches the box before its
        // text is set, as a user's tap would.
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        search.setText("博物馆");
        RecyclerView found = point.findViewById(R.id.edit_point_list);
        Host.waitUntil(() -> found.getChildCount() > 0);
        // While search results show, the point card is expected to be hidden.
        assertEquals(View.GONE, point.findViewById(R.id.point_card).getVisibility());
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).performClick();
        assertEquals(11, shadowOf(point).getResultCode());
        OrderEntity.GetAddr got = (OrderEntity.GetAddr) shadowOf(point).getResultIntent().getSerializableExtra("pointaddr");
        assertEquals("银雀山汉墓竹简博物馆 35.0496", got.getName() + " " + got.getLatitude());
    }

    /** Request 22: only the routes of home's city code are listed; a tap returns "oftenroad" with 22. */
    @Test
    public void routeOfTheCityIsPickedForHome() throws Exception {
        // Of the two routes, only the one with serial "0539" matches home's city code, so the list
        // waits for exactly one row.
        addRoute("上班", "0539");
        addRoute("济南", "0531");
        OftenWay list = routes();
        RecyclerView rows = list.findViewById(R.id.often_road_list);
        Host.waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("上班", ((EditItemBar) rows.getChildAt(0).findViewById(R.id.waynamebar)).getContent());
        // The row shows the route's name and the building of its first stop, 临沂北站 from addRoute.
        assertEquals("临沂北站", ((GetAddr) rows.getChildAt(0).findViewById(R.id.get)).getBuild());
        rows.getChildAt(0).performClick();
        assertEquals(22, shadowOf(list).getResultCode());
        OrderEntity route = (OrderEntity) shadowOf(list).getResultIntent().getSerializableExtra("oftenroad");
        // The origin comes back as a JSON object string and the destination as a JSON array string
        // of stops, so each is parsed to check a name.
        assertEquals("临沂站", new Gson().fromJson(route.getOrigin(), OrderEntity.SendAddr.class).getName());
        assertEquals("临沂北站", JSON.parseArray(route.getDestination()).getJSONObject(0).getString("name"));
    }

    /** The dialog's close keeps the route, its confirmation deletes it with /path/del. */
    @Test
    public void routeIsDeletedAfterConfirming() throws Exception {
        addRoute("上班", "0539");
        OftenWay list = routes();
        RecyclerView rows = list.findViewById(R.id.often_road_list);
        Host.waitUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.deletebar).performClick();
        // Closing the dialog must leave the route on the server; the second tap then confirms the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertEquals(1, saved().size());
        rows.getChildAt(0).findViewById(R.id.deletebar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_delete).performClick();
        // The adapter count reaching zero shows the list reloaded after /path/del.
        Host.waitUntil(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, saved().size());
    }

    /** Offline the list shows the retry view and its button only says so; online again it loads. */
    @Test
    public void withoutNetworkTheListWaitsForRetry() throws Exception {
        addRoute("上班", "0539");
        // network(false) sets the active network and broadcasts before the list opens, so the list
        // starts offline and never sets an adapter.
        Host.network(false);
        OftenWay list = routes();
        Host.settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.notNetView).getVisibility());
        assertNull(((RecyclerView) list.findViewById(R.id.often_road_list)).getAdapter());
        // While offline the retry button only shows a toast; after network(true) the same button
        // loads the single route.
        list.findViewById(R.id.refresh).performClick();
        assertEquals("请先连接网络", ShadowToast.getTextOfLatestToast());
        Host.network(true);
        list.findViewById(R.id.refresh).performClick();
        RecyclerView rows = list.findViewById(R.id.often_road_list);
        Host.waitUntil(() -> rows.getChildCount() == 1);
    }

    @Test
    public void arouterPathsOfTheAppResolve() {
        // A bare activity serves only as the context to navigate from; the intents it records are
        // read back.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        for (Class<?> screen : new Class<?>[]{OftenWay.class, OrderDetails.class, DriverComment.class}) {
            // Each path is "/app/" plus the class's simple name, except OftenWay at
            // "/app/oftenway"; the wait runs the looper until a start is recorded.
            ARouter.getInstance().build("/app/" + (screen == OftenWay.class ? "oftenway" : screen.getSimpleName())).navigation(from);
            Host.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
            assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        }
        // The activityrouter URI must report a match and start EditTheWay.
        assertTrue(Routers.open(from, "nornedex://editway"));
        assertEquals(EditTheWay.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** "addway": an empty stop is refused; sender and receivers come from the address screen; saving reloads the list. */
    @Test
    public void routeIsAddedAndTheListReloads() throws Exception {
        // One saved address with serial "0539" gives the address form a first history row to pick
        // for the sender and for both stops.
        Host.post("/site/add", "desc", token, "data", site("临沂站", "0539"));
        OftenWay list = routes();
        // notNetView turning GONE shows the list has loaded before its title button is used.
        Host.waitUntil(() -> list.findViewById(R.id.notNetView).getVisibility() == View.GONE);
        list.findViewById(R.id.rightTitle).performClick();
        AddTheWay add = (AddTheWay) Host.follow(list);
        // With no sender or stops chosen, saving is refused.
        add.findViewById(R.id.save_way).performClick();
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());

        type(add, R.id.waynamebar, "进货");
        add.findViewById(R.id.send).performClick();
        // The sender is picked with result code 0 and each stop with 3; pickFromHistory asserts
        // that the form answers with that code.
        pickFromHistory(add, 0);
        assertEquals("临沂站", ((SendAddr) add.findViewById(R.id.send)).getBuild());
        RecyclerView stops = add.findViewById(R.id.get_addr_list);
        // The add-stop row adds one more stop, giving two rows.
        add.findViewById(R.id.rl_addr_add_way).performClick();
        Host.waitUntil(() -> stops.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            stops.getChildAt(i).findViewById(R.id.get).performClick();
            pickFromHistory(add, 3);
        }
        stops.getChildAt(0).findViewById(R.id.get).performClick(); // opens with the row's address
        assertEquals("临沂站", ((OrderEntity.GetAddr) shadowOf(add).getNextStartedActivity().getSerializableExtra("get")).getName());
        add.findViewById(R.id.save_way).performClick();
        // After saving, the screen finishes; the reload is checked on the OftenWay held in list.
        Host.waitUntil(add::isFinishing);

        RecyclerView rows = list.findViewById(R.id.often_road_list);
        Host.waitUntil(() -> rows.getChildCount() == 1);
        JSONObject route = saved().getJSONObject(0);
        // The saved route carries the typed name and the city code as its serial.
        assertEquals("进货 0539", route.getString("name") + " " + route.getString("serial"));
        // The origin's contact comes from the picked saved address.
        assertEquals("王五", JSON.parseObject(route.getString("origin")).getString("contacts_name"));
        assertEquals(2, JSON.parseArray(route.getString("destination")).size());
    }

    /** Edit ("way", from a row's edit button): a new name is saved with /path/edit and the list reloads. */
    @Test
    public void routeIsRenamedAndTheListReloads() throws Exception {
        addRoute("上班", "0539");
        Host.post("/site/add", "desc", token, "data", site("临沂市图书馆", "0539"));
        EditTheWay edit = editFirstRoute();
        // The list that opened the edit screen; the rename is checked on its first row once the
        // edit finishes.
        RecyclerView rows = lists.get(0).get().findViewById(R.id.often_road_list);
        assertEquals("临沂站", ((SendAddr) edit.findViewById(R.id.send)).getBuild());
        edit.findViewById(R.id.send).performClick(); // the sender form opens with the route's sender
        OrderEntity.SendAddr from = (OrderEntity.SendAddr) shadowOf(edit).getNextStartedActivity().getSerializableExtra("send");
        assertEquals("临沂站 站前街", from.getName() + " " + from.getDescription());
        RecyclerView stops = edit.findViewById(R.id.get_addr_list);
        // The route's single stop shows as one row; picking from history with code 11 replaces its
        // address.
        Host.waitUntil(() -> stops.getChildCount() == 1);
        stops.getChildAt(0).performClick();
        pickFromHistory(edit, 11);
        stops.getChildAt(0).performClick(); // opens with the row's new address
        assertEquals("临沂市图书馆", ((OrderEntity.GetAddr) shadowOf(edit).getNextStartedActivity().getSerializableExtra("get")).getName());
        type(edit, R.id.waynamebar, "下班");
        ((ButtomSubmit) edit.findViewById(R.id.submitbar)).getButton().performClick();
        Host.waitUntil(edit::isFinishing);
        // The new name appearing in the row shows the list reloaded after /path/edit.
        Host.waitUntil(() -> "下班".equals(((EditItemBar) rows.getChildAt(0).findViewById(R.id.waynamebar)).getContent()));
        JSONObject route = saved().getJSONObject(0);
        assertEquals("临沂市图书馆", JSON.parseArray(route.getString("destination")).getJSONObject(0).getString("name"));
        // The sender was never changed, so the origin keeps the description that site() wrote.
        assertEquals("站前街", JSON.parseObject(route.getString("origin")).getString("description"));
    }

    /** The edit screen's "删除", once confirmed, deletes the route and the list reloads empty. */
    @Test
    public void routeIsDeletedFromTheEditScreen() throws Exception {
        addRoute("上班", "0539");
        EditTheWay edit = editFirstRoute();
        // The title's right button is the delete action, and it asks for confirmation first.
        edit.findViewById(R.id.rightTitle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_delete).performClick();
        Host.waitUntil(edit::isFinishing);
        // The no-data image turning visible shows the reload came back empty.
        Host.waitUntil(() -> lists.get(0).get().findViewById(R.id.notDataImg).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) lists.get(0).get().findViewById(R.id.often_road_list)).getChildCount());
        assertEquals(0, saved().size());
    }

    /** A route saved without stops takes a new one from "添加收货地址". */
    @Test
    public void aRouteWithoutStopsGetsOneAdded() throws Exception {
        // The route is saved with an empty destination array, so the edit screen starts with no
        // stop rows.
        Host.post("/path/add", "desc", token, "data", new JSONObject().fluentPut("name", "空").fluentPut("serial", "0539")
                .fluentPut("origin", site("临沂站", "0539")).fluentPut("destination", "[]").toJSONString());
        EditTheWay edit = editFirstRoute();
        edit.findViewById(R.id.addbar).performClick();
        RecyclerView stops = edit.findViewById(R.id.get_addr_list);
        Host.waitUntil(() -> stops.getChildCount() == 1);
    }

    /**
     * Opens a fresh list, waits for its single row, taps that row's edit button and follows to
     * EditTheWay; the server must hold exactly one route of the city.
     */
    private EditTheWay editFirstRoute() throws Exception {
        OftenWay list = routes();
        RecyclerView rows = list.findViewById(R.id.often_road_list);
        Host.waitUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.editbar).performClick();
        return (EditTheWay) Host.follow(list);
    }

    /** The address screen opened by {@code from}: its first saved address is tapped and the result goes back. */
    private static void pickFromHistory(Activity from, int resultCode) {
        // The form is the activity from last started; it lists the user's saved addresses of the
        // city.
        SelectAddress form = (SelectAddress) Host.follow(from);
        RecyclerView history = form.findViewById(R.id.history_address);
        Host.waitUntil(() -> history.getChildCount() > 0);
        history.getChildAt(0).performClick();
        // The form must answer with the code the opener put in its intent.
        assertEquals(resultCode, shadowOf(form).getResultCode());
        // Passing the result back is what fills the opener's sender or stop with the picked
        // address.
        shadowOf(from).receiveResult(form.getIntent(), resultCode, shadowOf(form).getResultIntent());
    }

    /** Home's request 22 opens the list; it refreshes itself when its spinner has grown. */
    private OftenWay routes() throws Exception {
        // setup runs the list through create, start and resume; keeping the controller lets
        // tearDown destroy it.
        ActivityController<OftenWay> c = Robolectric.buildActivity(OftenWay.class, new Intent()).setup();
        lists.add(c);
        // Without ending the spinner's animation, the list's refresh would not go on.
        spinnerEnds(c.get().findViewById(R.id.refresh_list));
        return c.get();
    }

    /** On a device the spinner of autoRefresh ends its animation a few frames later; Robolectric draws none. */
    private static void spinnerEnds(ViewGroup refresh) throws Exception {
        // View.onAnimationEnd is protected, so it is reached through reflection and called on each
        // child whose simple class name is CircleImageView.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) end.invoke(refresh.getChildAt(i));
        }
    }

    /**
     * Sender mode: type "origin", result code 0, city 临沂, and a SendAddr holding only the given
     * name.
     */
    private static Intent sender(String place) {
        OrderEntity.SendAddr current = new OrderEntity.SendAddr();
        current.setName(place);
        return new Intent().putExtra("send", current).putExtra("result_code", 0).putExtra("type", "origin").putExtra("city", "临沂");
    }

    /**
     * Receiver mode: type "destination", result code 2, child_index 1, and an empty GetAddr.
     */
    private static Intent receiver() {
        return new Intent().putExtra("type", "destination").putExtra("result_code", 2).putExtra("city", "临沂")
                .putExtra("child_index", 1).putExtra("get", new OrderEntity.GetAddr());
    }

    /**
     * Builds the JSON by concatenation, so the name and serial are inserted as they are and must
     * hold no quote or backslash; the other fields are fixed, with latitude 35.0701 and longitude
     * 118.3134.
     */
    private static String site(String name, String serial) {
        return "{\"name\":\"" + name + "\",\"description\":\"站前街\",\"latitude\":\"35.0701\",\"longitude\":\"118.3134\","
                + "\"contacts_name\":\"王五\",\"contacts_phone\":\"13800000009\",\"serial\":\"" + serial + "\"}";
    }

    /**
     * The origin is one site object string and the destination a one-element array string, both
     * with the route's serial.
     */
    private void addRoute(String name, String serial) throws Exception {
        JSONObject route = new JSONObject().fluentPut("name", name).fluentPut("serial", serial)
                .fluentPut("origin", site("临沂站", serial)).fluentPut("destination", "[" + site("临沂北站", serial) + "]");
        Host.post("/path/add", "desc", token, "data", route.toJSONString());
    }

    /**
     * Every route saved for this user, queried with an empty JSON object as data.
     */
    private JSONArray saved() throws Exception {
        return Host.post("/path/query", "desc", token, "data", "{}").getJSONArray("data");
    }

    /**
     * Each bar is a compound view; the text goes into its child with id content.
     */
    private static void type(Activity screen, int bar, String text) {
        ((EditText) screen.findViewById(bar).findViewById(R.id.content)).setText(text);
    }

}
