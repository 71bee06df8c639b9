/*
 * Drives the order confirmation and pay screens under Robolectric against the local order server,
 * which each case resets and pins to noon. setUp logs in, writes the city into the "jfduser"
 * preferences, and posts a model-3 price calculation whose whole reply becomes quote. open hands
 * that quote to ConfirmOrder. submit follows the screen's next start to OrderPayType, and details
 * reads the order back from /order/details by the pay screen's orderCode extra. Payment cases
 * first see the unpaid answer, then mark the pay record stored under "code" as paid and replay the
 * SDK's success so the screen's server check finds the order paid.
 */
package com.nornedex.jfduser.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.RedPackEntity;
import com.nornedex.jfduser.Host;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.view.CarChargeRule;
import com.nornedex.jfduser.index.view.OrderPayType;
import com.nornedex.jfduser.wxapi.WXPayEntryActivity;
import com.nornedex.personalcenter.view.RedPackCanUse;
import com.nornedex.resource.ButtomOrderMoney;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalTime;
import java.util.List;

/**
 * Confirming an order from home (price breakdown, red packet, price rules, /order/add) and paying it; the stand-in
 * pays nothing until the test marks the pay record paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {
    private static final String PHONE = "13800000007";
    private String token;
    /**
     * Whole JSON reply of /order/calculate; open passes it as the "order" extra and takes
     * data.order_money from it as "money".
     */
    private String quote;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Host.server().reset();
        // A fixed time of day keeps quotes repeatable; noon lies outside the 07:00-09:00 peak
        // window the rules screen lists.
        Host.server().setTimeOfDay(LocalTime.NOON);
        token = Host.login(PHONE).getString("token");
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("jfduser", Context.MODE_PRIVATE);
        // ConfirmOrder and the pay screens share these "jfduser" preferences, which the payment
        // tests later read for paytype and code.
        prefs.edit().putString("city", "临沂").putString("citycode", "0539").commit();
        // Model 3 is the small van, and the prices asserted below follow its quote; chargeRule
        // replaces it with model 4.
        quote = calculate("3");
    }

    @Test
    public void confirmShowsThePriceAndSubmitOpensThePayScreen() {
        ConfirmOrder confirm = open("小面包车");
        // 13.7 km priced as start ￥30 for 5 km, plus ￥2.5×5 = ￥12.5 for 5-10 km, plus ￥3×3.7 =
        // ￥11.1 beyond 10 km, giving 30 + 12.5 + 11.1 = 53.60.
        assertTrue(Host.texts(confirm).containsAll(List.of("家具", "小面包车", "13.7公里", "￥30", "(5-10KM)",
                "￥2.5/km×5km=", "￥12.5", "(10-9999KM)", "￥3/km×3.7km=", "￥11.1", "53.60", "兰山区", "北城")));
        confirm.findViewById(R.id.agree_rules).performClick();
        // The agreement link starts a web screen whose "url" extra points at the service protocol
        // page.
        assertTrue(shadowOf(confirm).getNextStartedActivity().getStringExtra("url").endsWith("/agreement/service/jsp/protocol.html"));

        OrderPayType pay = submit(confirm);
        assertTrue(Host.texts(pay).containsAll(List.of("支付方式", "￥53.60", "支付宝支付 ￥53.60")));
        JSONObject order = details(pay);
        // Status stays "0" until the pay record is marked paid; the payment tests then see "1".
        assertEquals("0", order.getString("status"));
        assertEquals("家具", order.getString("name"));
        assertEquals("53.60", order.getString("actually_paid"));
        // origin is stored as one JSON object and destination as a JSON array, so the two
        // descriptions are read differently.
        assertEquals("兰山区 北城", JSON.parseObject(order.getString("origin")).getString("description") + " "
                + JSON.parseArray(order.getString("destination")).getJSONObject(0).getString("description"));
    }

    @Test
    public void chosenRedPacketLowersTheAmountAndGoesWithTheOrder() {
        ConfirmOrder confirm = open("小面包车");
        confirm.findViewById(R.id.rl_query_red_pack).performClick();
        // peek leaves the intent queued so Host.follow can still start the picker; the intent is
        // kept to route the picker's result back.
        Intent request = shadowOf(confirm).peekNextStartedActivity();
        RedPackCanUse picker = (RedPackCanUse) Host.follow(confirm);
        RecyclerView list = picker.findViewById(R.id.red_pack_list);
        Host.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView creates view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(confirm).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The one packet is worth 5, as ticket_money shows below: 53.60 − 5 = 48.60.
        assertEquals("48.60", money(confirm));

        OrderPayType pay = submit(confirm);
        assertTrue(Host.texts(pay).contains("￥48.60"));
        assertEquals("48.60", details(pay).getString("actually_paid"));
        assertEquals("5.00", details(pay).getString("ticket_money"));
    }

    @Test
    public void redPacketAboveItsThresholdIsNotApplied() {
        // A packet of 60 with threshold 80 on a 53.60 order is refused with the threshold toast,
        // and the amount stays put.
        ConfirmOrder confirm = choose(open("小面包车"), "60", "80");
        assertEquals("红包满80可用", ShadowToast.getTextOfLatestToast());
        assertEquals("53.60", money(confirm));
        // a packet within the amount but short of its threshold takes the applied one off
        choose(choose(confirm, "5", "30"), "5", "80");
        assertEquals("53.60", money(confirm));
        assertNull(details(submit(confirm)).getString("ticket_money"));
    }

    @Test
    public void spentRedPacketShowsTheServersMessage() {
        ConfirmOrder confirm = choose(open("小面包车"), "5", "30");
        // the packet goes to another order first
        JSONObject other = JSON.parseObject(quote).getJSONObject("data").fluentPut("ticket_id", "1").fluentPut("name", "书");
        assertEquals("0000", Host.post("/order/add", "desc", token, "data", other.toJSONString()).getString("code"));
        // The bar's submit button is clicked directly rather than through submit, because no pay
        // screen should open here.
        confirm.findViewById(R.id.orderMoneyBar).findViewById(R.id.submit).performClick();
        Host.waitUntil(() -> "红包不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void chargeRuleShowsThePricesOfTheOrdersCar() throws Exception {
        // Model 4 is the box van whose rules the assertions list.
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
        // Lets main-looper tasks posted up to one second ahead run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.settle();
        Host.print(rules);
        assertTrue(Host.texts(rules).containsAll(List.of("厢式货车", "起步价(5km)", "￥60", "分段价格(5-10km)", "￥4/km",
                "分段价格(10-9999km)", "￥5/km", "高峰加价(07:00-09:00)", "￥2/km", "￥15/点", "￥10")));
    }

    @Test
    public void alipayUnpaidSaysPaymentFailedAndPaidIsConfirmed() {
        // Alipay's SDK answers "duplicate request" to a call less than 10 s after start-up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        OrderPayType pay = submit(open("小面包车"));
        // Alipay is the preselected method (the button reads "支付宝支付"), so this click starts an
        // Alipay payment.
        pay.findViewById(R.id.pay_submit).performClick();
        Host.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", details(pay).getString("status"));
        // The screen records the chosen method, and the pay record's code under "code", before the
        // SDK answers.
        assertEquals("alipay", prefs.getString("paytype", null));

        // the SDK's 9000 (paid) leads to the Alipay status check
        Host.server().markPaid(prefs.getString("code", null));
        // aliyPay(true) takes the branch the SDK's 9000 result leads to, which asks the server for
        // the order's state.
        pay.aliyPay(true);
        Host.waitUntil(ConfirmOrderTest::paidToastShown);
        assertEquals("1", details(pay).getString("status"));
    }

    @Test
    public void weChatResultIsCheckedWithTheServer() {
        OrderPayType pay = submit(open("小面包车"));
        // A second pay screen for the same order is built and destroyed first; the toast count at
        // the end checks it does not answer too.
        Robolectric.buildActivity(OrderPayType.class, pay.getIntent()).setup().destroy(); // a pay screen closed before
        pay.findViewById(R.id.wxbar).performClick();
        assertTrue(Host.texts(pay).contains("微信支付 ￥53.60"));
        pay.findViewById(R.id.pay_submit).performClick();
        // paytype turning "weixin" shows the WeChat request has been made and its pay record code
        // stored.
        Host.waitUntil(() -> "weixin".equals(prefs.getString("paytype", null)));

        weChatAnswers();
        Host.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", details(pay).getString("status"));

        Host.server().markPaid(prefs.getString("code", null));
        // Counted before the paid answer so that exactly one new toast can be checked afterwards.
        int shown = ShadowToast.shownToastCount();
        weChatAnswers();
        Host.waitUntil(ConfirmOrderTest::paidToastShown);
        assertEquals("1", details(pay).getString("status"));
        Host.settle();
        assertEquals(shown + 1, ShadowToast.shownToastCount()); // only the open pay screen answers
    }

    /** WeChat hands the pay result (errCode 0) to WXPayEntryActivity, as its SDK channel sends it. */
    private static void weChatAnswers() {
        // A default PayResp written into the bundle supplies the pay result fields.
        Bundle extras = new Bundle();
        new PayResp().toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int version = 0x28000000;
        // The checksum is computed with the SDK's own channel helper from the same content,
        // version and package as the extras.
        Intent intent = new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, version, "com.tencent.mm"));
        // WXPayEntryActivity passes the result on and finishes at once; a non-finishing screen
        // fails here.
        assertTrue(Host.start(WXPayEntryActivity.class, intent).isFinishing());
    }

    /**
     * The paid toast uses a custom view, so its text is read from the first child of that view; no
     * toast, no view or no children yields false.
     */
    private static boolean paidToastShown() {
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                && "支付成功".equals(((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());
    }

    private ConfirmOrder open(String car) {
        // The amount comes from the same quote, so the screen's money and its price breakdown
        // agree.
        String money = JSON.parseObject(quote).getJSONObject("data").getString("order_money");
        ConfirmOrder confirm = Host.start(ConfirmOrder.class, new Intent()
                .putExtra("goods", "家具").putExtra("order", quote).putExtra("money", money));
        // The car's name appearing marks the end of the screen's loading.
        Host.waitUntil(() -> Host.texts(confirm).contains(car));
        return confirm;
    }

    /** The red packet picker returns this packet (request 1, result 1). */
    private static ConfirmOrder choose(ConfirmOrder confirm, String money, String sill) {
        confirm.findViewById(R.id.rl_query_red_pack).performClick();
        RedPackEntity pack = new RedPackEntity();
        pack.setId("1");
        pack.setMoney(money);
        pack.setRules(sill);
        // getNextStartedActivity removes the picker's intent without starting the picker; the
        // faked result then reaches the screen as if the picker had closed.
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivity(), 1, new Intent().putExtra("redpack", pack));
        return confirm;
    }

    private static String money(ConfirmOrder confirm) {
        return ((ButtomOrderMoney) confirm.findViewById(R.id.orderMoneyBar)).getMoney();
    }

    private static OrderPayType submit(ConfirmOrder confirm) {
        confirm.findViewById(R.id.orderMoneyBar).findViewById(R.id.submit).performClick();
        // /order/add answers asynchronously; the pay screen is started only after the reply.
        Host.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return (OrderPayType) Host.follow(confirm);
    }

    private JSONObject details(OrderPayType pay) {
        String code = pay.getIntent().getStringExtra("orderCode");
        // The order code is embedded as a JSON string in the "data" form field.
        return Host.post("/order/details", "desc", token, "data", "{\"code\":\"" + code + "\"}").getJSONObject("data");
    }

    /** /order/calculate for one drop-off 13.7 km away, as home posts it. */
    private String calculate(String model) {
        JSONObject origin = new JSONObject().fluentPut("serial", "0539").fluentPut("name", "人民广场").fluentPut("description", "兰山区")
                .fluentPut("latitude", "35.103774").fluentPut("longitude", "118.356460")
                .fluentPut("contacts_name", "王先生").fluentPut("contacts_phone", "13800000001");
        JSONArray dest = new JSONArray();
        dest.add(new JSONObject().fluentPut("name", "临沂站").fluentPut("description", "北城").fluentPut("latitude", "35.2")
                .fluentPut("longitude", "118.45").fluentPut("contacts_name", "李女士").fluentPut("contacts_phone", "13800000002"));
        // One drop-off with type "single" and mode "common"; origin and destination go as JSON
        // strings nested in data.
        JSONObject data = new JSONObject().fluentPut("model_id", model).fluentPut("type", "single").fluentPut("mode", "common")
                .fluentPut("city", "临沂").fluentPut("origin", origin.toJSONString()).fluentPut("destination", dest.toJSONString());
        JSONObject reply = Host.post("/order/calculate", "desc", token, "data", data.toJSONString());
        assertEquals("0000", reply.getString("code"));
        // The raw reply is kept, not just data, because ConfirmOrder is given the whole reply as
        // its "order" extra.
        return reply.toJSONString();
    }

}
