/*
 * Phone-and-password login screen. It checks the agreement box and the two fields locally, then
 * hands the login to PhoneNumberLoginPresenterImpl, which reports back through showToast,
 * navigation and loginstate. When the phone field reaches 11 characters, the presenter's
 * checkPasswd runs with the current password. Other links switch to code login or password
 * recovery, or open the agreement pages. A "finish" string posted on RxBus closes the screen from
 * elsewhere.
 */
package com.qualalia.userlogin.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.rxbus.RxBus;
import com.nornedex.resource.EditBar;
import com.nornedex.utils.ToastUitls;
import com.githang.statusbar.StatusBarCompat;
import com.github.mzule.activityrouter.router.Routers;
import com.qualalia.userlogin.R;
import com.qualalia.userlogin.contract.PhoneNumberLoginContract;
import com.qualalia.userlogin.presenter.PhoneNumberLoginPresenterImpl;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

/*
* 手机号密码登录页面
* */
public class PhoneNumberLogin extends AppCompatActivity implements View.OnClickListener,PhoneNumberLoginContract.PhoneNumberLoginView {
    private EditBar phoneBar;
    private EditBar passwdBar;
    private Button ok_login;
    private CheckBox agree;
    /**
     * Created in onCreate after the widgets; both the text watcher and the login click go through
     * it.
     */
    private PhoneNumberLoginContract.PhoneNumberLoginPresenter phoneNumberLoginPresenter;
    private TextView checkCodeLogin,forgetPassword,serviceAgree,privateAgree;
    /**
     * Shared by every navigation branch; only the ChangePassword route adds the phone extra to it.
     */
    private Intent intent=new Intent();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_login);
        getWindow().setBackgroundDrawable(null);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        initwidget();
        // The agreement box starts ticked, so login passes the agreement check without the user
        // touching it.
        agree.setChecked(true);
        phoneNumberLoginPresenter=new PhoneNumberLoginPresenterImpl(this,this);
        // Any component can post the string finish on the default bus to close this screen; other
        // strings are ignored.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String event) {
                if(event.equals("finish")){
                    finish();
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Unregistering removes this activity from the bus, so no later event reaches a destroyed
        // screen.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initwidget(){
        agree=findViewById(R.id.checkbox_agree);
        ok_login=findViewById(R.id.ok_login);
        ok_login.setOnClickListener(this);
        checkCodeLogin=findViewById(R.id.check_phonenumber_login);
        checkCodeLogin.setOnClickListener(this);
        forgetPassword=findViewById(R.id.forgot_passwd);
        forgetPassword.setOnClickListener(this);

        serviceAgree=findViewById(R.id.serviceAgree);
        serviceAgree.setOnClickListener(this);
        privateAgree=findViewById(R.id.privateAgree);
        privateAgree.setOnClickListener(this);

        phoneBar=findViewById(R.id.phoneBar);
        passwdBar=findViewById(R.id.passwdBar);
        passwdBar.setClearClickListener();
        // Masks the characters typed into the password field.
        passwdBar.setContentInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD, PasswordTransformationMethod.getInstance());
        phoneBar.setContentTextChangeListener(new TextWather());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok_login) {
              // Checks run in order: the agreement box first, then both fields non-empty. The
              // presenter is called only when all of them pass.
              if(!agree.isChecked()){
                  ToastUitls.showShortToast(this,"您必须同意协议才能登录");
              }else{
                  if(TextUtils.isEmpty(phoneBar.getContent())||TextUtils.isEmpty(passwdBar.getContent())){
                      ToastUitls.showShortToast(this,"手机号或密码不能为空");
                  }else{
                      phoneNumberLoginPresenter.pwlogin(this,phoneBar.getContent(),passwdBar.getContent());
                  }
              }
        } else if (id == R.id.serviceAgree) {
                // The agreement pages are bundled HTML assets, opened through the router's agree
                // route with the asset file URL as its parameter.
                Routers.open(this,"nornedex://agree?url=file:///android_asset/吉蜂达即配-用户服务协议.html");
        } else if (id == R.id.privateAgree) {
                Routers.open(this,"nornedex://agree?url=file:///android_asset/吉蜂达-个人信息保护及隐私政策.html");
        } else if (id == R.id.check_phonenumber_login) {
                // Switching to code login or password recovery finishes this screen instead of
                // leaving it on the back stack.
                intent.setClass(this,UserLogin.class);
                startActivity(intent);
                finish();
        } else if (id == R.id.forgot_passwd) {
                intent.setClass(this,FoundPasswd.class);
                startActivity(intent);
                finish();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUitls.showShortToast(this,msg);
    }

    @Override
    public void navigation(Class clazz,String phone) {
        // Only a ChangePassword target is handled, with the phone passed in the phone extra; any
        // other class passed here is ignored.
        if(clazz==ChangePassword.class){
            intent.setClass(this,clazz);
            intent.putExtra("phone",phone);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void loginstate(boolean b) {
        // A false result does nothing here; true opens the login route and closes this screen.
        if(b){
            Routers.open(this,"coagen://login");
            finish();
        }
    }

    class  TextWather implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            // Fires on every edit that leaves exactly 11 characters, so typing the 11th digit,
            // pasting a full number or deleting back down to 11 all trigger the check. The
            // password may still be empty at that point.
            if(s.length()==11){
                phoneNumberLoginPresenter.checkPasswd(PhoneNumberLogin.this,s.toString(),passwdBar.getContent());
            }
        }
    }
}
