/*
 * Connects the wallet screen to PersonalWalletModelImpl: queryRedPack asks the model for red-pack
 * entries, and state hands the parsed list to the view. Only a true state reaches the view, and
 * network errors come back as toasts.
 */
package com.nornedex.personalcenter.presenter;

import android.content.Context;

import com.nornedex.entity.RedPackEntity;
import com.nornedex.personalcenter.Contract.PersonalWalletContract;
import com.nornedex.personalcenter.Model.PersonalWalletModelImpl;

import java.util.List;

public class PersonalWalletPresenterImpl implements PersonalWalletContract.PersonalWalletPresenter, PersonalWalletContract.ICallBack {

    private Context context;
    private PersonalWalletContract.PersonalWalletView view;
    private PersonalWalletContract.PersonalWalletModel model;

    public PersonalWalletPresenterImpl(Context context, PersonalWalletContract.PersonalWalletView view) {
        this.context = context;
        this.view = view;
        this.model = new PersonalWalletModelImpl();
    }

    @Override
    public void queryRedPack(Context context) {
        model.queryRedPack(context,this);
    }

    @Override
    public void state(boolean state, List<RedPackEntity> list) {
        // A false state is dropped here, leaving the view's list as it was.
        if (state){
            view.getData(state,list);
        }
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }
}
