/*
 * Sends a nickname edit to EditNickModelImpl and reports the outcome back to the view. state
 * updates the view's edit status before showing the message, for both success and failure.
 */
package com.nornedex.personalcenter.presenter;

import android.content.Context;

import com.nornedex.personalcenter.Contract.EditNickContract;
import com.nornedex.personalcenter.Model.EditNickModelImpl;

public class EditNickPresenterImpl implements EditNickContract.EditNickPresenter, EditNickContract.ICallBack {
    private Context context;
    private EditNickContract.EditNickView view;
    private EditNickContract.EditNickModel model;

    public EditNickPresenterImpl(Context context, EditNickContract.EditNickView view) {
        this.context = context;
        this.view = view;
        this.model = new EditNickModelImpl();
    }

    @Override
    public void editNick(Context context, String nick) {
        model.editNick(context,nick,this);
    }

    @Override
    public void state(boolean state, String msg) {
        view.editstate(state);
        // The message is shown whatever the state is.
        view.showToast(msg);
    }
}
