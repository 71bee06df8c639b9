/*
 * Loads in-progress orders: orderIn asks OrderInProgressModelImpl for them, and the model answers
 * through state. state passes the list to the view only on success.
 */
package com.nornedex.jfduser.index.presenter;

import android.content.Context;

import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.index.Contract.OrderInProgressContract;
import com.nornedex.jfduser.index.model.OrderInProgressModelImpl;

import java.util.List;

/**
 * 进行中
 */
public class OrderInProgressPresenterImpl implements OrderInProgressContract.OrderInProgressPresenter, OrderInProgressContract.ICallBack {
    private Context context;
    private OrderInProgressContract.OrderInProgressView inProgressView;
    private OrderInProgressContract.OrderInProgressModel orderInProgressModel;

    public OrderInProgressPresenterImpl(Context context, OrderInProgressContract.OrderInProgressView orderInProgressView) {
        this.context = context;
        this.inProgressView = orderInProgressView;
        this.orderInProgressModel = new OrderInProgressModelImpl();
    }

    @Override
    public void orderIn(Context context) {
        orderInProgressModel.orderIn(context, this);
    }

    @Override
    public void showToast(String str) {
        inProgressView.showToast(str);
    }

    /**
     * When bo is false the list is dropped and the view hears nothing from this method. Because bo
     * is checked first, getData always receives true.
     */
    @Override
    public void state(boolean bo, List<OrderEntity> data) {
        if (bo)
            inProgressView.getData(bo, data);
    }
}
