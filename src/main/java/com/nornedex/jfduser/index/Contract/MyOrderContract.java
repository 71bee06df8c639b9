/*
 * Declares interfaces for three order list queries: orderCancel, orderDone and orderOpinion.
 * Presenter methods drop the model's ICallBack. The view and ICallBack report a flag with a List
 * of OrderEntity, and the orderDone result also carries an int total and a double bonus.
 */
package com.nornedex.jfduser.index.Contract;

import android.content.Context;

import com.nornedex.entity.OrderEntity;

import java.util.List;

public class MyOrderContract {
    public interface MyOrderModel{
        void orderCancel(Context context,ICallBack callBack);
        /**
         * Only this query is bounded by a start and end time; the interface passes the two strings
         * through as given and enforces no format.
         */
        void orderDone(Context context, String startTime,String endTime,ICallBack callBack);
        void orderOpinion(Context context,ICallBack callBack);
    }
    public interface MyOrderPresenter{
        void orderCancel(Context context);
        void orderDone(Context context, String startTime,String endTime);
        void orderOpinion(Context context);
    }
    public interface MyOrderView{
        void orderCancel(boolean isOrderCancel,List<OrderEntity> orderlist);
        /**
         * Besides the list, a done result carries the order count and amount for the view.
         */
        void orderDone(boolean isOrderDone,List<OrderEntity> orderlist,int total,double bonus);
        void orderOpinion(boolean isOrderOpinion,List<OrderEntity> orderlist);
        void showToast(String message);
    }
    public interface ICallBack{
        void orderCancelState(boolean isOrderCancel,List<OrderEntity> orderlist);
        void orderDoneState(boolean isOrderDone,List<OrderEntity> orderlist,int total,double bonus);
        void orderOpinionState(boolean isOrderOpinion,List<OrderEntity> orderlist);
        void showToast(String message);
    }
}
