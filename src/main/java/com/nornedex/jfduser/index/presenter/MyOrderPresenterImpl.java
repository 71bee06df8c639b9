/*
 * Serves the order list screen with three queries: done orders between two times, plus the
 * orderOpinion and orderCancel lists. Each is sent to MyOrderModelImpl with this presenter as the
 * callback. Each State callback forwards the flag and the list to the view method named after its
 * query.
 */
package com.nornedex.jfduser.index.presenter;

import android.content.Context;

import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.index.Contract.MyOrderContract;
import com.nornedex.jfduser.index.model.MyOrderModelImpl;

import java.util.List;

/**
 * 我的订单
 */
public class MyOrderPresenterImpl implements MyOrderContract.MyOrderPresenter, MyOrderContract.ICallBack {

    private Context context;
    private MyOrderContract.MyOrderView view;
    private MyOrderContract.MyOrderModel model;

    public MyOrderPresenterImpl(Context context, MyOrderContract.MyOrderView view) {
        this.context = context;
        this.view = view;
        this.model = new MyOrderModelImpl();
    }

    /**
     * startTime and endTime go to the model as strings and are not checked here, so their format
     * is whatever the model expects.
     */
    @Override
    public void orderDone(Context context, String startTime, String endTime) {
        model.orderDone(context, startTime, endTime, this);
    }

    @Override
    public void orderOpinion(Context context) {
        model.orderOpinion(context, this);
    }

    @Override
    public void orderCancel(Context context) {
        model.orderCancel(context, this);
    }

    @Override
    public void showToast(String str) {
        view.showToast(str);
    }

    /**
     * Only the done-orders result carries extra figures, an int total and a double bonus, and both
     * are forwarded as given.
     */
    @Override
    public void orderDoneState(boolean bo, List<OrderEntity> datas, int total, double bonus) {
        view.orderDone(bo, datas, total, bonus);
    }

    @Override
    public void orderOpinionState(boolean bo, List<OrderEntity> datas) {
        view.orderOpinion(bo, datas);
    }

    @Override
    public void orderCancelState(boolean bo, List<OrderEntity> datas) {
        view.orderCancel(bo, datas);
    }


}
