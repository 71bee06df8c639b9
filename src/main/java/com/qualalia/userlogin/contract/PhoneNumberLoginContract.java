/*
 * Declares the interfaces for logging in with phone number and password. The presenter's
 * checkPasswd and pwlogin mirror the model's checkPaswd and pwlogin without the callback, and the
 * callback's navigation passes a target class and phone number straight through to the view's
 * navigation.
 */
package com.qualalia.userlogin.contract;

import android.content.Context;

public class PhoneNumberLoginContract {
    public interface PhoneNumberLoginView{
        void loginstate(boolean success);
        void showToast(String msg);
        void navigation(Class clazz,String phone);
    }
    public interface PhoneNumberLoginModel{
        void checkPaswd(Context context,String phone,String passwd,ICallBack iCallBack);
        void pwlogin(Context context,String phone,String passwd,ICallBack iCallBack);
    }
    public interface PhoneNumberLoginPresenter{
        void checkPasswd(Context context,String phoneNum, String passwd);
        void pwlogin(Context context,String phoneNum,String passwd);
    }
    public interface ICallBack{
        /**
         * state carries a message with its flag, while the view splits this into loginstate and
         * showToast.
         */
        void state(boolean success,String msg);
        void navigation(Class clazz,String phone);
    }
}
