/*
 * Handles phone-and-password login. checkPasswd and pwlogin are handed to
 * PhoneNumberLoginModelImpl with this object as the callback, and the model answers through state
 * and navigation, which both go to the view.
 */
package com.qualalia.userlogin.presenter;

import android.content.Context;

import com.qualalia.userlogin.contract.PhoneNumberLoginContract;
import com.qualalia.userlogin.model.PhoneNumberLoginModelImpl;

public class PhoneNumberLoginPresenterImpl implements PhoneNumberLoginContract.PhoneNumberLoginPresenter,PhoneNumberLoginContract.ICallBack{

    private Context context;
    private PhoneNumberLoginContract.PhoneNumberLoginView phoneNumberLoginView;
    private PhoneNumberLoginContract.PhoneNumberLoginModel phoneNumberLoginModel;


    public PhoneNumberLoginPresenterImpl(Context context, PhoneNumberLoginContract.PhoneNumberLoginView phoneNumberLoginView) {
        this.context = context;
        this.phoneNumberLoginView = phoneNumberLoginView;
        phoneNumberLoginModel = new PhoneNumberLoginModelImpl();
    }



    @Override
    public void checkPasswd(Context context,String phone, String passwd) {
        phoneNumberLoginModel.checkPaswd(context,phone,passwd,this);
    }

    @Override
    public void pwlogin(Context context,String phone, String passwd) {
        phoneNumberLoginModel.pwlogin(context,phone,passwd,this);
    }


    @Override
    public void state(boolean state, String msg) {
        // Both outcomes end in the same toast, so the flag does not change what the view is told.
        if(state){
            phoneNumberLoginView.showToast(msg);
        }else{
            phoneNumberLoginView.showToast(msg);
        }

    }

    @Override
    public void navigation(Class cls,String phone) {
        // The view opens the given screen class and receives the phone number with it.
        phoneNumberLoginView.navigation(cls,phone);
    }


}
