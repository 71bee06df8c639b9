package com.nornedex.jfduser.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.github.mzule.activityrouter.router.Routers;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.RedPackEntity;
import com.nornedex.jfduser.Host;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.view.CarChargeRule;
import com.nornedex.jfduser.index.view.OrderPayType;
import com.nornedex.personalcenter.view.RedPackCanUse;
import com.nornedex.resource.ButtomOrderMoney;
import com.nornedex.utils.IpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalTime;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Confirming an order from home: price breakdown, red packet, price rules, /order/add and the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {
    private static final String PHONE = "13800000007";
    private String token;
    private String quote;

    @Before
    public void setUp() {
        Host.server().reset();
        Host.server().setTimeOfDay(LocalTime.NOON);
        post("/user/sendSms", "phone", PHONE);
        JSONObject user = post("/user/login/sms", "phone", PHONE, "code", Host.server().smsCode(PHONE)).getJSONObject("data");
        token = user.getString("token");
        RuntimeEnvironment.getApplication().getSharedPreferences("jfduser", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("userid", user.getString("id")).putBoolean("isLogin", true)
                .putString("city", "临沂").putString("citycode", "0539").commit();
        quote = calculate("3");
        // RouterMapping_personcenter, which maps "redcan", waits for the personal-centre screens
        Routers.map("redcan", RedPackCanUse.class, null, null);
    }

    @Test
    public void confirmShowsThePriceAndSubmitOpensThePayScreen() {
        ConfirmOrder confirm = open();
        assertTrue(Host.texts(confirm).containsAll(List.of("家具", "小面包车", "13.7公里", "￥30", "(5-10KM)", "￥2.5/km×5km=", "￥12.5", "53.60")));
        confirm.findViewById(R.id.agree_rules).performClick();
        Intent agree = shadowOf(confirm).getNextStartedActivity();
        assertTrue(agree.getStringExtra("url").endsWith("/agreement/service/jsp/protocol.html"));

        Activity pay = submit(confirm);
        String code = pay.getIntent().getStringExtra("orderCode");
        assertTrue(Host.texts(pay).contains("￥53.60"));
        JSONObject order = post("/order/details", "desc", token, "data", "{\"code\":\"" + code + "\"}").getJSONObject("data");
        assertEquals("0", order.getString("status"));
        assertEquals("家具", order.getString("name"));
        assertEquals("53.60", order.getString("actually_paid"));
    }

    @Test
    public void chosenRedPacketLowersTheAmountAndGoesWithTheOrder() {
        ConfirmOrder confirm = open();
        confirm.findViewById(R.id.rl_query_red_pack).performClick();
        Intent request = shadowOf(confirm).peekNextStartedActivity();
        RedPackCanUse picker = (RedPackCanUse) Host.follow(confirm);
        RecyclerView list = picker.findViewById(R.id.red_pack_list);
        Host.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        shadowOf(confirm).receiveResult(request, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        assertEquals("48.60", money(confirm));

        Activity pay = submit(confirm);
        assertTrue(Host.texts(pay).contains("￥48.60"));
        JSONObject order = post("/order/details", "desc", token, "data",
                "{\"code\":\"" + pay.getIntent().getStringExtra("orderCode") + "\"}").getJSONObject("data");
        assertEquals("48.60", order.getString("actually_paid"));
        assertEquals("5.00", order.getString("ticket_money"));
    }

    @Test
    public void redPacketAboveItsThresholdIsNotApplied() {
        ConfirmOrder confirm = open();
        confirm.findViewById(R.id.rl_query_red_pack).performClick();
        RedPackEntity pack = new RedPackEntity();
        pack.setId("1");
        pack.setMoney("60");
        pack.setRules("80");
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivity(), 1, new Intent().putExtra("redpack", pack));
        assertEquals("红包满80可用", ShadowToast.getTextOfLatestToast());
        assertEquals("53.60", money(confirm));
        Activity pay = submit(confirm);
        JSONObject order = post("/order/details", "desc", token, "data",
                "{\"code\":\"" + pay.getIntent().getStringExtra("orderCode") + "\"}").getJSONObject("data");
        assertNull(order.getString("ticket_money"));
    }

    @Test
    public void spentRedPacketShowsTheServersMessage() {
        ConfirmOrder confirm = open();
        confirm.findViewById(R.id.rl_query_red_pack).performClick();
        RedPackEntity pack = new RedPackEntity();
        pack.setId("1");
        pack.setMoney("5");
        pack.setRules("30");
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivity(), 1, new Intent().putExtra("redpack", pack));
        // the packet goes to another order first
        JSONObject other = JSON.parseObject(quote).getJSONObject("data").fluentPut("ticket_id", "1").fluentPut("name", "书");
        assertEquals("0000", post("/order/add", "desc", token, "data", other.toJSONString()).getString("code"));

        ((ButtomOrderMoney) confirm.findViewById(R.id.orderMoneyBar)).findViewById(R.id.submit).performClick();
        Host.waitUntil(() -> "红包不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void chargeRuleShowsThePricesOfTheOrdersCar() throws Exception {
        quote = calculate("4");
        ConfirmOrder confirm = open("厢式货车");
        confirm.findViewById(R.id.chargebar).findViewById(R.id.rightText).performClick();
        Host.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        CarChargeRule rules = (CarChargeRule) Host.follow(confirm);
        // the spinner's animation never ends without drawing: end the pull-to-refresh as a device would
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(rules.findViewById(R.id.swiplayout))).onRefresh();
        Host.waitUntil(() -> Host.texts(rules).contains("￥15/点"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.settle();
        Host.print(rules);
        assertTrue(Host.texts(rules).containsAll(List.of("厢式货车", "起步价(5km)", "￥60/km", "分段价格(5-10km)", "￥4/km",
                "分段价格(10-9999km)", "￥5/km", "高峰加价(07:00-09:00)", "￥2/km", "￥15/点", "￥10")));
    }

    private ConfirmOrder open() {
        return open("小面包车");
    }

    private ConfirmOrder open(String car) {
        String money = JSON.parseObject(quote).getJSONObject("data").getString("order_money");
        ConfirmOrder confirm = Host.start(ConfirmOrder.class, new Intent()
                .putExtra("goods", "家具").putExtra("order", quote).putExtra("money", money));
        Host.waitUntil(() -> Host.texts(confirm).contains(car));
        return confirm;
    }

    private static String money(ConfirmOrder confirm) {
        return ((ButtomOrderMoney) confirm.findViewById(R.id.orderMoneyBar)).getMoney();
    }

    private static Activity submit(ConfirmOrder confirm) {
        ((ButtomOrderMoney) confirm.findViewById(R.id.orderMoneyBar)).findViewById(R.id.submit).performClick();
        Host.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Activity pay = Host.follow(confirm);
        assertTrue(pay instanceof OrderPayType);
        return pay;
    }

    /** /order/calculate for one drop-off 13.7 km away, as home posts it. */
    private String calculate(String model) {
        JSONObject origin = new JSONObject().fluentPut("serial", "0539").fluentPut("name", "人民广场").fluentPut("description", "兰山区")
                .fluentPut("latitude", "35.103774").fluentPut("longitude", "118.356460")
                .fluentPut("contacts_name", "王先生").fluentPut("contacts_phone", "13800000001");
        JSONArray dest = new JSONArray();
        dest.add(new JSONObject().fluentPut("name", "临沂站").fluentPut("description", "北城").fluentPut("latitude", "35.2")
                .fluentPut("longitude", "118.45").fluentPut("contacts_name", "李女士").fluentPut("contacts_phone", "13800000002"));
        JSONObject data = new JSONObject().fluentPut("model_id", model).fluentPut("type", "single").fluentPut("mode", "common")
                .fluentPut("city", "临沂").fluentPut("origin", origin.toJSONString()).fluentPut("destination", dest.toJSONString());
        JSONObject reply = post("/order/calculate", "desc", token, "data", data.toJSONString());
        assertEquals("0000", reply.getString("code"));
        return reply.toJSONString();
    }

    private static JSONObject post(String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(IpUtils.getUrl() + path).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
