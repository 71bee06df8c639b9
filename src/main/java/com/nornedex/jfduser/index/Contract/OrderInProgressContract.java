/*
 * Declares a single order list query, orderIn. The model reports through ICallBack.state and the
 * view through getData, each with a success flag and a List of OrderEntity.
 */
package com.nornedex.jfduser.index.Contract;

import android.content.Context;

import com.nornedex.entity.OrderEntity;

import java.util.List;

public class OrderInProgressContract {
    public interface OrderInProgressModel{
        void orderIn(Context context,ICallBack callBack);
    }
    public interface OrderInProgressPresenter{
        void orderIn(Context context);
    }
    public interface OrderInProgressView{
        void getData(boolean isGetData,List<OrderEntity> orderlist);
        void showToast(String message);
    }
    public interface ICallBack{
        void state(boolean isGetData,List<OrderEntity> orderlist);
        void showToast(String message);
    }
}
