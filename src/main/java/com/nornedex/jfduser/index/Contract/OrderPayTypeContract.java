/*
 * Declares the interfaces for two payment routes, AliyPay and WXPay, each with a matching check
 * call. Presenter methods drop the model's ICallBack, and the presenter's checkAliypay differs in
 * letter case from the model's checkAliyPay. The view and ICallBack each report one boolean per
 * payment call and per check.
 */
package com.nornedex.jfduser.index.Contract;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class OrderPayTypeContract {
    public interface OrderPayTypeModel{
        void AliyPay(Context context, String orderno, ICallBack callBack);
        /**
         * WXPay is the only call that needs an IWXAPI handle, which is passed in from the caller.
         */
        void WXPay(final Context context, String orderno, IWXAPI api, ICallBack callBack);
        void checkAliyPay(Context context, ICallBack callBack);
        void checkWXPay(Context context, ICallBack callBack);
    }
    public interface OrderPayTypePresenter{
        void AliyPay(Context context, String orderno);
        void WXPay(final Context context, String orderno, IWXAPI api);
        void checkAliypay(Context context);
        void checkWXPay(Context context);
    }
    public interface OrderPayTypeView{
        void aliyPay(boolean isAliypay);
        void wxPay(boolean isWxpay);
        void checkAliyPay(boolean isCetAliyPay);
        void  checkWXPay(boolean isCheckWXPay);
        void showToast(String message);

    }
    public interface ICallBack{
        void aliyPayState(boolean isAliypay);
        void wxPayState(boolean isWxpay);
        void checkAliyPayState(boolean isCetAliyPay);
        void  checkWXPayState(boolean isCheckWXPay);
        void showToast(String message);
    }

}
