/*
 * Final step of a password change: the phone comes from the "phone" extra, and a confirm tap sends
 * that phone and the typed password to the presenter. The presenter answers through submit and
 * showToast. A true submit closes the screen; a false one keeps it open with the typed password
 * still in place.
 */
package com.qualalia.userlogin.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.nornedex.resource.EditBar;
import com.nornedex.utils.ToastUitls;
import com.githang.statusbar.StatusBarCompat;
import com.qualalia.userlogin.R;
import com.qualalia.userlogin.contract.ChangePasswordContract;
import com.qualalia.userlogin.presenter.ChangePasswordPresenterImpl;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class ChangePassword extends AppCompatActivity implements View.OnClickListener, ChangePasswordContract.ChangePasswordView {

    private View layout_2;
    private EditBar passwdBar;
    private Button confirm;
    private String phone;
    private ChangePasswordContract.ChangePasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        getWindow().setBackgroundDrawable(null);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        initWidget();
        presenter = new ChangePasswordPresenterImpl(this, this);
        // Read once here and reused unchanged for every submit attempt.
        phone = getIntent().getStringExtra("phone");
    }

    private void initWidget() {
        layout_2 = (View) findViewById(R.id.contentView);
        passwdBar = (EditBar) layout_2.findViewById(R.id.passwdBar);

        confirm = (Button) findViewById(R.id.set_pass_confirm);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button registers this listener, but the id check keeps any other view
        // from triggering a submit.
        if (view.getId() == R.id.set_pass_confirm) {
            // Only an empty password is rejected locally; no length or format rule is applied
            // here.
            if (TextUtils.isEmpty(passwdBar.getContent())) {
                ToastUitls.showShortToast(ChangePassword.this, "密码不能为空");
            } else {
                presenter.submit(this, phone, passwdBar.getContent());
            }
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUitls.showShortToast(ChangePassword.this, msg);
    }

    @Override
    public void submit(boolean b) {
        if (b) {
            finish();
        }
    }

}
