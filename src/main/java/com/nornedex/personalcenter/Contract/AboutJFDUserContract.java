/*
 * Splits the about screen into presenter, view, model and callback interfaces for a version check
 * and a file download. Presenter calls take only a Context. The model's matching calls add an
 * ICallBack, whose results arrive as a flag plus a version string or File, the same shapes the
 * view's methods take.
 */
package com.nornedex.personalcenter.Contract;

import android.content.Context;

import java.io.File;

public class AboutJFDUserContract {

    /**
     * 回调方法
     **/
    public interface ICallBack {

        void updateState(boolean tag, String versionCode);

        void downloadState(boolean tag, File file);

        void showToast(String toast);

    }

    /**
     *
     *
     *      关于界面触发事件；
     **/
    public interface AboutJFDUserPresenter {

        void updateVersion(Context context);

        void download(Context context);

    }

    /**
     *
     *
     *     关于界面接口
     **/
    public interface AboutJFDUserView {

        void updateVersion(boolean tag, String versionCode);

        void download(boolean tag, File file);

        void showToast(String toast);

    }

    /**
     *
     *
     *        关于界面业务逻辑
     **/
    public interface AboutJFDUserModel {

        void updateVersion(Context context, ICallBack iCallBack);

        void download(Context context, ICallBack iCallBack);

    }

}
