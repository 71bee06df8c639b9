/*
 * Drives the driver-rating screen: queryInfo loads driver details for an order and submit sends a
 * rating. Both go through DriverCommentModelImpl with this presenter as the callback. Each request
 * name is overloaded, and the boolean-first versions are the callbacks that pass results straight
 * to the view.
 */
package com.nornedex.jfduser.index.presenter;

import android.content.Context;

import com.nornedex.entity.DriverCommentEntity;
import com.nornedex.entity.DriverInfoEntity;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.index.Contract.DriverCommentContract;
import com.nornedex.jfduser.index.model.DriverCommentModelImpl;

/**
 * 司机评价
 */
public class DriverCommentPresenterImpl implements DriverCommentContract.DriverCommentPresenter, DriverCommentContract.ICallBack {
    private Context context;
    private DriverCommentContract.DriverCommentView view;
    private DriverCommentContract.DriverCommentModel model;

    public DriverCommentPresenterImpl(Context context, DriverCommentContract.DriverCommentView view) {
        this.context = context;
        this.view = view;
        this.model = new DriverCommentModelImpl();
    }

    @Override
    public void queryInfo(Context context, OrderEntity orderEntity) {
        model.queryInfo(context, orderEntity, this);
    }

    @Override
    public void submit(Context context, DriverCommentEntity driverCommentEntity) {
        model.submit(context, driverCommentEntity, this);
    }

    @Override
    public void showToast(String str) {
        view.showToast(str);
    }

    /**
     * Callback for queryInfo. The driver info arrives with the flag and goes to the view even when
     * the flag is false.
     */
    @Override
    public void queryInfo(boolean bo, DriverInfoEntity driverInfoEntity) {
        view.queryInfo(bo, driverInfoEntity);
    }

    /**
     * Callback for submit; only the success flag reaches the view.
     */
    @Override
    public void submit(boolean bo) {
        view.submit(bo);
    }
}
