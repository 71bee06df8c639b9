/*
 * Starts the forgotten-password flow. The typed phone number goes to the presenter's PhoneRegist.
 * On a true phoneRegist callback the number is forwarded to GetCheckCode under the "phone" extra.
 * This screen does not finish, so pressing back on the next screen returns here.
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
import com.githang.statusbar.StatusBarCompat;
import com.qualalia.userlogin.R;
import com.qualalia.userlogin.contract.FoundPasswdContract;
import com.qualalia.userlogin.presenter.FoundPasswdPresenterImpl;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class FoundPasswd extends AppCompatActivity implements View.OnClickListener, FoundPasswdContract.FoundPasswdView {

    private Button getCheckCode;
    private EditBar phoneBar;
    private FoundPasswdContract.FoundPasswdPresenter presenter;
    /**
     * One Intent reused for every successful callback; setClass and putExtra overwrite the
     * previous target and phone each time.
     */
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_passwd);
        getWindow().setBackgroundDrawable(null);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());

        initWidget();
        presenter = new FoundPasswdPresenterImpl(this, this);
    }

    private void initWidget() {
        phoneBar = (EditBar) findViewById(R.id.phoneBar);
        getCheckCode = (Button) findViewById(R.id.get_checkcode);
        getCheckCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.get_checkcode) {
            // Only emptiness is checked before the presenter is called.
            if (TextUtils.isEmpty(phoneBar.getContent())) {
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                presenter.PhoneRegist(this, phoneBar.getContent());
            }
        }
    }

    @Override
    public void phoneRegist(boolean b, String phone) {
        if (b) {
            intent.setClass(this, GetCheckCode.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(FoundPasswd.this, msg, Toast.LENGTH_SHORT).show();
    }
}
