/*
 * Requests in-progress orders from OrderInProgressModelImpl through orderIn and passes the
 * returned OrderEntity list to the view's getData.
 */
package com.nornedex.personalcenter.presenter;

import android.content.Context;

import com.nornedex.entity.OrderEntity;
import com.nornedex.personalcenter.Contract.OrderInProgressContract;
import com.nornedex.personalcenter.Model.OrderInProgressModelImpl;

import java.util.List;

public class OrderInProgressPresenterImpl implements OrderInProgressContract.OrderInProgressPresenter, OrderInProgressContract.ICallBack {
    private Context context;
    private OrderInProgressContract.OrderInProgressView inProgressView;
    private OrderInProgressContract.OrderInProgressModel orderInProgressModel;

    public OrderInProgressPresenterImpl(Context context, OrderInProgressContract.OrderInProgressView inProgressView) {
        this.context = context;
        this.inProgressView = inProgressView;
        this.orderInProgressModel = new OrderInProgressModelImpl();
    }

    @Override
    public void orderIn(Context context) {
        // The presenter is its own callback, so the model's replies return on the methods below.
        orderInProgressModel.orderIn(context,this);
    }

    /**
     * Both statuses reach the view; messages arrive only through showToast.
     */
    @Override
    public void state(boolean status, List<OrderEntity> list  ) {
        inProgressView.getData(status,list);
    }

    @Override
    public void showToast(String msg) {
        inProgressView.showToast(msg);
    }
}
