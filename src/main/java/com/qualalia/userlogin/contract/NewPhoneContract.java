/*
 * Declares the interfaces for moving an account to a new phone: request and check an SMS code,
 * check whether the number already exists, and log out. Presenter methods take the model methods'
 * arguments minus the trailing ICallBack, and the callback methods share the view's names and
 * argument shapes.
 */
package com.qualalia.userlogin.contract;

import android.content.Context;

public class NewPhoneContract {
    public interface NewPhoneModelView{
        void getSmsCode(boolean b);
        void checkSmsCode(boolean b);
        /**
         * Two flags are reported: success says whether the check itself completed, and exist says
         * whether the number was found.
         */
        void checkPhone(boolean success, boolean exist);
        void logout(boolean b);
        void showToast(String msg);
    }
    public interface NewPhonePresenter{
        void getSmsCode(Context context, String phoneNum);
        void checkSmsCode(Context context, String phoneNum, String smsCode);
        void checkPhone(Context context, String phoneNum);
        void logout(Context context);
    }
    public interface NewPhoneModel{
        void getSmsCode(Context context, String phoneNum, ICallBack iCallBack);
        void checkSmsCode(Context context, String phoneNum, String smsCode, ICallBack iCallBack);
        void checkPhone(Context context, String phoneNum, ICallBack iCallBack);
        void logout(Context context, ICallBack iCallBack);
        /**
         * submitPhone appears only on the model; neither the presenter nor the view declares a
         * matching method, and ICallBack has no result method for it.
         */
        void submitPhone(Context context, String phone, ICallBack iCallBack);
    }
    public interface ICallBack{
        void getSmsCode(boolean success);
        void checkSmsCode(boolean success);
        void checkPhone(boolean success, boolean exist);
        void logout(boolean success);
        void showToast(String msg);
    }
}
