/*
 * Declares interfaces for adding an OrderEntity.SendAddr, looking up a city by name, and running
 * queryOftenAddr by phone. Besides flag results, the view and ICallBack both declare
 * navigation(Class), which takes a target class. queryOftenAddr results return as a List of
 * OrderEntity.GetAddr.
 */
package com.nornedex.jfduser.index.Contract;

import android.content.Context;

import com.nornedex.entity.OrderEntity;

import java.util.List;

public class SelectAddressContract {
    public interface SelectAddressModel{
        void addAddr(Context context, OrderEntity.SendAddr sendAddr,ICallBack callBack);
        void getCity(Context context,String cityname,ICallBack callBack);
        void queryOftenAddr(Context context,String phone,ICallBack callBack);
    }
    public interface SelectAddressPresenter{
        void addAddr(Context context, OrderEntity.SendAddr sendAddr);
        void getCity(Context context, String cityname);
        void queryOftenAddr(Context context,String phone);
    }
    public interface SelectAddressView{
        void addAddr(boolean isAddAddr);
        void getCity(boolean isGetCity);
        void showToast(String message);
        void navigation(Class clazz);
        void queryOftenAddr(boolean isQueryOftenAddr,List<OrderEntity.GetAddr> getAddrlist);
    }
    public interface ICallBack{
        void addAddrState(boolean isAddAddr);
        void getCityState(boolean isGetCity);
        /**
         * Named showTost here while the view uses showToast, so implementations must match this
         * exact name.
         */
        void showTost(String message);
        void navigation(Class clazz);
        void queryOftenAddrState(boolean isQueryOftenAddr,List<OrderEntity.GetAddr> getAddrlist);
    }
}
