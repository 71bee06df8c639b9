/*
 * Declares the interfaces for sending an SMS code to a phone number and then checking the code for
 * that number. Presenter methods match the model methods minus the ICallBack, and the callback's
 * getCodeState and checkPhoneState pair with the view's getCode and checkPhone.
 */
package com.qualalia.userlogin.contract;

import android.content.Context;

public class GetPhoneCodeContract {
    public interface GetPhoneCodeView{
        void getCode(boolean success);
        void checkPhone(boolean success);
        void showToast(String msg);
    }
    public interface GetPhoneCodeModel{
        void getCode(Context context, String phoneNum, ICallBack iCallBack);
        void checkPhone(Context context, String phoneNum,String smsCode, ICallBack iCallBack);
    }
    public interface GetPhoneCodePresenter{
        void getCode(Context context, String phoneNum);
        void checkPhone(Context context,String phoneNum, String smsCode);
    }
    public interface ICallBack{
        void getCodeState(boolean success);
        void checkPhoneState(boolean success);
        void showToast(String msg);
    }
}
