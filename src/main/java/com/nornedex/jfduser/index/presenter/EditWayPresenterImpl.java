/*
 * Handles one saved route: showing it from an OrderEntity, saving edits, and deleting it by id.
 * Each goes through EditWayModelImpl with this presenter as the callback. The contract comes from
 * the personalcenter package, while the model sits in this index package.
 */
package com.nornedex.jfduser.index.presenter;

import android.content.Context;

import com.nornedex.entity.EditWayEntity;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.index.model.EditWayModelImpl;
import com.nornedex.personalcenter.Contract.EditWayContract;

/**
 * 编辑路线
 */
public class EditWayPresenterImpl implements EditWayContract.EditWayPresenter, EditWayContract.ICallBack {
    private Context context;
    private EditWayContract.EditWayView view;
    private EditWayContract.EditWayModel model;

    public EditWayPresenterImpl(Context context, EditWayContract.EditWayView view) {
        this.context = context;
        this.view = view;
        this.model = new EditWayModelImpl();
    }

    /**
     * Unlike submit and delete, showWay takes no Context; the model gets only the entity.
     */
    @Override
    public void showWay(OrderEntity entity) {
        model.showWay(entity, this);
    }

    @Override
    public void submit(Context context, EditWayEntity entity) {
        model.submit(context, entity, this);
    }

    @Override
    public void delete(Context context, String id) {
        model.delete(context, id, this);
    }

    @Override
    public void showToast(String str) {
        view.showToast(str);
    }

    @Override
    public void showWayState(boolean bo, OrderEntity entity) {
        view.showWayState(bo, entity);
    }

    @Override
    public void submitState(boolean bo) {
        view.submitState(bo);
    }

    /**
     * The delete result goes to view.delete, not to a deleteState method, so a rename here has to
     * follow the view's contract.
     */
    @Override
    public void deleteState(boolean bo) {
        view.delete(bo);
    }
}
