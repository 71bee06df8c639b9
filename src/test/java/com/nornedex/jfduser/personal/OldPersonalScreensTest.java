/*
 * Exercises the older wallet, message, invitation and agreement screens against the local server,
 * which each case resets, pins to noon and logs a user into. Recharge and cash-out are driven
 * through their checkboxes and submit buttons, with click settling pending work after each tap.
 * Balances are credited only by topUp or markPaid, never by the screens, and read back with
 * balance. The invitation case signs up two friends under the user's id and moves one friend's
 * order to status 4. assertPage finds the first WebView under a screen, compares the URL it loaded
 * with the server's address and fetches that URL to check it is served.
 */
package com.nornedex.jfduser.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.nornedex.jfduser.Host;
import com.nornedex.jfduser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalTime;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The older version's wallet, messages, invitation and agreement screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OldPersonalScreensTest {
    private static final String ME = "13900000001";
    private String token;

    @Before
    public void setUp() {
        Host.server().reset();
        Host.server().setTimeOfDay(LocalTime.NOON);
        token = Host.login(ME).getString("token");
    }

    // ---- recharge ----

    @Test
    public void rechargeCreditsTheBalanceOnlyOncePaid() {
        PersonalReChargeActivity screen = Host.start(PersonalReChargeActivity.class, new Intent());
        this.<EditText>view(screen, R.id.edit_recharge_amount).setText("50");
        click(screen, R.id.checkbox_alipay);
        click(screen, R.id.recharge_submit);
        // paytype "alipay" shows the recharge order was created and its pay record code stored.
        Host.waitUntil(() -> "alipay".equals(prefs().getString("paytype", null)));
        String payCode = prefs().getString("code", null);
        // the payment SDK answers unpaid (the stand-in's pay string is no real order)
        Host.waitUntil(() -> !ShadowLog.getLogsForTag("--alipay").isEmpty());
        Host.settle();
        assertFalse(screen.isFinishing());
        assertFalse("充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.00", balance());
        // Marking the stored pay record paid is what credits 50.00; the screen alone leaves 0.00.
        assertTrue(Host.server().markPaid(payCode));
        assertEquals("50.00", balance());
    }

    @Test
    public void rechargeChecksAgreementAmountAndMethodFirst() {
        PersonalReChargeActivity screen = Host.start(PersonalReChargeActivity.class, new Intent());
        // Checks run in a fixed order: amount, then method, then agreement, each reporting by
        // toast and starting nothing.
        click(screen, R.id.recharge_submit);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        this.<EditText>view(screen, R.id.edit_recharge_amount).setText("50");
        // A WeChat box click still yields the method message, and the next click on the agreement
        // box moves the check on to the agreement message.
        click(screen, R.id.checkbox_wechat);
        click(screen, R.id.recharge_submit);
        assertEquals("请选择充值方式", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.checkbox_recharge_rules);
        click(screen, R.id.recharge_submit);
        assertEquals("您必须同意吉蜂达充值协议", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.recharge_rules);
        // The agreement link opens a web screen on the top-up protocol page.
        assertPage(Host.follow(screen), "/JFDService/agreement/topup/jsp/protocol.html");
    }

    // ---- cash out ----

    @Test
    public void cashOutToAlipayTakesTheWholeBalance() {
        topUp("10");
        // With an Alipay user id in the preferences, the screen accepts Alipay as bound.
        prefs().edit().putString("alipay_user_id", "2088000000000001").commit();
        PersonalCashOut screen = Host.start(PersonalCashOut.class, new Intent());
        Host.waitUntil(() -> Host.texts(screen).contains("10.00"));
        // The "all" control fills the amount field with the whole balance, 10.00.
        click(screen, R.id.ll_all);
        click(screen, R.id.checkbox_alipay_out);
        click(screen, R.id.btn_submit);
        Host.waitUntil(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful cash-out, the amount field is cleared and the balance is 0.00.
        assertEquals("", this.<EditText>view(screen, R.id.edit_cash_out_amount).getText().toString());
        assertEquals("0.00", balance());
    }

    @Test
    public void cashOutRejectsSmallUnboundOrUncoveredAmounts() {
        topUp("1");
        PersonalCashOut screen = Host.start(PersonalCashOut.class, new Intent());
        EditText amount = view(screen, R.id.edit_cash_out_amount);
        // 0.29 is below the 0.3 minimum.
        amount.setText("0.29");
        click(screen, R.id.btn_submit);
        assertEquals("提现金额最低不能低于0.3", ShadowToast.getTextOfLatestToast());
        // A lone "." counts as no amount.
        amount.setText(".");
        click(screen, R.id.btn_submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // With Alipay chosen but no user id stored, the binding message comes first.
        amount.setText("5");
        click(screen, R.id.checkbox_alipay_out);
        click(screen, R.id.btn_submit);
        assertEquals("请绑定支付宝", ShadowToast.getTextOfLatestToast());
        prefs().edit().putString("alipay_user_id", "2088000000000001").commit();
        click(screen, R.id.btn_submit);
        // The check after binding answers asynchronously with a toast beginning "只支持2位小数"; the
        // balance of 1.00 stays untouched.
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("只支持2位小数"));
        // WeChat asks the sign-in stand-in for the openid; it cancels, so nothing is sent
        click(screen, R.id.checkbox_wechat_out);
        click(screen, R.id.btn_submit);
        Host.settle();
        // Neither rejected request nor the cancelled WeChat attempt moved money.
        assertEquals("1.00", balance());
    }

    // ---- messages, invited friends ----

    @Test
    public void messagesShowThreeTabsOfLocalMessages() {
        MyMessage screen = Host.start(MyMessage.class, new Intent());
        TabLayout tabs = view(screen, R.id.car_charge_tablayout);
        // Tab 0 holds order messages and tab 2 system messages; their contents are asserted after
        // each tab is shown.
        assertEquals("订单消息", tabs.getTabAt(0).getText());
        assertEquals("系统消息", tabs.getTabAt(2).getText());
        assertTrue(Host.texts(screen).contains("您的订单由宏达路改为南京路"));
        // The third page's texts are read only after it is made current and settled.
        this.<ViewPager>view(screen, R.id.car_charge_tab_viewpager).setCurrentItem(2);
        Host.settle();
        assertTrue(Host.texts(screen).contains("有新的版本可以使用，赶快去升级吧"));
        click(screen, R.id.rl_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void invitedFriendsAreCountedAndTheShareIsOffered() {
        // The user's id, stored at login, is the referrer both friends sign up under.
        String myId = prefs().getString("userid", null);
        login("13900000002", myId);
        String friend = login("13900000003", myId).getString("token");
        // Only the friend with a status-4 order counts as valid: 1 valid out of 2 invited.
        Host.server().setOrderStatus(order(friend), 4);
        PersonalInvitedActivity screen = Host.start(PersonalInvitedActivity.class, new Intent());
        TabLayout tabs = view(screen, R.id.tablayout);
        Host.waitUntil(() -> tabs.getTabAt(1).getCustomView() != null);
        assertEquals("1", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_valid_number)).getText());
        assertEquals("2", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_invite_all_number)).getText());
        Host.settle();
        // The friend with the finished order shows a ￥5.0 reward and the other 0.0.
        assertTrue(Host.texts(screen).containsAll(List.of("13900000003", "￥5.0", "13900000002", "0.0")));
        click(screen, R.id.go_to_invited);
        View panel = screen.findViewById(R.id.ll_shared);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(screen, R.id.shared_wx); // the share stand-in cancels: the panel stays
        Host.settle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Back closes the share panel instead of finishing the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(screen.isFinishing());
        click(screen, R.id.ll_active_details);
        assertPage(Host.follow(screen), "/JFDService/agreement/activity/jsp/protocol.html");
    }

    // ---- agreements ----

    @Test
    public void agreementScreensShowTheServersPages() {
        assertPage(Host.start(UserAgreementActivity.class, new Intent()), "/JFDBackstage/static/clause/jsp/protocol.html");
        assertPage(Host.start(UserPrivateAgreement.class, new Intent()), "/JFDService/agreement/privacy/jsp/protocol.html");
    }

    // ---- helpers ----

    /** The page the screen's WebView loaded is the stand-in server's, and the server serves it. */
    private static void assertPage(Activity screen, String path) {
        // The WebView may sit anywhere under the decor view, so it is searched for depth-first.
        WebView web = find(screen.getWindow().getDecorView(), WebView.class);
        assertNotNull(web);
        // baseUrl ends in /JFDService while the pages live under several roots, so that segment is
        // removed before the path is appended.
        String url = Host.server().baseUrl().replace("/JFDService", "") + path;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // try-with-resources closes the response body once the status is read.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first, parent before children; returns the first view of the type, or null when there
     * is none.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(Activity a, int id) {
        return (T) a.findViewById(id);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Settling after each tap lets the work the click posts finish before the next assertion.
        Host.settle();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jfduser", 0);
    }

    /** A friend's first login, invited by the referrer. */
    private static JSONObject login(String phone, String referrer) {
        Host.post("/user/sendSms", "phone", phone);
        // The friend signs in with the code the server issued for the SMS just requested, naming
        // the referrer's id.
        return Host.post("/user/login/sms", "phone", phone, "code", Host.server().smsCode(phone), "referrer", referrer).getJSONObject("data");
    }

    private void topUp(String money) {
        JSONObject data = Host.post("/balance/topup", "desc", token, "data", "{\"type\":\"alipay\",\"money\":\"" + money + "\"}")
                .getJSONObject("data");
        assertTrue(Host.server().markPaid(data.getString("code")));
    }

    private String balance() {
        return Host.post("/balance/query", "desc", token).getString("data");
    }

    /** Places an order of the given user, from the centre of Linyi to a place 2 km away. */
    private static String order(String userToken) {
        // The points differ only in latitude by 0.018°, about 2 km.
        String data = "{\"model_id\":\"3\",\"city\":\"临沂市\",\"origin\":{\"latitude\":\"35.103774\",\"longitude\":\"118.356460\"},"
                + "\"destination\":[{\"latitude\":\"35.121774\",\"longitude\":\"118.356460\"}]}";
        return Host.post("/order/add", "desc", userToken, "data", data).getString("data");
    }

}
