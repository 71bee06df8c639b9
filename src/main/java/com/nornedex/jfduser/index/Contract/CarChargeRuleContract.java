/*
 * Groups the interfaces for loading city, car model and price data for charge rules. Each
 * presenter method mirrors a model method minus the ICallBack. The view and ICallBack declare
 * matching result methods that carry a success flag plus, where present, a car list or a
 * CarChargeEntity.
 */
package com.nornedex.jfduser.index.Contract;

import android.content.Context;

import com.nornedex.entity.CarChargeEntity;
import com.nornedex.entity.CarEntity;

import java.util.List;

public class CarChargeRuleContract {
    public interface CarChargeRuleModel{
        void getCity(Context context,String cityid,ICallBack callBack);
        void getCarInfo(Context context,ICallBack callBack);
        /**
         * Takes the same arguments as the presenter's getCarPrice, whose third parameter is named
         * cityid rather than city.
         */
        void getCarPrice(Context context,String modelid,String city,ICallBack callBack);
    }
    public interface CarChargeRulePresenter{
        void getCity(Context context,String cityid);
        void getCarInfo(Context context);
        void getCarPrice(Context context,String modelid,String cityid);
    }
    public interface CarChargeRuleView{
        void getCity(boolean isGetCity);
        void getCarInfo(boolean isGetCarInfo, List<CarEntity> carlist);
        void showToast(String message);
        void getCarPrice(boolean isGetCarInfo,CarChargeEntity carChargeEntity);
    }
    public interface ICallBack{
        void getCityState(boolean isGetCity);
        void getCarInfoState(boolean isGetCarInfo,List<CarEntity> carlist);
        void showToast(String message);
        void getCarPrice(boolean isGetCarInfo,CarChargeEntity carChargeEntity);
    }
}
