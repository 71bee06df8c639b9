/*
 * Sets a new password for the number passed in the phone extra. The confirm button checks that the
 * field is not empty, then hands the phone and password to SetNewPasswdPresenterImpl. The
 * presenter answers through showToast and submit, and submit(true) restarts the login screen in a
 * fresh task.
 */
package com.qualalia.userlogin.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nornedex.resource.EditBar;
import com.nornedex.utils.ToastUitls;
import com.githang.statusbar.StatusBarCompat;
import com.qualalia.userlogin.R;
import com.qualalia.userlogin.contract.SetNewPasswdContract;
import com.qualalia.userlogin.presenter.SetNewPasswdPresenterImpl;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

/*
* 输入新的密码页面
* */
public class SetNewPassword extends AppCompatActivity implements View.OnClickListener,SetNewPasswdContract.SetNewPasswdView {
    private EditBar passwdBar;
    private Button confirm;
    private Intent intent=new Intent();
    private String phone;
       private SetNewPasswdContract.SetNewPasswdPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        getWindow().setBackgroundDrawable(null);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        initWidget();
        presenter=new SetNewPasswdPresenterImpl(this,this);
        // Read in onCreate, before any click can happen, so submit always sees the value; it is
        // null if the extra is missing.
        phone=getIntent().getStringExtra("phone");
    }

    private void initWidget(){
        passwdBar=findViewById(R.id.passwdBar);
        confirm=findViewById(R.id.set_pass_confirm);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.set_pass_confirm) {
                // Only emptiness is checked; no length or strength rule applies here.
                if(TextUtils.isEmpty(passwdBar.getContent())){
                    ToastUitls.showShortToast(this,"密码不能为空");
                }else{
                   presenter.submit(this,phone,passwdBar.getContent());
                }
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submit(boolean b) {
        // A false result leaves the user on this screen so they can try again.
        if(b) {
            intent.setClass(this, PhoneNumberLogin.class);
            // NEW_TASK combined with CLEAR_TASK empties the task before the login screen starts,
            // so pressing back from it does not lead to the password reset steps.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
