/*
 * Declares the interfaces for submitting a password for a phone number: the presenter's submit
 * takes phone and password, the model's adds an ICallBack, and the callback's submit and showToast
 * mirror the view's.
 */
package com.qualalia.userlogin.contract;

import android.content.Context;

public class ChangePasswordContract {
    public interface ChangePasswordView{
        void submit(boolean success);
        void showToast(String msg);
    }
    public interface ChangePasswordModel{
        void submit(Context context, String phoneNum, String passwd, ICallBack iCallBack);
    }
    public interface ChangePasswordPresenter{
        void submit(Context context, String phoneNum, String passwd);
    }
    public interface ICallBack{
        void submit(boolean success);
        void showToast(String msg);
    }
}
