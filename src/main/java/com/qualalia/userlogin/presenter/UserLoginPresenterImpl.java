/*
 * Presenter of the main login screen, wired to UserLoginModelmpl. Each request passes the caller's
 * context and this object to the model. The model reports through state, which shows a toast, and
 * through navigation, which asks the view to open another screen with a BindEntity. aliylogin
 * needs an Activity because the model builds the Alipay AuthTask on it and posts UI updates
 * through it.
 */
package com.qualalia.userlogin.presenter;

import android.app.Activity;
import android.content.Context;

import com.qualalia.userlogin.BindEntity;
import com.qualalia.userlogin.contract.UserLoginContract;
import com.qualalia.userlogin.model.UserLoginModelmpl;

public class UserLoginPresenterImpl implements UserLoginContract.UserLoginPresenter,UserLoginContract.ICallBack{

    private UserLoginContract.UserLoginView userLoginView;
    private Context context;
    private UserLoginContract.UserLoginModel userLoginModel;


    public UserLoginPresenterImpl(Context context, UserLoginContract.UserLoginView userLoginView) {
        this.userLoginView = userLoginView;
        this.context = context;
        userLoginModel = new UserLoginModelmpl();

    }



    @Override
    public void getPhoneCode(Context context,String phonenumber) {
        userLoginModel.getPhoneCode(context,phonenumber,this);
    }


    @Override
    public void login(Context context,String phone, String smsCode) {
        userLoginModel.login(context,phone,smsCode,this);
    }



    // QQ登陆
    @Override
    public void qqlogin(Activity context) {
        userLoginModel.qqlogin(context,this);
    }


    // 微信登陆
    @Override
    public void wxlogin(Activity context) {
        userLoginModel.wxlogin(context,this);
    }


    // 支付宝登陆
    @Override
    public void aliylogin(Activity context) {
        userLoginModel.aliylogin(context,this);
    }


    // 网络验证第三方登陆
    @Override
    public void checkBindQQWx(Context context,BindEntity bindEntity) {
        // The model also calls this check itself after Alipay succeeds; calling it here sends the
        // given entity straight to the server.
        userLoginModel.checkBindQQWx(context,bindEntity,this);
    }






    @Override
    public void state(boolean state, String msg) {
        // Success and failure both become a toast of msg; on success the model itself handles
        // navigation to the main screen.
        if(state){
            userLoginView.showToast(msg);
        }else{
            userLoginView.showToast(msg);
        }

    }

    @Override
    public void navigation(Class cls,BindEntity bindEntity) {

        // Reached from checkBindQQWx on code 0004, which passes the BindPhone class and the entity
        // on to the view.
        userLoginView.navigation(cls,bindEntity);
    }



}
