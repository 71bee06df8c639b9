/*
 * Declares the model, presenter and view roles of the main screen. The presenter forwards each
 * request to the model with itself as the ICallBack. The model reports each result through that
 * callback, and the presenter relays it to the view. Every result carries a success flag alongside
 * its data.
 */
package com.nornedex.jfduser;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.CarEntity;

import java.io.File;
import java.util.List;

public class MainContract {
    public interface MainModel{
        void getCarInfo(Context context,ICallBack callBack);
        void getCarLocation(Context context,String modelid,String lati,String longi,ICallBack callBack);
        void updateVersion(Context context,ICallBack callBack);
    }
    public interface MainPresenter{
        void getCarInfo(Context context);
        void getCarLocation(Context context,String modelid,String lati,String longi);
        void updateVersion(Context context);
    }
    public interface MainView{
        void getcarInfo(boolean flag,List<CarEntity> carlist);
        void getcarLocation(boolean flag,List<JSONObject> jsonObjects);
        void updateVersion(boolean flag,File file);
    }
    public interface ICallBack{
        void getCarInfo(boolean flag,List<CarEntity> carlist);
        void getcarLocation(boolean flag,List<JSONObject> jsonObjects);
        void updateVersion(boolean flag,File file);
    }
}
