/*
 * Declares the view, model, presenter and callback interfaces for requesting an SMS code and
 * binding a phone. Each presenter method takes the arguments of the same-named model method minus
 * the trailing ICallBack.
 */
package com.qualalia.userlogin.contract;

import android.content.Context;

import com.qualalia.userlogin.BindEntity;

public class BindPhoneContract {
    public interface BindPhoneView{
        void getSmsCode(boolean success);
        void bindPhone(boolean success);
        void showToast(String msg);
    }
    public interface BindPhoneModel{
        void getSmsCode(Context context, String phoneNum, ICallBack iCallBack);
        void bindPhone(Context context, BindEntity bindEntity, ICallBack iCallBack);
    }
    public interface BindPhonePresenter{
        void getSmsCode(Context context, String phoneNum);
        void bindPhone(Context context, BindEntity bindEntity);
    }
    /**
     * Its getSmsCodeState, bindPhoneState and showToast correspond one to one with the view's
     * getSmsCode, bindPhone and showToast.
     */
    public interface ICallBack{
        void getSmsCodeState(boolean success);
        void bindPhoneState(boolean success);
        void showToast(String msg);
    }
}
