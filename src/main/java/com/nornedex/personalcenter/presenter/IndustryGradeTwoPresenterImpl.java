/*
 * Handles the second level of industry choice. editIndustry sends the TwoGradeEntity list to
 * IndustryGradeTwoModelImpl, and submitIndustry sends the chosen branch string. The model answers
 * through state, which reaches the view only on success, and through submitState, which reaches it
 * either way.
 */
package com.nornedex.personalcenter.presenter;

import android.content.Context;

import com.nornedex.entity.TwoGradeEntity;
import com.nornedex.personalcenter.Contract.IndustryGradeTwoContract;
import com.nornedex.personalcenter.Model.IndustryGradeTwoModelImpl;

import java.util.ArrayList;
import java.util.List;

public class IndustryGradeTwoPresenterImpl implements IndustryGradeTwoContract.IndustryGradeTwoPresenter, IndustryGradeTwoContract.ICallBack {
    private Context context;
    private IndustryGradeTwoContract.IndustryGradeTwoView view;
    private IndustryGradeTwoContract.IndustryGradeTwoModel model;

    public IndustryGradeTwoPresenterImpl(Context context, IndustryGradeTwoContract.IndustryGradeTwoView view) {
        this.context = context;
        this.view = view;
        this.model = new IndustryGradeTwoModelImpl();
    }

    @Override
    public void editIndustry(Context context, ArrayList<TwoGradeEntity> list) {
        model.editIndustry(context,list,this);
    }

    @Override
    public void submitIndustry(Context context, String branch) {
        model.submitIndustry(context,branch,this);
    }

    @Override
    public void state(boolean state, List<String> list) {
        // Only a true state updates the view's data; a false one is dropped.
        if (state){
            view.getData(state,list);
        }
    }

    @Override
    public void showToast(String msg) {
        // Forwards to the view's showtToast method, spelled as the view contract declares it.
        view.showtToast(msg);
    }

    @Override
    public void submitState(boolean state) {
        view.submitState(state);
    }
}
