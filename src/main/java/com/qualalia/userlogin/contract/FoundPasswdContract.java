/*
 * Declares the interfaces for asking whether a phone number is registered. The model's PhoneRegist
 * reports through phoneState, which hands the number back with the registered flag, matching the
 * two arguments of the view's phoneRegist.
 */
package com.qualalia.userlogin.contract;

import android.content.Context;

public class FoundPasswdContract {
    public interface FoundPasswdView{
        void phoneRegist(boolean success,String phoneNum);
        void showToast(String msg);
    }
    public interface FoundPasswdModel{
        void PhoneRegist(Context context, String phoneNum, ICallBack iCallBack);
    }
    public interface FoundPasswdPresenter{
        void PhoneRegist(Context context, String phoneNum);
    }
    public interface ICallBack{
        void phoneState(boolean registed,String phoneNum);
        void showToast(String msg);
    }
}
