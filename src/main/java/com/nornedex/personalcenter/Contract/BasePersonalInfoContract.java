/*
 * Defines the contract for the basic personal info screen: querying the profile, saving a head
 * image and changing gender. The presenter takes a Context (plus the gender text) and the model
 * takes the same plus an ICallBack. The callback's results line up with the view's methods, and
 * both carry navigation and dialog dismissal with the same parameters.
 */
package com.nornedex.personalcenter.Contract;

import android.content.Context;

import java.util.Map;

public class BasePersonalInfoContract {

    /**
     * 回调方法
     *
     * @param tag           执行状态
     * @param baseInfo      基本信息
     * @param url           上传服务器返回的图片地址
     * @param gender        性别
     * @param toast         提示
     * @param tag           界面跳转
     * @param tag           对话框关闭
     **/
    public interface ICallBack {

        /**
         * The profile arrives as a string-to-string map, the same type the view's getBaseInfo
         * receives.
         */
        void baseInfostate(boolean tag, Map<String, String> baseInfo);

        void saveImgstate(boolean tag, String url);

        /**
         * Carries the gender back as text, while the view's updategender takes only the flag.
         */
        void updateGenderstate(boolean tag, String gender);

        void showToast(String toast);

        void navigation(Class tag);

        void dialogDismiss(boolean tag);

    }


    /**
     *
     *
     *         个人中心基本信息界面触发事件
     **/
    public interface BasePersonalInfoPresenter {

        void queryInfo(Context context);

        void saveImage(Context context);

        void updateGender(Context context, String gender);

    }

    /**
     *
     *
     *         个人中心基本信息界面
     **/
    public interface BasePersonalInfoView {

        void getBaseInfo(Map<String, String> baseInfo);

        void updateHead(String url);

        void updategender(boolean tag);

        void showToast(String toast);

        void navigation(Class tag);

        void dialogDismiss(boolean tag);

    }

    /**
     *
     *
     *        个人中心业务逻辑
     **/

    public interface BasePersonalInfoModel {

        void queryInfo(Context context, ICallBack iCallBack);

        void saveImage(Context context, ICallBack iCallBack);

        void updateGender(Context context, String gender, ICallBack iCallBack);

    }

}
