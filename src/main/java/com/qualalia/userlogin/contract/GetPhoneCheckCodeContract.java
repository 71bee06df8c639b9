/*
 * Declares the interfaces for three phone steps: sending an SMS code, checking a code against the
 * number, and asking whether the number is registered. Each presenter method drops the trailing
 * ICallBack of the same-named model method.
 */
package com.qualalia.userlogin.contract;

import android.content.Context;

public class GetPhoneCheckCodeContract {
    public interface GetPhoneCheckView{
        void getCode(boolean success);
        /**
         * Only checkPhone carries a message beside its flag, so text from the check can reach the
         * view with the result.
         */
        void checkPhone(boolean success,String msg);
        void phoneRegist(boolean success);
        void showToast(String msg);
    }
    public interface GetPhoneCheckModel{
        void getCode(Context context, String phoneNum, ICallBack iCallBack);
        void checkPhone(Context context, String phoneNum, String smsCode, ICallBack iCallBack);
        void phoneRegist(Context context, String phoneNum, ICallBack iCallBack);
    }
    public interface GetPhoneCheckPresenter{
        void getCode(Context context, String phoneNum);
        void checkPhone(Context context, String phoneNum, String smsCode);
        void phoneRegist(Context context, String phoneNum);
    }
    /**
     * Its getCode, checkPhoneState and phoneRegistState pair with the view's getCode, checkPhone
     * and phoneRegist.
     */
    public interface ICallBack{
        void getCode(boolean success);
        void checkPhoneState(boolean success,String msg);
        void phoneRegistState(boolean success);
        void showToast(String msg);
    }
}
