/*
 * Backs the settings screen by sending version checks, QQ and WX bind and unbind actions,
 * bind-state queries and logout to PersonalSettingsModelImpl, with this presenter as callback.
 * Version results and bind-state results are dropped when state is false. The UMQQ, UMWX, bind,
 * unbind and logout results reach the view either way. Messages and navigation requests from the
 * model are passed straight through.
 */
package com.nornedex.personalcenter.presenter;

import android.content.Context;

import com.nornedex.entity.BindEntity;
import com.nornedex.personalcenter.Contract.PersonalSettingsContract;
import com.nornedex.personalcenter.Model.PersonalSettingsModelImpl;

import java.util.List;

public class PersonalSettingsPresenterImpl implements PersonalSettingsContract.PersonalSettingsPresenter, PersonalSettingsContract.ICallBack {
    private Context context;
    private PersonalSettingsContract.PersonalSettingsView view;
    private PersonalSettingsContract.PersonalSettingsModel model;

    public PersonalSettingsPresenterImpl(Context context, PersonalSettingsContract.PersonalSettingsView view) {
        this.context = context;
        this.view = view;
        this.model = new PersonalSettingsModelImpl();
    }

    @Override
    public void updateVersion(Context context) {
        model.updateVersion(context,this);
    }

    @Override
    public void UMQQ(Context context) {
        model.UMQQ(context,this);
    }

    @Override
    public void UMWX(Context context) {
        model.UMWX(context,this);
    }

    @Override
    public void UnBindQQ(Context context, BindEntity entity) {
        // The entity is handed to the model as given; the model decides what it sends.
        model.UnBindQQ(context,entity,this);
    }

    @Override
    public void UnBindWX(Context context, BindEntity entity) {
        model.UnBindWX(context, entity,this);
    }

    @Override
    public void BindStateQuery(Context context) {
        model.BindStateQuery(context,this);
    }

    @Override
    public void LoginOut(Context context) {
        model.LoginOut(context,this);
    }

    @Override
    public void BindQQWX(Context context, BindEntity entity) {
        model.BindQQWX(context,entity,this);
    }

    @Override
    public void updateversionState(boolean state, String newcode) {
        if (state){
            // newcode reaches the view only when the check succeeded.
            view.updateversionState(state,newcode);
        }
    }

    @Override
    public void umqqState(boolean state) {
        view.umqqState(state);
    }

    @Override
    public void umwxState(boolean state) {
        view.umwxState(state);
    }

    @Override
    public void bindQWState(boolean state) {
        view.bindQWState(state);
    }

    /**
     * Both outcomes of an unbind reach the view.
     */
    @Override
    public void unbindQQ(boolean state) {
        view.UnBindQQ(state);
    }

    @Override
    public void unbindWX(boolean state) {
        view.UnBindWX(state);
    }

    @Override
    public void bindState(boolean state, List<String> list ,String id) {
        if (state){
            // The list and id are forwarded together, and only on success.
            view.bindState(state,list,id);
        }
    }

    @Override
    public void loginOutState(boolean state) {
        // The logout result reaches the view whether or not it succeeded.
        view.loginOutState(state);
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }

    @Override
    public void navigation(Class T) {
        view.navigation(T);
    }
}
