/*
 * Loads the user's saved routes through OftenWayModelImpl, with this presenter as the model's
 * callback. The list, toast text and navigation requests are all relayed back to the view.
 */
package com.nornedex.jfduser.index.presenter;

import android.content.Context;

import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.index.model.OftenWayModelImpl;
import com.nornedex.personalcenter.Contract.OftenWayContract;

import java.util.List;

/**
 * 常用路线
 */
public class OftenWayPresenterImpl implements OftenWayContract.OftenWayPresenter, OftenWayContract.ICallBack {

    private Context context;
    private OftenWayContract.OftenWayView view;
    private OftenWayContract.OftenWayModel model;

    public OftenWayPresenterImpl(Context context, OftenWayContract.OftenWayView view) {
        this.context = context;
        this.view = view;
        this.model = new OftenWayModelImpl();
    }

    @Override
    public void queryWay(Context context) {
        model.queryWay(context, this);
    }


    @Override
    public void showToast(String str) {
        view.showToast(str);
    }

    @Override
    public void queryWay(boolean bo, List<OrderEntity> datas) {
        view.queryWay(bo, datas);
    }

    /**
     * Lets the model hand a Class to the view's navigation. The raw Class type, under the
     * parameter name T, passes through untouched.
     */
    @Override
    public void navigation(Class T) {
        view.navigation(T);
    }

}
