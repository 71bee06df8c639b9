/*
 * Starts and checks payments: AliyPay and WXPay ask OrderPayTypeModelImpl to pay an order, and the
 * check methods ask it about each payment route. Every result comes back through a boolean state
 * callback, which this presenter forwards to the view. The WeChat request also carries an IWXAPI
 * instance, passed to the model as given.
 */
package com.nornedex.jfduser.index.presenter;

import android.content.Context;

import com.nornedex.jfduser.index.Contract.OrderPayTypeContract;
import com.nornedex.jfduser.index.model.OrderPayTypeModelImpl;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 选择支付方式
 */
public class OrderPayTypePresenterImpl implements OrderPayTypeContract.OrderPayTypePresenter, OrderPayTypeContract.ICallBack {

    private Context context;
    private OrderPayTypeContract.OrderPayTypeView view;
    private OrderPayTypeContract.OrderPayTypeModel model;

    public OrderPayTypePresenterImpl(Context context, OrderPayTypeContract.OrderPayTypeView view) {
        this.context = context;
        this.view = view;
        this.model = new OrderPayTypeModelImpl();
    }

    @Override
    public void AliyPay(Context context, String orderId) {
        model.AliyPay(context, orderId, this);
    }

    @Override
    public void WXPay(Context context, String orderId, IWXAPI msgApi) {
        model.WXPay(context, orderId, msgApi, this);
    }

    /**
     * The presenter method is spelled checkAliypay while the model and view use checkAliyPay, so
     * callers must use this spelling.
     */
    @Override
    public void checkAliypay(Context context) {
        model.checkAliyPay(context, this);
    }

    @Override
    public void checkWXPay(Context context) {
        model.checkWXPay(context, this);
    }

    /**
     * Each payment or check result is only a flag; no order data goes back to the view.
     */
    @Override
    public void aliyPayState(boolean bo) {
        view.aliyPay(bo);
    }

    @Override
    public void wxPayState(boolean bo) {
        view.wxPay(bo);
    }

    @Override
    public void checkAliyPayState(boolean bo) {
        view.checkAliyPay(bo);
    }

    @Override
    public void checkWXPayState(boolean bo) {
        view.checkWXPay(bo);
    }

    @Override
    public void showToast(String str) {
        view.showToast(str);
    }
}
