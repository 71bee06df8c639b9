/*
 * Declares the interfaces for the main login screen: SMS-code login, qqlogin, wxlogin, aliylogin,
 * and checking a BindEntity with checkBindQQWx. Presenter methods take the model methods'
 * arguments minus the ICallBack, and results come back either as a success flag with a message or
 * as a navigation to a class carrying a BindEntity.
 */
package com.qualalia.userlogin.contract;

import android.app.Activity;
import android.content.Context;

import com.qualalia.userlogin.BindEntity;

public class UserLoginContract {
    public interface UserLoginView{
        void showToast(String msg);
        void navigation(Class clazz, BindEntity bindEntity);
    }
    public interface UserLoginPresenter{
        void getPhoneCode(Context context, String phoneNum);
        void login(Context context, String phoneNum, String smsCode);
        /**
         * qqlogin, wxlogin and aliylogin take an Activity rather than a Context, so callers must
         * pass the current Activity, not only an application Context.
         */
        void qqlogin(Activity activity);
        void wxlogin(Activity activity);
        void aliylogin(Activity activity);
        void checkBindQQWx(Context context, BindEntity bindEntity);
    }
    public interface UserLoginModel{
        void getPhoneCode(Context context, String phoneNum, ICallBack iCallBack);
        void login(Context context, String phoneNum, String smsCode, ICallBack iCallBack);
        void qqlogin(Activity activity, ICallBack iCallBack);
        void wxlogin(Activity activity, ICallBack iCallBack);
        void aliylogin(Activity activity, ICallBack iCallBack);
        void checkBindQQWx(Context context, BindEntity bindEntity, ICallBack iCallBack);
    }
    public interface ICallBack{
        /**
         * The BindEntity travels with the target class, matching the view's navigation signature
         * so the presenter can forward both unchanged.
         */
        void navigation(Class clazz, BindEntity bindEntity);
        void state(boolean success, String msg);
    }
}
