/*
 * Declares interfaces for an order detail screen: resolving a car model name from a model id, and
 * querying detail by order number. queryOrderDetail also hands a ListView to both the presenter
 * and the model, so the model side receives a UI widget. Results come back as a flag with a model
 * name or an OrderDetailEntity.
 */
package com.nornedex.jfduser.index.Contract;

import android.content.Context;
import android.widget.ListView;

import com.nornedex.entity.OrderDetailEntity;

public class OrderDetailContract {
    public interface OrderDetailModel{
        void getCarModel(Context context,String modelId,ICallBack callBack);
        void queryOrderDetail(Context context, String orderNumber,ListView listView,ICallBack callBack);
    }
    public interface OrderDetailPresenter{
        void getCarModel(Context context,String modelId);
        void queryOrderDetail(Context context, String orderNumber,ListView listView);
    }
    public interface OrderDetailView{
        void getCarModel(boolean isGetCarModel,String model);
        void queryOrderDetail(boolean isQueryOrderDetail,OrderDetailEntity orderDetailEntity);
        void showToast(String message);
    }
    public interface ICallBack{
        void getCarModelState(boolean isGetCarModel,String model);
        void queryOrderDetailState(boolean isQueryOrderDetail,OrderDetailEntity orderDetailEntity);
        void showToast(String message);

    }
}
