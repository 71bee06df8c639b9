/*
 * Connects the city view with a CityModelImpl it creates itself. queryCity hands this presenter to
 * the model as the callback. state forwards the model's flag and list unchanged to the view's
 * getData.
 */
package com.nornedex.opencity;

import android.content.Context;

import com.nornedex.utils.entity.CityEntity;

import java.util.List;

public class PresenterImpl implements CityContract.CityPresenter, CityContract.CallBack {
    private CityContract.CityVidew cityVidew;
    private CityContract.CityModel cityModel;
    private Context context;

    public PresenterImpl(Context context,CityContract.CityVidew cityVidew){
        this.cityVidew = cityVidew;
        cityModel = new CityModelImpl();
        this.context = context;
    }

    @Override
    public void state(boolean isSucceed, List<CityEntity> array) {
        // Both branches make the same call, so success and failure differ only in the flag passed
        // along.
        if (isSucceed){
            cityVidew.getData(isSucceed,array);
        }else {
            cityVidew.getData(isSucceed,array);
        }
    }
    @Override
    public void queryCity() {
        cityModel.queryCity(context,this);
    }
}
