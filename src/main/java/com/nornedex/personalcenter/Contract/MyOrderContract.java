package com.nornedex.personalcenter.Contract;

import android.content.Context;

import com.nornedex.entity.OrderEntity;

import java.util.List;

/**
 * Contract for the order lists. Each operation delivers a whole list of OrderEntity objects.
 */
public class MyOrderContract {

    /**
     * 回调方法
     */
    public interface ICallBack {
        void orderOpinionState(boolean tag, List<OrderEntity> order);

        /**
         * Adds the order count and amount to the list. These are the only order results that
         * carry extra values.
         */
        void orderDoneState(boolean tag, List<OrderEntity> order, int total, double bounus);

        void orderCancelState(boolean tag, List<OrderEntity> order);

        void showToast(String toast);
    }

    /**
     * 触发事件
     */

    public interface MyOrderPresenter {
        void orderOpinion(Context context);

        /**
         * The start and end dates are passed through to the model unchanged.
         */
        void orderDone(Context context, String startTime, String endTime);

        void orderCancel(Context context);

    }

    /**
     * 展示界面
     */
    public interface MyOrderView {
        void orderOpinion(boolean tag, List<OrderEntity> order);

        void orderDone(boolean tag, List<OrderEntity> order, int total, double bounus);

        void orderCancel(boolean tag, List<OrderEntity> order);

        void showToast(String toast);
    }


    /**
     * 业务逻辑
     */
    public interface MyOrderModel {
        void orderOpinion(Context context, ICallBack iCallBack);

        void orderDone(Context context, String startTime, String endTime, ICallBack iCallBack);

        void orderCancel(Context context, ICallBack iCallBack);
    }
}
