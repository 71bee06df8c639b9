/*
 * Connects the basic personal-info screen to BasePersonalInfoModelIpml. Info queries, avatar
 * saving and gender updates go to the model with this presenter as callback, and the model's
 * replies come back through the ICallBack methods. Success and failure are split here: a failed
 * info query shows the map's "msg" entry. A gender update shows its message in both cases but
 * tells the view about the change only on success.
 */
package com.nornedex.personalcenter.presenter;

import android.content.Context;

import com.nornedex.personalcenter.Contract.BasePersonalInfoContract;
import com.nornedex.personalcenter.Model.BasePersonalInfoModelIpml;

import java.util.Map;

public class BasePersonalInfoPresenterImpl implements BasePersonalInfoContract.BasePersonalInfoPresenter,BasePersonalInfoContract.ICallBack  {
    private BasePersonalInfoContract.BasePersonalInfoModel basePersonalInfoModel;
    private BasePersonalInfoContract.BasePersonalInfoView basePersonalInfoView;
    private Context context;

    public BasePersonalInfoPresenterImpl(Context context, BasePersonalInfoContract.BasePersonalInfoView basePersonalInfoView) {
        this.context = context;
        basePersonalInfoModel=new BasePersonalInfoModelIpml();
        this.basePersonalInfoView=basePersonalInfoView;
    }


    @Override
    public void queryInfo(Context context) {
        basePersonalInfoModel.queryInfo(context,this);
    }

    @Override
    public void saveImage(Context context) {
        basePersonalInfoModel.saveImage(context,this);
    }

    @Override
    public void updateGender(Context context, String sex) {
        basePersonalInfoModel.updateGender(context,sex,this);
    }

    @Override
    public void baseInfostate(boolean state, Map<String, String> map) {
        if (state){
            basePersonalInfoView.getBaseInfo(map);
        }else {
            // On failure the map is expected to carry a "msg" entry, which becomes the toast text.
            basePersonalInfoView.showToast(map.get("msg"));
        }
    }

    @Override
    public void saveImgstate(boolean state, String url) {
        basePersonalInfoView.updateHead(url);
    }

    @Override
    public void updateGenderstate(boolean state, String msg) {
        if (state){
            // The view hears of the new gender before the toast appears; on failure only the toast
            // is shown.
            basePersonalInfoView.updategender(state);
            basePersonalInfoView.showToast(msg);
        }else {
            basePersonalInfoView.showToast(msg);
        }
    }

    @Override
    public void showToast(String msg) {
        basePersonalInfoView.showToast(msg);
    }

    @Override
    public void dialogDismiss(boolean tag) {
        basePersonalInfoView.dialogDismiss(true);
    }


    @Override
    public void navigation(Class T) {
        // Navigation requests that come from the model are handed to the view along with the
        // target class.
        basePersonalInfoView.navigation(T);
    }
}
