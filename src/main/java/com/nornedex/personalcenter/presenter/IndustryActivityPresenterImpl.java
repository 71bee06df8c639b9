/*
 * Drives the industry selection screen: getData asks IndustryActivityModelImpl for the
 * IndustryEntity list, and updateIndustry sends the chosen entry. Replies are filtered here: list
 * data and update results reach the view only when state is true. Failures reach the user only if
 * the model also calls showToast.
 */
package com.nornedex.personalcenter.presenter;

import android.content.Context;

import com.nornedex.entity.IndustryEntity;
import com.nornedex.personalcenter.Contract.IndustryActivityContract;
import com.nornedex.personalcenter.Model.IndustryActivityModelImpl;

import java.util.List;

public class IndustryActivityPresenterImpl implements IndustryActivityContract.IndustryActivityPresenter, IndustryActivityContract.ICallBack {
    private Context context;
    private IndustryActivityContract.IndustryActivityView activityView;
    private IndustryActivityContract.IndustryActivityModel activityModel;

    public IndustryActivityPresenterImpl(Context context, IndustryActivityContract.IndustryActivityView activityView) {
        this.context = context;
        this.activityView = activityView;
        this.activityModel = new IndustryActivityModelImpl();
    }

    @Override
    public void getData(Context context) {
        activityModel.getData(context,this);
    }

    @Override
    public void updateIndustry(Context context, IndustryEntity entity) {
        activityModel.updateIndustry(context,entity,this);
    }

    @Override
    public void state(boolean state, List<IndustryEntity> list) {
        // A false state is dropped, so the view gets no call and its list stays as it was.
        if (state){
            activityView.getData(state,list);
        }
    }

    @Override
    public void showToast(String msg) {
        activityView.showToast(msg);
    }

    @Override
    public void updateIndustyState(boolean state) {
        if (state){
            activityView.updateIndustryState(state);
        }
    }

    @Override
    public void navigation(Class T, IndustryEntity entity) {
        // The entity is forwarded to the view together with the target class.
        activityView.navigation(T,entity);
    }
}
