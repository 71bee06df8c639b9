/*
 * Handles callbacks from the WeChat SDK. It builds an IWXAPI with the app id, registers it, and
 * passes the launching intent to the SDK, which calls onReq or onResp on this activity. A login
 * response has its code posted on RxBus twice: once untagged and once under the "hide" tag. Every
 * response then closes the activity. onNewIntent re-dispatches a later intent so that a reused
 * instance also handles it.
 */
package com.nornedex.jfduser.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent relies on it already being set.
     */
    IWXAPI iwxapi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("--wexin", "oncreate");
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent() returns this intent rather than the one the activity
        // was started with.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("--", baseReq.toString() + "");
    }

    /**
     * 请求登录后返回的值
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.d("--", resp.errCode + "");
        // Only a SendAuth response carries a login code; any other response type goes straight to
        // the switch below.
        if (resp instanceof SendAuth.Resp){
            SendAuth.Resp newResp = (SendAuth.Resp) resp;
            //获取微信传回的code
            String code = newResp.code;
            Log.i("--newRespnewResp", "   code    :" + code);
            //RxBus将code传入对应的事件回调的中
            RxBus.getDefault().post(code);
            // 设置页在 "hide" 上等绑定微信的 code
            RxBus.getDefault().post(code, "hide");
            //关闭当前的回调事件
            finish();
        }
        // All four branches call finish, so the activity closes whatever the error code; a
        // SendAuth response reaches finish here as well as above.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //发送成功
                //关闭当前的回调事件
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //发送取消
                //关闭当前的回调事件
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //发送被拒绝
                //关闭当前的回调事件
                finish();
                break;
            default:
                //发送返回
                //关闭当前的回调事件
                finish();
                break;
        }
    }

}
