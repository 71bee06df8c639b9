/*
 * Drives four requests through NewPhoneModelImpl: checking a new number, requesting its SMS code,
 * checking that code, and logging out. Each request and its result share a method name and differ
 * only in parameters. The versions taking a Context start a request, and the boolean versions are
 * the model's callbacks, which forward to the view.
 */
package com.qualalia.userlogin.presenter;

import android.content.Context;

import com.qualalia.userlogin.contract.NewPhoneContract;
import com.qualalia.userlogin.model.NewPhoneModelImpl;

public class NewPhonePresenterImpl implements NewPhoneContract.NewPhonePresenter, NewPhoneContract.ICallBack {

    private Context context;
    private NewPhoneContract.NewPhoneModelView view;
    private NewPhoneContract.NewPhoneModel model;

    public NewPhonePresenterImpl(Context context, NewPhoneContract.NewPhoneModelView view) {
        this.context = context;
        this.view = view;
        model = new NewPhoneModelImpl();
    }

    @Override
    public void checkPhone(Context context, String phone) {
        model.checkPhone(context, phone, this);
    }

    @Override
    public void getSmsCode(Context context, String phone) {
        model.getSmsCode(context, phone, this);
    }

    @Override
    public void checkSmsCode(Context context, String phone, String code) {
        model.checkSmsCode(context, phone, code, this);
    }

    @Override
    public void logout(Context context) {
        model.logout(context,this);
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }

    /**
     * The two flags are forwarded separately, so the view receives the request outcome and the
     * exist flag independently.
     */
    @Override
    public void checkPhone(boolean success, boolean exist) {
       view.checkPhone(success,exist);
    }

    @Override
    public void getSmsCode(boolean success) {
        view.getSmsCode(success);
    }

    @Override
    public void checkSmsCode(boolean success) {
        view.checkSmsCode(success);
    }

    @Override
    public void logout(boolean success) {
        view.logout(success);
    }


}
