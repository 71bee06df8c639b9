/*
 * Supports picking an address: checking a city, loading a passenger's frequent addresses and
 * adding a sending address. All three go through SelectAddressModelImpl with this presenter as the
 * callback. Results, toast text and navigation requests are passed on to the view.
 */
package com.nornedex.jfduser.index.presenter;

import android.content.Context;

import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.index.Contract.SelectAddressContract;
import com.nornedex.jfduser.index.model.SelectAddressModelImpl;

import java.util.List;

/**
 * 选择地址
 */
public class SelectAddressPresenterImpl implements SelectAddressContract.SelectAddressPresenter, SelectAddressContract.ICallBack {
    private Context context;
    private SelectAddressContract.SelectAddressView view;
    private SelectAddressContract.SelectAddressModel model;

    public SelectAddressPresenterImpl(Context context, SelectAddressContract.SelectAddressView view) {
        this.context = context;
        this.view = view;
        this.model = new SelectAddressModelImpl();
    }


    @Override
    public void getCity(Context context, String city) {
        model.getCity(context, city, this);
    }

    @Override
    public void queryOftenAddr(Context context, String passengerCode) {
        model.queryOftenAddr(context, passengerCode, this);
    }


    @Override
    public void addAddr(Context context, OrderEntity.SendAddr sendAddrInfo) {
        model.addAddr(context, sendAddrInfo, this);
    }

    /**
     * The callback side spells this showTost, but it forwards to the view's showToast.
     */
    @Override
    public void showTost(String str) {
        view.showToast(str);
    }

    @Override
    public void navigation(Class T) {
        view.navigation(T);
    }

    @Override
    public void getCityState(boolean bo) {
        view.getCity(bo);
    }

    @Override
    public void queryOftenAddrState(boolean bo, List<OrderEntity.GetAddr> data) {
        view.queryOftenAddr(bo, data);
    }

    /**
     * Only a successful add reaches the view, and always as true. A false result is dropped here,
     * so the view sees no failure from this method.
     */
    @Override
    public void addAddrState(boolean bo) {
        if (bo) {
            view.addAddr(true);
        }
    }
}
