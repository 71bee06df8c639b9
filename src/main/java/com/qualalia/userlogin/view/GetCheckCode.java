/*
 * Second step of the forgotten-password flow: it reads the phone from the "phone" extra and
 * requests an SMS code as soon as it is created. The next tap sends that phone and the typed code
 * to checkPhone. A true checkPhone opens SetNewPassword with the same phone and finishes this
 * screen, so back skips it.
 */
package com.qualalia.userlogin.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.nornedex.resource.EditBar;
import com.nornedex.utils.ToastUitls;
import com.qualalia.userlogin.R;
import com.qualalia.userlogin.contract.GetPhoneCodeContract;
import com.qualalia.userlogin.presenter.GetPhoneCodePresenterImpl;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class GetCheckCode extends AppCompatActivity implements View.OnClickListener, GetPhoneCodeContract.GetPhoneCodeView {

    private Button next;
    private EditBar codeBar;
    private String phone;
    private GetPhoneCodeContract.GetPhoneCodePresenter presenter;
    /**
     * Reused across attempts; class and extra are overwritten on each success.
     */
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_code);
        getWindow().setBackgroundDrawable(null);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());

        initWidget();
        presenter = new GetPhoneCodePresenterImpl(this, this);
        phone = getIntent().getStringExtra("phone");
        // The automatic request uses phone and presenter, so it must come after both are set
        // above.
        getcheckCode();
    }

    //获取手机验证码
    private void getcheckCode() {
        presenter.getCode(this, phone);
    }

    private void initWidget() {
        next = (Button) findViewById(R.id.get_checkcode_next);
        next.setOnClickListener(this);
        codeBar = (EditBar) findViewById(R.id.codeBar);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.get_checkcode_next) {
            // An empty code is stopped here; anything else goes to the presenter unchecked.
            if (TextUtils.isEmpty(codeBar.getContent())) {
                ToastUitls.showShortToast(this, "验证码不能为空");
            } else {
                presenter.checkPhone(this, phone, codeBar.getContent());
            }
        }
    }

    /**
     * The result of the automatic request is not acted on; this screen has no resend control or
     * countdown.
     */
    @Override
    public void getCode(boolean b) {

    }

    @Override
    public void checkPhone(boolean b) {
        if (b) {
            intent.setClass(this, SetNewPassword.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUitls.showShortToast(GetCheckCode.this, msg);
    }
}
