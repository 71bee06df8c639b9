/*
 * Handles three phone requests between the view and GetPhoneCheckCodeModelImpl: the registration
 * check, the SMS code and code verification. Each request passes this presenter as the callback.
 * The model's answers come back through the ICallBack methods and go straight to the matching view
 * method.
 */
package com.qualalia.userlogin.presenter;

import android.content.Context;

import com.qualalia.userlogin.contract.GetPhoneCheckCodeContract;
import com.qualalia.userlogin.model.GetPhoneCheckCodeModelImpl;

public class GetPhoneCheckCodePresenterImpl implements GetPhoneCheckCodeContract.GetPhoneCheckPresenter,GetPhoneCheckCodeContract.ICallBack{

    private Context context;
    private GetPhoneCheckCodeContract.GetPhoneCheckView view;
    private GetPhoneCheckCodeContract.GetPhoneCheckModel model;

    public  GetPhoneCheckCodePresenterImpl(Context context, GetPhoneCheckCodeContract.GetPhoneCheckView view){
        this.context = context;
        this.view = view;
        model = new GetPhoneCheckCodeModelImpl();

    }

    @Override
    public void phoneRegist(Context context, String phone) {
        model.phoneRegist(context, phone, this);
    }

    @Override
    public void checkPhone(Context context, String phone, String code) {
        model.checkPhone(context, phone, code, this);
    }

    @Override
    public void getCode(Context context, String phone) {
       model.getCode(context, phone, this);
    }

    @Override
    public void phoneRegistState(boolean state) {
       view.phoneRegist(state);
    }

    @Override
    public void checkPhoneState(boolean state, String phone) {
        // The check result carries the phone back along with the state.
        view.checkPhone(state,phone);
    }

    /**
     * This is an overload of getCode: the version taking a Context and a phone starts the request,
     * and this boolean version receives its result.
     */
    @Override
    public void getCode(boolean state) {
        view.getCode(state);
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }


}
