/*
 * Starts Alipay and WeChat Pay payments for an order and later asks the backend whether they went
 * through. AliyPay and WXPay each post the order code to an unifiedOrder endpoint. They save the
 * server's order code and a pay type tag in the jfduser SharedPreferences, then hand the returned
 * parameters to the payment SDK. checkAliyPay and checkWXPay read that saved code back, so a pay
 * call must have stored one first; otherwise they post a null code. Results reach the caller only
 * through the ICallBack.
 */
package com.nornedex.jfduser.index.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.nornedex.jfduser.index.Contract.OrderPayTypeContract;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OrderPayTypeModelImpl implements OrderPayTypeContract.OrderPayTypeModel {
    /**
     * Only the raw order code is posted, with no token. context must be an Activity, because it is
     * cast both for PayTask and for runOnUiThread.
     */
    @Override
    public void AliyPay(final Context context, String code, final OrderPayTypeContract.ICallBack callBack) {
        String url = IpUtils.getUrl() + "/alipay/unifiedOrder";
        Map<String, String> datamap = new HashMap<>();
        datamap.put("code", code);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.showToast("网络异常，支付失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                // The server code is unboxed and compared as the number 0; any other value ends
                // the handler without a callback.
                int code = object.getInteger("code");
                if (code == 0) {
                    String data = object.getString("data");
                    JSONObject dataobject = JSON.parseObject(data);
                    String code_ = dataobject.getString("code");
                    final String info = dataobject.getString("info");
                    // commit writes synchronously, so the saved order code is already stored when
                    // the payment starts and a later checkAliyPay can read it.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("jfduser", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("code", code_);
                    editor.putString("paytype", "alipay");
                    editor.commit();
                    // payV2 blocks until the Alipay flow returns, so it runs on its own thread.
                    // Each outcome is posted back with runOnUiThread, so the callback runs on the
                    // main thread.
                    Thread payThread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            PayTask alipay = new PayTask((Activity) context);
                            Map<String, String> result = alipay.payV2(info, true);
                            String resultstatus = result.get("resultStatus");
                            String payresult = result.get("result");
                            // 9000 reports success, while 4000 and 6001 both show the same failure
                            // toast. Any other status produces no callback at all.
                            if (resultstatus.equals("9000")) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.aliyPayState(true);
                                    }
                                });
                            } else if (resultstatus.equals("4000")) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.showToast("支付失败");
                                    }
                                });
                            } else if (resultstatus.equals("6001")) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.showToast("支付失败");
                                    }
                                });
                            }
                        }
                    });
                    payThread.start();
                }
            }
        });
    }

    /**
     * The server prepares and signs the payment request; the client only copies each field into a
     * PayReq and sends it. This method never calls callBack on success; it only sends the request.
     */
    @Override
    public void WXPay(final Context context, String code, final IWXAPI wxapi, final OrderPayTypeContract.ICallBack callBack) {
        String url = IpUtils.getUrl() + "/wxpay/unifiedOrder";
        Map<String, String> datamap = new HashMap<>();
        datamap.put("code", code);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.showToast("网络异常，支付失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                int code = object.getInteger("code");
                if (code == 0) {
                    String data = object.getString("data");
                    JSONObject dataobject = JSON.parseObject(data);
                    String ordercode = dataobject.getString("code");
                    // Uses the same keys as AliyPay, so the most recent payment attempt overwrites
                    // the saved code and pay type of the previous one.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("jfduser", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("code", ordercode);
                    editor.putString("paytype", "weixin");
                    editor.commit();
                    String packages = dataobject.getString("package");
                    String appid = dataobject.getString("appid");
                    String sign = dataobject.getString("sign");
                    String partnerid = dataobject.getString("partnerid");
                    String prepayid = dataobject.getString("prepayid");
                    String noncestr = dataobject.getString("noncestr");
                    String timestamp = dataobject.getString("timestamp");
                    // Server keys map one to one onto PayReq fields, for example prepayid to
                    // prepayId and package to packageValue.
                    PayReq request = new PayReq();
                    request.appId = appid;
                    request.partnerId = partnerid;
                    request.prepayId = prepayid;
                    request.nonceStr = noncestr;
                    request.timeStamp = timestamp;
                    request.packageValue = packages;
                    request.sign = sign;
                    wxapi.sendReq(request);
                }
            }
        });
    }

    /**
     * Reads the code that AliyPay saved and posts it to the Alipay query endpoint. A nested trade
     * code of 10000 counts as paid and any other value shows the failure toast. A non-zero outer
     * code produces no callback.
     */
    @Override
    public void checkAliyPay(Context context, final OrderPayTypeContract.ICallBack callBack) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("jfduser", Context.MODE_PRIVATE);
        String code = sharedPreferences.getString("code", null);
        String paytype = sharedPreferences.getString("paytype", null);
        String url = IpUtils.getUrl() + "/alipay/orderQuery";
        Map<String, String> datamap = new HashMap<>();
        datamap.put("code", code);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.showToast("网络异常，请稍后查看订单状态");
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                int code = object.getInteger("code");
                if (code == 0) {
                    String data = object.getString("data");
                    JSONObject dataobject = JSON.parseObject(data);
                    int tradecode = dataobject.getInteger("code");
                    if (tradecode == 10000) {
                        callBack.checkAliyPayState(true);
                    } else {
                        callBack.showToast("支付失败");
                    }
                }
            }
        });
    }

    /**
     * Same flow as checkAliyPay against the WeChat query endpoint. Here success is the trade_state
     * string SUCCESS, and every other state shows the failure toast.
     */
    @Override
    public void checkWXPay(Context context, final OrderPayTypeContract.ICallBack callBack) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("jfduser", Context.MODE_PRIVATE);
        String code = sharedPreferences.getString("code", null);
        String paytype = sharedPreferences.getString("paytype", null);
        String url = IpUtils.getUrl() + "/wxpay/orderQuery";
        Map<String, String> datamap = new HashMap<>();
        datamap.put("code", code);
        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.showToast("网络异常，请稍后查看订单状态");
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                int code = object.getInteger("code");
                if (code == 0) {
                    String data = object.getString("data");
                    JSONObject dataobject = JSON.parseObject(data);
                    String str = dataobject.getString("trade_state");
                    if (str.equals("SUCCESS")) {
                        callBack.checkWXPayState(true);
                    } else {
                        callBack.showToast("支付失败");
                    }
                }
            }
        });
    }
}
