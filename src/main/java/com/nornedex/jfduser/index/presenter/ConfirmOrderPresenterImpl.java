/*
 * Connects the order-confirmation screen to ConfirmOrderModelImpl for two requests: looking up a
 * car model by id, and building the order summary from the order, goods and money strings. Each
 * request passes this presenter as the callback. The state methods forward the flag and the
 * returned value to the view's like-named method.
 */
package com.nornedex.jfduser.index.presenter;

import android.content.Context;

import com.nornedex.entity.ConfirmOrderEntity;
import com.nornedex.jfduser.index.Contract.ConfirmOrderContract;
import com.nornedex.jfduser.index.model.ConfirmOrderModelImpl;

public class ConfirmOrderPresenterImpl implements ConfirmOrderContract.ConfirmOrderPresenter, ConfirmOrderContract.ICallBack {

    private Context context;
    private ConfirmOrderContract.ConfirmOrderView view;
    private ConfirmOrderContract.ConfirmOrderModel model;

    public ConfirmOrderPresenterImpl(Context context, ConfirmOrderContract.ConfirmOrderView view) {
        this.context = context;
        this.view = view;
        this.model = new ConfirmOrderModelImpl();
    }


    @Override
    public void getCarModel(Context context, String modelId) {
        model.getCarModel(context, modelId, this);
    }

    /**
     * The three strings go to the model as given; the money value is neither parsed nor checked
     * here.
     */
    @Override
    public void showData(Context context, String order, String goods, String money) {
        model.showData(context, order, goods, money, this);
    }

    @Override
    public void showToast(String str) {
        view.showToast(str);
    }

    /**
     * The string from the model goes to the view alongside the flag, under the view's getCarModel.
     */
    @Override
    public void getCarModelState(boolean bo, String str) {
        view.getCarModel(bo, str);
    }

    /**
     * The ConfirmOrderEntity is handed to view.showData whatever the flag, so the view has to deal
     * with a failed result itself.
     */
    @Override
    public void showDataState(boolean bo, ConfirmOrderEntity order) {
        view.showData(bo, order);
    }

}
