/*
 * Routes charge-rule lookups for a vehicle from the view to CarChargeRuleModelImpl. There are
 * three requests (city, car info and car price), and each passes this presenter as the callback.
 * Each matching result method forwards its success flag and data to the view unchanged. The
 * presenter keeps no state between calls and imposes no order on the three requests.
 */
package com.nornedex.jfduser.index.presenter;

import android.content.Context;

import com.nornedex.entity.CarChargeEntity;
import com.nornedex.entity.CarEntity;
import com.nornedex.jfduser.index.Contract.CarChargeRuleContract;
import com.nornedex.jfduser.index.model.CarChargeRuleModelImpl;

import java.util.List;

/**
 * 车辆计费规则
 */
public class CarChargeRulePresenterImpl implements CarChargeRuleContract.CarChargeRulePresenter, CarChargeRuleContract.ICallBack {

    private Context context;
    private CarChargeRuleContract.CarChargeRuleView view;
    private CarChargeRuleContract.CarChargeRuleModel model;

    public CarChargeRulePresenterImpl(Context context, CarChargeRuleContract.CarChargeRuleView view) {
        this.context = context;
        this.view = view;
        this.model = new CarChargeRuleModelImpl();
    }


    /**
     * getCityState below is the matching callback. It passes only a flag, with no city data, to
     * the view's getCity.
     */
    @Override
    public void getCity(Context context, String city) {
        model.getCity(context, city, this);
    }

    @Override
    public void getCarInfo(Context context) {
        model.getCarInfo(context, this);
    }

    @Override
    public void getCarPrice(Context context, String modelId, String cityCode) {
        model.getCarPrice(context, modelId, cityCode, this);
    }

    @Override
    public void showToast(String str) {
        view.showToast(str);
    }

    @Override
    public void getCityState(boolean bo) {
        view.getCity(bo);
    }

    @Override
    public void getCarInfoState(boolean bo, List<CarEntity> datas) {
        view.getCarInfo(bo, datas);
    }

    /**
     * This is the callback overload of getCarPrice, told apart from the request by its
     * boolean-and-entity parameters. The entity reaches the view exactly as received, null
     * included.
     */
    @Override
    public void getCarPrice(boolean bo, CarChargeEntity entity) {
        view.getCarPrice(bo, entity);
    }
}
