/*
 * Contract for the city picker. The presenter asks the model, the model answers through CallBack,
 * and the presenter relays that answer to the view through getData.
 */
package com.nornedex.opencity;

import android.content.Context;

import com.nornedex.utils.entity.CityEntity;

import java.util.List;

public interface CityContract {
    interface CityModel{
        void queryCity(Context context,CityContract.CallBack callBack);
    }
    interface CityVidew{
        void showToast(String errorMsg);
        void getData(boolean isByte,List<CityEntity> array);
    }
    interface CityPresenter{
        void queryCity();
    }
    interface CallBack{
        void state(boolean isSucceed,List<CityEntity> array);
    }
}
