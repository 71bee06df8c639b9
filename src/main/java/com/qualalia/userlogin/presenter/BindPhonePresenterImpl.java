/*
 * Connects the bind-phone view to BindPhoneModelImpl by passing SMS-code and bind requests to the
 * model with itself as the callback, then relaying the model's results back to the view. The
 * constructor creates the model, so each presenter owns its own.
 */
package com.qualalia.userlogin.presenter;

import android.content.Context;

import com.qualalia.userlogin.BindEntity;
import com.qualalia.userlogin.contract.BindPhoneContract;
import com.qualalia.userlogin.model.BindPhoneModelImpl;

public class BindPhonePresenterImpl implements BindPhoneContract.BindPhonePresenter,BindPhoneContract.ICallBack{

    private Context context;
    private BindPhoneContract.BindPhoneView view;
    private BindPhoneContract.BindPhoneModel model;

    public BindPhonePresenterImpl(Context context, BindPhoneContract.BindPhoneView view) {
        this.context = context;
        this.view = view;
        model = new BindPhoneModelImpl();
    }

    @Override
    public void getSmsCode(Context context,String phone) {
        model.getSmsCode(context, phone,this);
    }

    @Override
    public void bindPhone(Context context,BindEntity bindEntity) {
        // The model reports back through bindPhoneState and showToast on this object.
        model.bindPhone(context,bindEntity,this);
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }

    @Override
    public void getSmsCodeState(boolean state) {
        view.getSmsCode(state);
    }

    @Override
    public void bindPhoneState(boolean state) {
        view.bindPhone(state);
    }


}
