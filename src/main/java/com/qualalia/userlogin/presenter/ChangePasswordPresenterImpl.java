/*
 * Relays a password change from the view to ChangePasswordModelImpl and the outcome back. The two
 * submit methods are overloads: the one taking phone and password starts the request, and the one
 * taking a boolean is the model's callback, which forwards the result to the view.
 */
package com.qualalia.userlogin.presenter;

import android.content.Context;

import com.qualalia.userlogin.contract.ChangePasswordContract;
import com.qualalia.userlogin.model.ChangePasswordModelImpl;

public class ChangePasswordPresenterImpl implements ChangePasswordContract.ChangePasswordPresenter,ChangePasswordContract.ICallBack {

    private Context context;
    private ChangePasswordContract.ChangePasswordView view;
    private ChangePasswordContract.ChangePasswordModel model;

    public ChangePasswordPresenterImpl(Context context, ChangePasswordContract.ChangePasswordView view) {
        this.context = context;
        this.view = view;
        model = new ChangePasswordModelImpl();
    }

    @Override
    public void submit(Context context, String phone, String passwd) {
        model.submit(context,phone,passwd,this);

    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }

    @Override
    public void submit(boolean state) {
        view.submit(state);
    }
}
