/*
 * Declares the MVP interfaces for submitting one data string: the model method adds an ICallBack,
 * the presenter omits it, and both view and callback report a submit flag and messages.
 */
package com.nornedex.jfduser.index.Contract;

import android.content.Context;

public class AddTheWayContract {
    public interface AddTheWayModel {
        void submit(Context context, String data,ICallBack callBack);
    }

    public interface AddTheWayPresenter {
        void submit(Context context, String data);
    }

    public interface AddTheWayView {
        void submit(boolean isSubmit);
        void  showToast(String message);
    }

    public interface ICallBack{
        void submit(boolean isSubmit);
        void  showToast(String message);

    }
}
