/*
 * Passes a route submission from the screen to AddTheWayModelImpl and relays the outcome back. The
 * presenter hands itself to the model as the callback, and the model's showToast and
 * submit(boolean) results go to the view unchanged.
 */
package com.nornedex.jfduser.index.presenter;

import android.content.Context;

import com.nornedex.jfduser.index.Contract.AddTheWayContract;
import com.nornedex.jfduser.index.model.AddTheWayModelImpl;

/**
 * 常用路线
 */
public class AddTheWayPresenterImpl implements AddTheWayContract.AddTheWayPresenter, AddTheWayContract.ICallBack {

    private Context context;
    private AddTheWayContract.AddTheWayView view;
    private AddTheWayContract.AddTheWayModel model;


    public AddTheWayPresenterImpl(Context context, AddTheWayContract.AddTheWayView addTheWayView) {
        this.context = context;
        this.view = addTheWayView;
        this.model = new AddTheWayModelImpl();
    }

    /**
     * This is the request overload of submit. The boolean overload below is the callback that the
     * model answers through, on this same instance.
     */
    @Override
    public void submit(Context context, String way) {
        model.submit(context, way, this);
    }


    @Override
    public void showToast(String str) {
        view.showToast(str);
    }

    @Override
    public void submit(boolean bo) {
        view.submit(bo);
    }

}
