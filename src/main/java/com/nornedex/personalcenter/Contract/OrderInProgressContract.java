/*
 * Contract for orders in progress: one presenter call, orderIn, whose model counterpart adds an
 * ICallBack. The callback's state delivers a flag and OrderEntity list with the same types as the
 * view's getData, and both sides have a showToast taking text.
 */
package com.nornedex.personalcenter.Contract;

import android.content.Context;

import com.nornedex.entity.OrderEntity;

import java.util.List;

public class OrderInProgressContract {

    /**
     * 回调方法
     */
    public interface ICallBack {
        void state(boolean tag, List<OrderEntity> order);

        void showToast(String toast);
    }

    /**
     * 触发事件
     */

    public interface OrderInProgressPresenter {
        void orderIn(Context context);
    }

    /**
     * 展示界面
     */
    public interface OrderInProgressView {
        void getData(boolean tag, List<OrderEntity> order);

        void showToast(String toast);
    }


    /**
     * 业务逻辑
     */
    public interface OrderInProgressModel {
        void orderIn(Context context, ICallBack iCallBack);
    }
}
