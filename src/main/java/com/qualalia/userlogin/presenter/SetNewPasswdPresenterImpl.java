/*
 * Passes a new-password submission from the view to SetNewPasswdModelImpl and the result back.
 * submit is overloaded: with phone and password it starts the request, and with a boolean it is
 * the model's callback and updates the view.
 */
package com.qualalia.userlogin.presenter;

import android.content.Context;

import com.qualalia.userlogin.contract.SetNewPasswdContract;
import com.qualalia.userlogin.model.SetNewPasswdModelImpl;

public class SetNewPasswdPresenterImpl implements SetNewPasswdContract.SetNewPasswdPresenter,SetNewPasswdContract.ICallBack{

    private Context context;
    private SetNewPasswdContract.SetNewPasswdView view;
    private SetNewPasswdContract.SetNewPasswdModel model;

    public SetNewPasswdPresenterImpl(Context context, SetNewPasswdContract.SetNewPasswdView view) {
        this.context = context;
        this.view = view;
        model = new SetNewPasswdModelImpl();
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
