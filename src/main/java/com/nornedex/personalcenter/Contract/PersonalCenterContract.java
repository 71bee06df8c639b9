/*
 * Contract for the personal center page: querying base info and sharing to two targets. The
 * model's methods add an ICallBack to the presenter's Context. The callback's state returns the
 * base info as a string, matching the view's getBaseInfo(String json), and the two share flags and
 * navigation match same-named view methods.
 */
package com.nornedex.personalcenter.Contract;

import android.content.Context;

public class PersonalCenterContract {


    /** 回调方法*/
    public interface  ICallBack{
        void state(boolean tag,String base);
        void sharedWXstate(boolean tag);
        void sharedWXCstate(boolean tag);
        void navigation(Class tag);
    }


    /** 个人中心页面触发事件
     * */
    public interface PersonalCenterPresenter {
        void baseInfoQuery(Context context);
        void  shareWX(Context context);
        void  shareWXCircle(Context context);
    }

    /**
     * 个人中心页面展示
     * */
    public interface PersonalCenterView{
        void getBaseInfo(String json);
        void sharedWXstate(boolean tag);
        void sharedWXCstate(boolean tag);
        void showToast(String toastMsg);
        void navigation(Class tag);
    }


    /** 个人中心业务逻辑
     * */
    public interface PersonalCenterModel{
        void  baseInfoQuery(final Context context, ICallBack iCallBack);
        void shareWX(final Context context,ICallBack iCallBack);
        void shareWXCircle(final Context context,ICallBack iCallBack);
    }

}
