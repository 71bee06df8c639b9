/*
 * Declares the interfaces for the driver comment flow: querying driver info for an OrderEntity and
 * submitting a DriverCommentEntity. Each presenter method is the model method minus its ICallBack.
 * The view and ICallBack share identical signatures, so their methods line up one to one.
 */
package com.nornedex.jfduser.index.Contract;

import android.content.Context;

import com.nornedex.entity.DriverCommentEntity;
import com.nornedex.entity.DriverInfoEntity;
import com.nornedex.entity.OrderEntity;

public class DriverCommentContract {
        public interface DriverCommentModel{
            void queryInfo(Context context, OrderEntity orderEntity,ICallBack callBack);
            void submit(Context context, DriverCommentEntity driverCommentEntity,ICallBack callBack);
        }
        public interface DriverCommentPresenter{
            void queryInfo(Context context, OrderEntity orderEntity);
            void submit(Context context, DriverCommentEntity driverCommentEntity);

        }
        public interface DriverCommentView{
            void queryInfo(boolean isQueryInfo,DriverInfoEntity driverInfoEntity);
            void submit(boolean isSubmit);
            void showToast(String message);
        }
        public interface ICallBack{
            void queryInfo(boolean isQueryInfo,DriverInfoEntity driverInfoEntity);
            void submit(boolean isSubmit);
            void showToast(String message);
        }
}
