/*
 * Sends SMS-code and code-check requests from the view to GetPhoneCodeModelImpl and returns the
 * model's state flags and toast messages to the view. The presenter is the model's callback, so
 * results arrive on getCodeState and checkPhoneState.
 */
package com.qualalia.userlogin.presenter;

import android.content.Context;

import com.qualalia.userlogin.contract.GetPhoneCodeContract;
import com.qualalia.userlogin.model.GetPhoneCodeModelImpl;

public class GetPhoneCodePresenterImpl implements GetPhoneCodeContract.GetPhoneCodePresenter,GetPhoneCodeContract.ICallBack {

    private Context context;
    private GetPhoneCodeContract.GetPhoneCodeView view;
    private GetPhoneCodeContract.GetPhoneCodeModel model;

    public GetPhoneCodePresenterImpl(Context context, GetPhoneCodeContract.GetPhoneCodeView view) {
        this.context = context;
        this.view = view;
        model = new GetPhoneCodeModelImpl();
    }




    @Override
    public void getCode(Context context,String phone) {
        model.getCode(context, phone,this);
    }

    @Override
    public void checkPhone(Context context,String phone, String code) {
        // The model replies through checkPhoneState on this object, which then updates the view.
        model.checkPhone(context,phone,code,this);
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }

    @Override
    public void getCodeState(boolean state) {
        view.getCode(state);
    }

    @Override
    public void checkPhoneState(boolean state) {
        view.checkPhone(state);
    }
}
