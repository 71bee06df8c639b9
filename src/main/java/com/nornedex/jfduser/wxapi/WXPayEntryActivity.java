/*
 * Receives WeChat payment results, which the SDK delivers in the launching intent or a later one.
 * onResp forwards the pay result's code over RxBus, and the screen then closes.
 */
package com.nornedex.jfduser.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：把 errCode（"0" 成功，"-2" 取消）以 RxBus 标签 "wx" 发给 OrderPayType
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 启动它的 intent 带着支付结果
        if (!iwxapi.handleIntent(getIntent(), this)) {
            // Closes when the SDK cannot handle the intent, so no empty screen is left open.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest callback.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode is sent as text under tag "wx", so subscribers compare strings such as "0".
            // Other response types only close the screen.
            RxBus.getDefault().post(String.valueOf(resp.errCode), "wx");
        }
        finish();
    }
}
