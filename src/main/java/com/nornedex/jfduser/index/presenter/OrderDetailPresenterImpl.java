/*
 * Fetches an order's detail and a car model string via OrderDetailModelImpl, with this presenter
 * as the callback. Each flag and result is forwarded to the view.
 */
package com.nornedex.jfduser.index.presenter;

import android.content.Context;
import android.widget.ListView;

import com.nornedex.entity.OrderDetailEntity;
import com.nornedex.jfduser.index.Contract.OrderDetailContract;
import com.nornedex.jfduser.index.model.OrderDetailModelImpl;

/**
 * 订单详情
 */
public class OrderDetailPresenterImpl implements OrderDetailContract.OrderDetailPresenter, OrderDetailContract.ICallBack {

    private Context context;
    private OrderDetailContract.OrderDetailView view;
    private OrderDetailContract.OrderDetailModel model;

    public OrderDetailPresenterImpl(Context context, OrderDetailContract.OrderDetailView view) {
        this.context = context;
        this.view = view;
        this.model = new OrderDetailModelImpl();
    }


    @Override
    public void getCarModel(Context context, String modelId) {
        model.getCarModel(context, modelId, this);
    }

    /**
     * The ListView goes into the model along with the order id, so the model receives a widget
     * from the view layer directly, not only data.
     */
    @Override
    public void queryOrderDetail(Context context, String orderId, ListView commonLv) {
        model.queryOrderDetail(context, orderId, commonLv, this);
    }

    @Override
    public void showToast(String str) {
        view.showToast(str);
    }

    /**
     * The car model string goes to view.getCarModel with its flag, under the request's name rather
     * than the callback's.
     */
    @Override
    public void getCarModelState(boolean bo, String carModel) {
        view.getCarModel(bo, carModel);
    }

    @Override
    public void queryOrderDetailState(boolean bo, OrderDetailEntity entity) {
        view.queryOrderDetail(bo, entity);
    }
}
