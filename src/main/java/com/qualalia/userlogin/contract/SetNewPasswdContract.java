package com.qualalia.userlogin.contract;

import android.content.Context;

public class SetNewPasswdContract {
    public interface SetNewPasswdView{
        void submit(boolean success);
        void showToast(String msg);
    }
    public interface SetNewPasswdModel{
        /**
         * Same arguments as the presenter's submit, plus the ICallBack that returns the outcome
         * and any toast message.
         */
        void submit(Context context, String phoneNum, String passwd, ICallBack iCallBack);
    }
    public interface SetNewPasswdPresenter{
        void submit(Context context, String phoneNum, String passwd);
    }
    public interface ICallBack{
        void submit(boolean success);
        void showToast(String msg);
    }
}
