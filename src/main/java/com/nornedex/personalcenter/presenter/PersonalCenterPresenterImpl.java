/*
 * Serves the personal center screen: base-info queries and the two sharing actions go to
 * PersonalCenterModelImpl, and the model's answers are mapped onto view calls. The base info
 * arrives as a single string and reaches the view only on success. Each share result is passed to
 * the view together with a fixed success or failure toast.
 */
package com.nornedex.personalcenter.presenter;

import android.content.Context;

import com.nornedex.personalcenter.Contract.PersonalCenterContract;
import com.nornedex.personalcenter.Model.PersonalCenterModelImpl;

public class PersonalCenterPresenterImpl implements PersonalCenterContract.PersonalCenterPresenter, PersonalCenterContract.ICallBack {
    private Context context;
    private PersonalCenterContract.PersonalCenterView view;
    private PersonalCenterContract.PersonalCenterModel model;

    public PersonalCenterPresenterImpl(Context context, PersonalCenterContract.PersonalCenterView view) {
        this.context = context;
        model=new PersonalCenterModelImpl();
        this.view=view;
    }

    @Override
    public void baseInfoQuery(Context context) {
        model.baseInfoQuery(context,this);
    }

    @Override
    public void shareWX(Context context) {
        model.shareWX(context,this);
    }

    @Override
    public void shareWXCircle(Context context) {
        model.shareWXCircle(context,this);
    }

    @Override
    public void state(boolean state, String msg) {
        if (state){
            // On failure nothing is shown, so the view keeps its previous info.
            view.getBaseInfo(msg);
        }
    }

    @Override
    public void sharedWXstate(boolean state) {
        if (state){
            view.showToast("分享成功");
            // Here the toast comes before the state update, while sharedWXCstate below updates the
            // state first.
            view.sharedWXstate(state);
        }else {
            view.showToast("分享失败");
            view.sharedWXstate(state);
        }

    }

    @Override
    public void sharedWXCstate(boolean state) {
        if (state){
            view.sharedWXCstate(state);
            view.showToast("分享成功");
        }else {
            view.sharedWXCstate(state);
            view.showToast("分享失败");
        }
    }

    @Override
    public void navigation(Class T) {
        // Navigation requests from the model are handed to the view with the target class.
        view.navigation(T);
    }
}
