/*
 * Sits between the main view and MainModelImpl. Request methods pass each call to the model with
 * this object as the callback, and the callback methods hand each result unchanged to the view.
 */
package com.nornedex.jfduser;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.CarEntity;

import java.io.File;
import java.util.List;

public class MainPresenterImpl implements MainContract.MainPresenter, MainContract.ICallBack {
    /**
     * Kept from construction; the request methods use the context passed with each call instead.
     */
    private Context context;
    private MainContract.MainView view;
    private MainContract.MainModel model;

    public MainPresenterImpl(Context context, MainContract.MainView view) {
        this.context = context;
        this.view = view;
        // The model is created here rather than passed in, so each presenter owns its own
        // MainModelImpl.
        model = new MainModelImpl();
    }

    @Override
    public void getCarInfo(Context context) {
        model.getCarInfo(context,this);
    }

    @Override
    public void getCarLocation(Context context, String modelid, String lati, String longi) {
        model.getCarLocation(context,modelid, lati, longi, this);
    }

    @Override
    public void updateVersion(Context context) {
        model.updateVersion(context,this);
    }

    @Override
    public void getCarInfo(boolean flag, List<CarEntity> carlist) {
        view.getcarInfo(flag,carlist);
    }

    @Override
    public void getcarLocation(boolean flag, List<JSONObject> jsonObjects) {
        view.getcarLocation(flag,jsonObjects);
    }

    @Override
    public void updateVersion(boolean flag, File file) {
        view.updateVersion(flag,file);
    }
}
