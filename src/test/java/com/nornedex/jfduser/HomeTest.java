/*
 * Robolectric tests that drive the home screen, MainActivity, through its real layout: car-type
 * tabs loaded from the server, map markers, city selection, sender and receiver pickers, pricing
 * and submission, login gating, the update offer and the no-network dialog. Each test resets the
 * server and reads the same "jfduser" preferences the app writes. It then waits with
 * Host.waitUntil or Host.settle for asynchronous work instead of assuming it has finished. Most
 * tests begin with open(), which returns only once the first car row is bound, so later assertions
 * see server data.
 */
package com.nornedex.jfduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nornedex.dialog.CheckInternetPermissionDialog;
import com.nornedex.dialog.CityDialog;
import com.nornedex.dialog.UpdateVersionDialog;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.index.ConfirmOrder;
import com.nornedex.jfduser.index.OftenWay;
import com.nornedex.jfduser.index.view.CarChargeRule;
import com.nornedex.jfduser.index.view.SelectAddress;
import com.nornedex.opencity.City;
import com.nornedex.personalcenter.view.PersonalCenter;
import com.nornedex.resource.ButtomOrderMoney;
import com.nornedex.resource.GetAddr;
import com.nornedex.resource.SendAddr;
import com.nornedex.resource.TopBar;
import com.nornedex.utils.entity.CityEntity;
import com.qualalia.userlogin.view.UserLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen's jobs, from the launcher's MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The app's "jfduser" preferences; tests read and write login, city and update flags here
     * directly.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Resetting first keeps server state from one test out of the next.
        Host.server().reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("jfduser", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // One test sets amap.city to steer the located city; clearing it here keeps that value
        // from leaking into later tests in the same JVM.
        System.clearProperty("amap.city");
    }

    /** Opens home as the launcher leads to it: permissions answered, network up, cars loaded. */
    private MainActivity open() {
        MainActivity home = Host.start(MainActivity.class, new Intent());
        Host.network(true);
        TabLayout tabs = home.findViewById(R.id.tablayout_index);
        // Two tabs and the first row's capacity text mark that the car list from the server is
        // bound; polling avoids racing the request.
        Host.waitUntil(() -> tabs.getTabCount() == 2 && carText(home, R.id.capacity).equals("载重:600公斤"));
        return home;
    }

    private static String carText(MainActivity home, int id) {
        RecyclerView cars = home.findViewById(R.id.carinfo_list);
        // Returns an empty string while the list has no rows, so waitUntil can poll this before
        // the data arrives without throwing.
        View row = cars.getChildCount() > 0 ? cars.getChildAt(0) : null;
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Waits for a for-result start, then also pops the same start from the plain queue, so a
        // later nextStarted does not see it again.
        Host.waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        shadow.getNextStartedActivity();
        return shadow.getNextStartedActivityForResult();
    }

    private static Intent nextStarted(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        Host.waitUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        // Only the most recent dialog counts, and only once it is showing; a dialog created but
        // not yet shown does not satisfy the wait.
        Host.waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fixed sender address returned to the home screen as the sender picker's result.
     */
    private static OrderEntity.SendAddr sender() {
        OrderEntity.SendAddr info = new OrderEntity.SendAddr();
        info.setName("临沂市人民政府");
        info.setDescription("北京路");
        info.setContacts_name("张三");
        info.setContacts_phone("13800000002");
        info.setLatitude("35.104670");
        info.setLongitude("118.356448");
        return info;
    }

    /**
     * The given name is used as both name and description, so a row's build text can be asserted
     * by that name.
     */
    private static OrderEntity.GetAddr receiver(String name, String lati, String longi) {
        OrderEntity.GetAddr info = new OrderEntity.GetAddr();
        info.setName(name);
        info.setDescription(name);
        info.setContacts_name("李四");
        info.setContacts_phone("13800000003");
        info.setLatitude(lati);
        info.setLongitude(longi);
        return info;
    }

    /** Fills the sender and the first receiver row through their pickers' results. */
    private void fillForm(MainActivity home) {
        home.findViewById(R.id.send).performClick();
        ShadowActivity.IntentForResult send = nextForResult(home);
        assertEquals(SelectAddress.class.getName(), send.intent.getComponent().getClassName());
        assertEquals(1, send.requestCode);
        // The sender result arrives with RESULT_CANCELED yet carries data, and later assertions
        // show the screen still applies it.
        shadowOf(home).receiveResult(send.intent, Activity.RESULT_CANCELED, new Intent().putExtra("sendinfo", sender()));
        RecyclerView rows = home.findViewById(R.id.main_add_addr);
        rows.getChildAt(0).findViewById(R.id.get).performClick();
        ShadowActivity.IntentForResult get = nextForResult(home);
        assertEquals(2, get.requestCode);
        assertEquals("destination", get.intent.getStringExtra("type"));
        // The receiver result uses result code 2, unlike the sender's, and the extra key getinfo.
        shadowOf(home).receiveResult(get.intent, 2, new Intent().putExtra("getinfo", receiver("临沂站", "35.060000", "118.340000")));
    }

    private static String money(MainActivity home) {
        // Reads the price text the bottom bar shows; tests compare these strings rather than parse
        // numbers.
        return ((ButtomOrderMoney) home.findViewById(R.id.bottomOrderMoney)).getMoney();
    }

    @Test
    public void carTypesComeFromTheServerAndOpenTheirPriceRules() {
        MainActivity home = open();
        TabLayout tabs = home.findViewById(R.id.tablayout_index);
        assertEquals("小面包车", tabs.getTabAt(0).getText().toString());
        assertEquals("厢式货车", tabs.getTabAt(1).getText().toString());
        assertEquals("3", ((TextView) home.findViewById(R.id.car_model_id)).getText().toString());
        // Selecting the second tab must change the model id, proving the tab drives it.
        tabs.getTabAt(1).select();
        assertEquals("4", ((TextView) home.findViewById(R.id.car_model_id)).getText().toString());
        RecyclerView cars = home.findViewById(R.id.carinfo_list);
        // A row click starts the price rules screen with a plain startActivity, so nextStarted
        // finds it.
        cars.getChildAt(0).performClick();
        Intent rules = nextStarted(home);
        assertEquals(CarChargeRule.class.getName(), rules.getComponent().getClassName());
        assertEquals("小面包车", rules.getStringExtra("carname"));
    }

    @Test
    public void mapCentresOnThePositionAndShowsIdleCarsNearIt() {
        MainActivity home = open();
        AMap map = ((MapView) home.findViewById(R.id.map)).getMap();
        // More than one marker means cars have been drawn beside the position; settle lets
        // remaining marker updates finish before counting.
        Host.waitUntil(() -> map.getMapScreenMarkers().size() > 1);
        Host.settle();
        assertEquals(35.103774, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(118.356460, map.getCameraPosition().target.longitude, 1e-6);
        // The position and the two idle vans within 5 km, once each.
        assertEquals(3, map.getMapScreenMarkers().size());
        for (Marker car : map.getMapScreenMarkers()) {
            // A 0.05-degree tolerance is about 5.6 km of latitude, so every marker lies near the
            // located position.
            assertEquals(35.103774, car.getPosition().latitude, 0.05);
            assertEquals(118.356460, car.getPosition().longitude, 0.05);
        }
        ((TabLayout) home.findViewById(R.id.tablayout_index)).getTabAt(1).select();
        Host.settle();
        List<Double> shown = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            shown.add(marker.getPosition().latitude);
        }
        // Exact latitudes in this order, starting with the position's; list equality fails on any
        // extra, missing or reordered marker.
        assertEquals(Arrays.asList(35.103774, 35.108830, 35.121450), shown);
        assertEquals("临沂", ((TopBar) home.findViewById(R.id.topbar)).getCity());
        // The city code is written to preferences, not only shown.
        assertEquals("0539", prefs.getString("citycode", ""));
    }

    @Test
    public void aClosedCityOffersTheDefaultCityAndThePickerReturnsItsChoice() {
        // A city outside the open list makes the screen offer the default city in a CityDialog.
        System.setProperty("amap.city", "北京市");
        MainActivity home = open();
        Dialog offer = dialog(CityDialog.class);
        // Accepting must update preferences, the top bar and the citycode view together, since
        // each is checked separately.
        offer.findViewById(R.id.change_linyi).performClick();
        assertEquals("临沂", prefs.getString("city", ""));
        assertEquals("临沂", ((TopBar) home.findViewById(R.id.topbar)).getCity());
        assertEquals("0539", ((TextView) home.findViewById(R.id.citycode)).getText().toString());
        AMap map = ((MapView) home.findViewById(R.id.map)).getMap();
        Host.waitUntil(() -> map.getMapScreenMarkers().size() > 2); // Linyi's cars, before the picker
        Host.settle();
        assertTrue(!offer.isShowing());

        home.findViewById(R.id.city).performClick();
        ShadowActivity.IntentForResult picker = nextForResult(home);
        assertEquals(City.class.getName(), picker.intent.getComponent().getClassName());
        // Built through Gson from JSON, so only the fields named in it are set and code stays
        // null.
        CityEntity city = new Gson().fromJson("{name:'济南市',serial:'0531',latitude:'36.651216',longitude:'117.120095'}", CityEntity.class);
        // The picker answers with result code 66, and 济南市 becomes 济南 both on screen and in
        // preferences.
        shadowOf(home).receiveResult(picker.intent, 66, new Intent().putExtra("city", city));
        assertEquals("济南", ((TopBar) home.findViewById(R.id.topbar)).getCity());
        assertEquals("济南", prefs.getString("city", ""));
        Host.settle();
        // Markers redrawn after the switch must all lie within 0.05 degrees of the new city's
        // latitude, so none from the old city remain.
        for (Marker marker : map.getMapScreenMarkers()) {
            assertEquals(36.651216, marker.getPosition().latitude, 0.05);
        }
    }

    @Test
    public void senderAndReceiverRowsFillFromTheirScreens() {
        // Logging in first lets the route screen open instead of the login screen, as the session
        // test shows.
        Host.login("13800000001");
        MainActivity home = open();
        fillForm(home);
        SendAddr send = home.findViewById(R.id.send);
        assertEquals("临沂市人民政府", send.getBuild());
        RecyclerView rows = home.findViewById(R.id.main_add_addr);
        assertEquals("临沂站", ((GetAddr) rows.getChildAt(0).findViewById(R.id.get)).getBuild());
        rows.getChildAt(0).findViewById(R.id.get).performClick(); // opens with the row's address
        // The extra is the whole serialised GetAddr, not just its name.
        assertEquals("临沂站", ((OrderEntity.GetAddr) nextForResult(home).intent.getSerializableExtra("get")).getName());

        home.findViewById(R.id.addbar).performClick();
        // Adding a row and deleting it again must leave only the original row.
        Host.waitUntil(() -> rows.getChildCount() == 2);
        ((GetAddr) rows.getChildAt(1).findViewById(R.id.get)).getDelete().performClick();
        Host.waitUntil(() -> rows.getChildCount() == 1);

        home.findViewById(R.id.waybar).performClick();
        ShadowActivity.IntentForResult way = nextForResult(home);
        assertEquals(OftenWay.class.getName(), way.intent.getComponent().getClassName());
        assertEquals(22, way.requestCode);
        Gson gson = new Gson();
        JsonObject json = new JsonObject();
        OrderEntity.SendAddr start = sender();
        start.setDescription("沂蒙路");
        // origin and destination are added as JSON text, each an encoded string inside the outer
        // object, which Gson then reads into an OrderEntity.
        json.addProperty("origin", gson.toJson(start));
        json.addProperty("destination", gson.toJson(new OrderEntity.GetAddr[]{
                receiver("兰山区政府", "35.065000", "118.340000"), receiver("河东区政府", "35.090000", "118.400000")}));
        OrderEntity route = gson.fromJson(json, OrderEntity.class);
        shadowOf(home).receiveResult(way.intent, 22, new Intent().putExtra("oftenroad", route));
        // Two rows rather than three shows the route replaces the existing row, and the origin's
        // description 沂蒙路 becomes the sender's address.
        Host.waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("河东区政府", ((GetAddr) rows.getChildAt(1).findViewById(R.id.get)).getBuild());
        assertEquals("沂蒙路", send.getAddr());
    }

    @Test
    public void aCompleteFormIsPricedAndSubmitOpensTheConfirmation() {
        Host.login("13800000001");
        MainActivity home = open();
        // The price shown before any address, kept for comparison.
        String none = money(home);
        home.findViewById(R.id.send).performClick();
        ShadowActivity.IntentForResult send = nextForResult(home);
        shadowOf(home).receiveResult(send.intent, Activity.RESULT_CANCELED, new Intent().putExtra("sendinfo", sender()));
        Host.settle();
        // A sender alone does not change the price; a receiver is needed too.
        assertEquals(none, money(home));

        fillForm(home);
        Host.waitUntil(() -> !money(home).equals(none));
        String van = money(home);
        ((TabLayout) home.findViewById(R.id.tablayout_index)).getTabAt(1).select();
        // Switching car type with a complete form must reprice.
        Host.waitUntil(() -> !money(home).equals(van));

        home.findViewById(R.id.submit).performClick();
        Intent confirm = nextStarted(home);
        assertEquals(ConfirmOrder.class.getName(), confirm.getComponent().getClassName());
        // Submitting clears the shown price to 0, and the order sent to the confirmation is priced
        // for the second type, not the first.
        assertEquals("0", money(home));
        String order = JSON.parseObject(confirm.getStringExtra("order")).getJSONObject("data").getString("order_money");
        assertNotEquals(van, order);

        // A new sender whose pricing can't reach the server leaves no order to submit.
        shadowOf(home).getNextStartedActivityForResult();
        fillForm(home);
        Host.settle();
        home.findViewById(R.id.send).performClick();
        ShadowActivity.IntentForResult resend = nextForResult(home);
        // setProperty returns the old value; pointing the port at 1 makes the pricing request for
        // this sender fail, because IpUtils reads the property on each call.
        String port = System.setProperty("server.port", "1");
        shadowOf(home).receiveResult(resend.intent, Activity.RESULT_CANCELED, new Intent().putExtra("sendinfo", sender()));
        Host.settle();
        // Restores the previous port, or clears it if none was set, before submitting, so only the
        // pricing call was affected.
        if (port == null) System.clearProperty("server.port"); else System.setProperty("server.port", port);
        home.findViewById(R.id.submit).performClick();
        Host.waitUntil(() -> "价格计算失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed pricing leaves nothing to confirm: a toast and no new screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void personAndRoutesNeedAValidSession() {
        MainActivity home = open();
        View person = home.findViewById(R.id.topbar).findViewById(R.id.leftImg);
        // With no session, the person icon leads to the login screen.
        person.performClick();
        assertEquals(UserLogin.class.getName(), nextStarted(home).getComponent().getClassName());

        // A login flag with a token the server does not accept still sends the route button to
        // login, so the flag alone is not enough.
        prefs.edit().putBoolean("isLogin", true).putString("token", "expired").commit();
        home.findViewById(R.id.waybar).performClick();
        assertEquals(UserLogin.class.getName(), nextStarted(home).getComponent().getClassName());

        Host.login("13800000001");
        person.performClick();
        assertEquals(PersonalCenter.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndItsButtonsWork() throws Exception {
        // Lowering the installed versionName makes the server's version newer, which brings up the
        // update dialog on open.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9.10";
        MainActivity home = open();
        dialog(UpdateVersionDialog.class).findViewById(R.id.update_pause).performClick();
        // Choosing later stores isUpdate as false; the default of true means the key must have
        // been written.
        assertTrue(!prefs.getBoolean("isUpdate", true));

        // A second instance still shows the dialog, so the stored flag does not suppress it.
        MainActivity again = open();
        assertTrue(again != home);
        dialog(UpdateVersionDialog.class).findViewById(R.id.update_now).performClick();
        DownloadManager downloads = (DownloadManager) again.getSystemService(Context.DOWNLOAD_SERVICE);
        // Update now hands exactly one download request to DownloadManager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void withoutNetworkTheDialogLeadsToTheWirelessSettings() {
        // Started directly rather than through open(), since open waits for car data that needs
        // the network.
        MainActivity home = Host.start(MainActivity.class, new Intent());
        Host.network(false);
        dialog(CheckInternetPermissionDialog.class).findViewById(R.id.close).performClick();
        // Turning the network on and off again must bring the dialog back after it was closed.
        Host.network(true);
        Host.network(false);
        dialog(CheckInternetPermissionDialog.class).findViewById(R.id.setInternet).performClick();
        ShadowActivity.IntentForResult settings = nextForResult(home);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(3, settings.requestCode);
    }
}
