package com.nornedex.jfduser.index.view;

import static org.junit.Assert.assertEquals;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.jfduser.Host;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.wxapi.WXPayEntryActivity;
import com.nornedex.utils.IpUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Paying an order with Alipay or WeChat: the stand-in pays nothing until the test marks the pay record paid. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTypeTest {
    private static final String PHONE = "13800000017";
    private String token;
    private String orderCode;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Host.server().reset();
        post("/user/sendSms", "phone", PHONE);
        JSONObject user = post("/user/login/sms", "phone", PHONE, "code", Host.server().smsCode(PHONE)).getJSONObject("data");
        token = user.getString("token");
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("jfduser", Context.MODE_PRIVATE);
        prefs.edit().putString("token", token).putBoolean("isLogin", true).commit();
        String origin = "{\"serial\":\"0539\",\"name\":\"人民广场\",\"latitude\":\"35.103774\",\"longitude\":\"118.356460\"}";
        String dest = "[{\"name\":\"临沂站\",\"latitude\":\"35.12\",\"longitude\":\"118.37\"}]";
        JSONObject order = new JSONObject().fluentPut("model_id", "3").fluentPut("mode", "common").fluentPut("city", "临沂")
                .fluentPut("name", "家具").fluentPut("origin", origin).fluentPut("destination", dest);
        orderCode = post("/order/add", "desc", token, "data", order.toJSONString()).getString("data");
    }

    @Test
    public void alipayUnpaidSaysPaymentFailedAndPaidIsConfirmed() {
        // Alipay's SDK answers "duplicate request" to a call less than 10 s after start-up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        OrderPayType pay = open();
        pay.findViewById(R.id.pay_submit).performClick();
        Host.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", status());
        assertEquals("alipay", prefs.getString("paytype", null));

        // the SDK's 9000 (paid) leads to the Alipay status check
        Host.server().markPaid(prefs.getString("code", null));
        pay.aliyPay(true);
        Host.waitUntil(() -> paidToastShown());
        assertEquals("1", status());
    }

    @Test
    public void weChatResultIsCheckedWithTheServer() {
        OrderPayType pay = open();
        pay.findViewById(R.id.wxbar).performClick();
        assertTrue(Host.texts(pay).contains("微信支付 ￥35.50"));
        pay.findViewById(R.id.pay_submit).performClick();
        Host.waitUntil(() -> "weixin".equals(prefs.getString("paytype", null)));

        weChatAnswers(0);
        Host.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", status());

        Host.server().markPaid(prefs.getString("code", null));
        weChatAnswers(0);
        Host.waitUntil(() -> paidToastShown());
        assertEquals("1", status());
    }

    private OrderPayType open() {
        return Host.start(OrderPayType.class, new Intent().putExtra("orderCode", orderCode).putExtra("money", "35.50"));
    }

    /** WeChat hands the pay result to WXPayEntryActivity, as its SDK channel sends it. */
    private static void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int version = 0x28000000;
        Intent intent = new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, version, "com.tencent.mm"));
        WXPayEntryActivity entry = Host.start(WXPayEntryActivity.class, intent);
        assertTrue(entry.isFinishing());
    }

    private static boolean paidToastShown() {
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                && "支付成功".equals(((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());
    }

    private String status() {
        return post("/order/details", "desc", token, "data", "{\"code\":\"" + orderCode + "\"}").getJSONObject("data").getString("status");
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
