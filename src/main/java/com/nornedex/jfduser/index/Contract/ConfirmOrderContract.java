/*
 * Defines the interfaces for an order confirmation screen: looking up a car model name by id, and
 * turning order JSON plus a goods name and amount into a ConfirmOrderEntity. Model methods add an
 * ICallBack, and the view and ICallBack report a flag with the name or the entity.
 */
package com.nornedex.jfduser.index.Contract;

import android.content.Context;

import com.nornedex.entity.ConfirmOrderEntity;

public class ConfirmOrderContract {
    public interface ConfirmOrderModel{
        void getCarModel(Context context,String modelid,ICallBack callBack);
        /**
         * The resulting entity combines the parsed data with goodname and money as given.
         */
        void showData(Context context, String data,String goodname,String money,ICallBack callBack);
    }
    public interface ConfirmOrderPresenter{
        /**
         * The String returned for getCarModel is the model name that matches modelid.
         */
        void getCarModel(Context context,String modelid);
        void showData(Context context, String data,String goodname,String money);
    }
    public interface ConfirmOrderView{
        void getCarModel(boolean isGetCarModel,String model);
        void showData(boolean isShowData,ConfirmOrderEntity confirmOrderEntity);
        void showToast(String message);
    }
    public interface ICallBack{
        void getCarModelState(boolean isGetCarModel,String model);
        void showDataState(boolean isShowData,ConfirmOrderEntity confirmOrderEntity);
        void showToast(String message);
    }
}
