/*
 * Backs the order list screen with three queries on MyOrderModelImpl: orderDone with a start and
 * end time, orderOpinion, and orderCancel. Each query's result comes back through its own state
 * method and is forwarded to the view unfiltered. orderDone results also carry a total count and a
 * bounus figure.
 */
package com.nornedex.personalcenter.presenter;

import android.content.Context;

import com.nornedex.entity.OrderEntity;
import com.nornedex.personalcenter.Contract.MyOrderContract;
import com.nornedex.personalcenter.Model.MyOrderModelImpl;

import java.util.List;

public class MyOrderPresenterImpl implements MyOrderContract.MyOrderPresenter, MyOrderContract.ICallBack {

    private Context context;
    private MyOrderContract.MyOrderView view;
    private MyOrderContract.MyOrderModel model;

    public MyOrderPresenterImpl(Context context, MyOrderContract.MyOrderView view) {
        this.context = context;
        this.view = view;
        this.model = new MyOrderModelImpl();
    }

    @Override
    public void orderDone(Context context, String startTime, String endTime) {
        // The time strings are passed as given; no format check happens here.
        model.orderDone(context,startTime,endTime,this);
    }

    @Override
    public void orderOpinion(Context context) {
        model.orderOpinion(context,this);
    }

    @Override
    public void orderCancel(Context context) {
        model.orderCancel(context,this);
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }

    @Override
    public void orderDoneState(boolean state, List<OrderEntity> list, int total, double bounus) {
        // total and bounus are forwarded with the list, even when state is false.
        view.orderDone(state,list,total,bounus);
    }

    @Override
    public void orderOpinionState(boolean state, List<OrderEntity> list) {
        view.orderOpinion(state,list);
    }

    @Override
    public void orderCancelState(boolean state, List<OrderEntity> list) {
        view.orderCancel(state,list);
    }
}
