/*
 * Contract for the personal settings page: querying bindings, unbinding and binding accounts with
 * a BindEntity, the UMWX and UMQQ actions, logging out and checking the version. Every presenter
 * method has a model counterpart with the same arguments plus an ICallBack. The callback's results
 * correspond to the view's methods with matching parameter types, though some names differ, such
 * as unbindWX against UnBindWX.
 */
package com.nornedex.personalcenter.Contract;

import android.content.Context;

import com.nornedex.entity.BindEntity;

import java.util.List;

public class PersonalSettingsContract {

    /**
     * 回调
     **/
    public interface ICallBack {
        /**
         * Returns the bound account info and the bound account's id together.
         */
        void bindState(boolean tag, List<String> info, String id);

        void unbindWX(boolean tag);

        void unbindQQ(boolean tag);

        void bindQWState(boolean tag);

        void umwxState(boolean tag);

        void umqqState(boolean tag);

        void loginOutState(boolean tag);

        /**
         * The server's version travels with the flag, as it does in the version update on the
         * about screen.
         */
        void updateversionState(boolean tag, String versionCode);

        void showToast(String toast);

        void navigation(Class tag);
    }


    /**
     * 个人中心设置表逻辑
     **/
    public interface PersonalSettingsPresenter {
        /**
         * Methods here start with a capital letter, unlike the callback and view, so a rename must
         * change presenter and model together.
         */
        void BindStateQuery(Context context);

        /**
         * The three binding calls take a BindEntity, while UMWX and UMQQ take only a Context.
         */
        void UnBindWX(Context context, BindEntity bindEntity);

        void UnBindQQ(Context context, BindEntity bindEntity);

        void BindQQWX(Context context, BindEntity bindEntity);

        void UMWX(Context context);

        void UMQQ(Context context);

        void LoginOut(Context context);

        void updateVersion(Context context);

    }

    /**
     * 个人中心设置页面表现
     **/
    public interface PersonalSettingsView {
        /**
         * Same three parameters as the callback's bindState, so a result can be handed on without
         * reshaping.
         */
        void bindState(boolean tag, List<String> info, String id);

        void UnBindWX(boolean tag);

        void UnBindQQ(boolean tag);

        void bindQWState(boolean tag);

        void umwxState(boolean tag);

        void umqqState(boolean tag);

        void loginOutState(boolean tag);

        void updateversionState(boolean tag, String versionCode);

        void showToast(String toast);

        void navigation(Class tag);
    }


    /**
     * 个人中心设置页面业务逻辑
     **/
    public interface PersonalSettingsModel {
        void BindStateQuery(Context context, ICallBack iCallBack);

        void UnBindWX(Context context, BindEntity bindEntity, ICallBack iCallBack);

        void UnBindQQ(Context context, BindEntity bindEntity, ICallBack iCallBack);

        void BindQQWX(Context context, BindEntity bindEntity, ICallBack iCallBack);

        void UMWX(Context context, ICallBack iCallBack);

        void UMQQ(Context context, ICallBack iCallBack);

        void LoginOut(Context context, ICallBack iCallBack);

        void updateVersion(Context context, ICallBack iCallBack);
    }


}
