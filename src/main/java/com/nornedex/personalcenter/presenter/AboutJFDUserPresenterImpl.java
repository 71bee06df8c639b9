/*
 * Passes version-check and download requests from the about screen to AboutJFDUserModelImpl and
 * relays the model's results to the view. The presenter registers itself as the model's callback,
 * so each outcome passes straight to the matching view method, success or not.
 */
package com.nornedex.personalcenter.presenter;

import android.content.Context;

import com.nornedex.personalcenter.Contract.AboutJFDUserContract;
import com.nornedex.personalcenter.Model.AboutJFDUserModelImpl;

import java.io.File;

public class AboutJFDUserPresenterImpl implements AboutJFDUserContract.AboutJFDUserPresenter, AboutJFDUserContract.ICallBack {
    private Context context;
    private AboutJFDUserContract.AboutJFDUserView view;
    private AboutJFDUserContract.AboutJFDUserModel model;

    public AboutJFDUserPresenterImpl(Context context, AboutJFDUserContract.AboutJFDUserView view) {
        this.context = context;
        this.view = view;
        this.model = new AboutJFDUserModelImpl();
    }

    @Override
    public void updateVersion(Context context) {
        // The context argument is used here, not the one stored by the constructor.
        model.updateVersion(context, this);
    }

    @Override
    public void download(Context context) {
        model.download(context, this);
    }

    @Override
    public void updateState(boolean success, String newv) {
        // newv is forwarded whether or not success is true.
        view.updateVersion(success,newv);
    }

    @Override
    public void downloadState(boolean success, File target) {
        view.download(success,target);
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }
}
