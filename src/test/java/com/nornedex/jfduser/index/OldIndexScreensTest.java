/*
 * Covers the older balance payment screen and the waiting-payment list. setUp resets the server,
 * pins it to noon, logs in and places one model-3 order between two points about 2 km apart. pay
 * starts OrderPayTypeActivity with a fixed money extra of "30.00" and that order's code. The
 * balance comes only from topUp, which opens a WeChat top-up and marks it paid. Results are read
 * back through /balance/query and /order/details.
 */
package com.nornedex.jfduser.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nornedex.jfduser.Host;
import com.nornedex.jfduser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.List;

/** The older version's balance payment and waiting-payment list. */
@RunWith(RobolectricTestRunner.class)
public class OldIndexScreensTest {
    private String token;
    private String orderCode;

    @Before
    public void setUp() {
        Host.server().reset();
        Host.server().setTimeOfDay(LocalTime.NOON);
        token = Host.login("13900000001").getString("token");
        String data = "{\"model_id\":\"3\",\"city\":\"临沂市\",\"origin\":{\"latitude\":\"35.103774\",\"longitude\":\"118.356460\"},"
                + "\"destination\":[{\"latitude\":\"35.121774\",\"longitude\":\"118.356460\"}]}";
        orderCode = Host.post("/order/add", "desc", token, "data", data).getString("data");
    }

    @Test
    public void balancePayPaysTheOrderFromTheBalance() {
        topUp("100");
        OrderPayTypeActivity screen = pay();
        // The balance field fills asynchronously; "100.00" shows the top-up has been counted.
        Host.waitUntil(() -> "100.00".equals(text(screen, R.id.tv_balance)));
        screen.findViewById(R.id.checkbox_yue).performClick();
        // The submit label shows the intent's "30.00", not a price computed by the server.
        assertEquals("余额支付 ￥30.00", text(screen, R.id.pay_submit));
        screen.findViewById(R.id.pay_submit).performClick();
        Host.waitUntil(screen::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 100 − 30 = 70.00 left after the payment.
        assertEquals("70.00", Host.post("/balance/query", "desc", token).getString("data"));
        assertEquals("1", status());
    }

    @Test
    public void balancePayWithTooLittleBalanceLeavesTheOrderUnpaid() {
        topUp("10");
        OrderPayTypeActivity screen = pay();
        screen.findViewById(R.id.checkbox_yue).performClick();
        screen.findViewById(R.id.pay_submit).performClick();
        // The screen finishes on a shortfall too, so the toast and the unchanged balance tell the
        // two outcomes apart.
        Host.waitUntil(screen::isFinishing);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // 10 < 30: the order stays "0" and the balance stays 10.00.
        assertEquals("0", status());
        assertEquals("10.00", Host.post("/balance/query", "desc", token).getString("data"));
    }

    @Test
    public void waitingPaymentListShowsBothOrdersWithTheirReceivers() {
        WaitToPayActivity screen = Host.start(WaitToPayActivity.class, new Intent());
        List<String> texts = Host.texts(screen);
        // The expected rows are not the order placed in setUp; on failure the message lists every
        // visible text.
        assertTrue(texts.toString(), texts.containsAll(List.of("38965896", "6666666", "王先生", "田先生", "潘先生", "功先生", "￥200", "等待支付")));
    }

    private OrderPayTypeActivity pay() {
        Intent intent = new Intent().putExtra("money", "30.00").putExtra("orderCode", orderCode);
        return Host.start(OrderPayTypeActivity.class, intent);
    }

    private static String text(OrderPayTypeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String status() {
        return Host.post("/order/details", "desc", token, "data", "{\"code\":\"" + orderCode + "\"}").getJSONObject("data").getString("status");
    }

    private void topUp(String money) {
        JSONObject data = Host.post("/balance/topup", "desc", token, "data", "{\"type\":\"wxpay\",\"money\":\"" + money + "\"}")
                .getJSONObject("data");
        // markPaid returns true for a known pay record, and only then is the balance credited.
        assertTrue(Host.server().markPaid(data.getString("code")));
    }

}
