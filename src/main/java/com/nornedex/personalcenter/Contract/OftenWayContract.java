/*
 * Contract for listing frequently used ways: one query returning OrderEntity items. The model's
 * queryWay adds an ICallBack, and its results, navigation included, have the same signatures as
 * the view's three methods.
 */
package com.nornedex.personalcenter.Contract;

import android.content.Context;

import com.nornedex.entity.OrderEntity;

import java.util.List;

public class OftenWayContract {


    /**
     * 回调方法
     */
    public interface ICallBack {
        void queryWay(boolean tag, List<OrderEntity> way);

        void showToast(String toast);

        /**
         * Passes the target class only, with no payload.
         */
        void navigation(Class tag);
    }

    /**
     * 触发事件
     */

    public interface OftenWayPresenter {
        void queryWay(Context context);
    }

    /**
     * 展示界面
     */
    public interface OftenWayView {
        void queryWay(boolean tag, List<OrderEntity> way);

        void showToast(String toast);

        void navigation(Class tag);
    }


    /**
     * 业务逻辑
     */
    public interface OftenWayModel {
        void queryWay(Context context, ICallBack iCallBack);

    }
}
