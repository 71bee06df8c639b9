/*
 * Lays out the contract for editing a saved way: submitting an EditWayEntity, deleting by id, and
 * showing an existing OrderEntity. The model mirrors each presenter call with an added ICallBack.
 * The callback's four results match the view's four methods in argument types, though deleteState
 * pairs with a view method named delete.
 */
package com.nornedex.personalcenter.Contract;

import android.content.Context;

import com.nornedex.entity.EditWayEntity;
import com.nornedex.entity.OrderEntity;

public class EditWayContract {

    /**
     * 回调
     */
    public interface ICallBack {
        void submitState(boolean tag);

        void deleteState(boolean tag);

        void showWayState(boolean tag, OrderEntity way);

        void showToast(String toast);
    }

    /**
     * 触发事件
     */

    public interface EditWayPresenter {
        void submit(Context context, EditWayEntity way);

        void delete(Context context, String wayId);

        /**
         * Takes no Context, unlike submit and delete; the way to show is passed in as an entity.
         */
        void showWay(OrderEntity way);
    }

    /**
     * 展示界面
     */
    public interface EditWayView {
        void submitState(boolean tag);

        void delete(boolean tag);

        void showWayState(boolean tag, OrderEntity way);

        void showToast(String toast);

    }


    /**
     * 业务逻辑
     */
    public interface EditWayModel {
        void submit(Context context, EditWayEntity way, ICallBack iCallBack);

        void delete(Context context, String wayId, ICallBack iCallBack);

        void showWay(OrderEntity way, ICallBack iCallBack);
    }
}
