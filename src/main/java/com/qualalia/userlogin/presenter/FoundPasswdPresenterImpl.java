/*
 * Forwards the phone-registration check to FoundPasswdModelImpl with itself as the callback, and
 * hands the results and toast messages back to the view. The model is created in the constructor
 * and owned by this presenter.
 */
package com.qualalia.userlogin.presenter;

import android.content.Context;

import com.qualalia.userlogin.contract.FoundPasswdContract;
import com.qualalia.userlogin.model.FoundPasswdModelImpl;

public class FoundPasswdPresenterImpl implements FoundPasswdContract.FoundPasswdPresenter,FoundPasswdContract.ICallBack {

    private Context context;
    private FoundPasswdContract.FoundPasswdView view;
    private FoundPasswdContract.FoundPasswdModel model;

    public FoundPasswdPresenterImpl(Context context, FoundPasswdContract.FoundPasswdView view) {
        this.context = context;
        this.view = view;
        model = new FoundPasswdModelImpl();
    }

    @Override
    public void PhoneRegist(Context context, String phone) {
        model.PhoneRegist(context, phone, this);
    }

    @Override
    public void phoneState(boolean state, String phone) {
        // The flag and the phone the model returns are both forwarded unchanged.
        view.phoneRegist(state,phone);
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }
}
