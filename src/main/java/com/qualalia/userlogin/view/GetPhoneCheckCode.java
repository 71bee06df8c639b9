/*
 * Verifies a phone number by SMS before opening ChangePassword. Tapping the code text sends the
 * number to the presenter's phoneRegist, and a true callback starts a 60-second countdown that
 * locks that text. Tapping submit sends phone and code to checkPhone. A true callback opens
 * ChangePassword with the value the presenter passes back and closes this screen. timeCount is
 * shared by the callback that creates it and onDestroy, which cancels it.
 */
package com.qualalia.userlogin.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nornedex.resource.EditBar;
import com.nornedex.utils.ToastUitls;
import com.githang.statusbar.StatusBarCompat;
import com.qualalia.userlogin.R;
import com.qualalia.userlogin.contract.GetPhoneCheckCodeContract;
import com.qualalia.userlogin.presenter.GetPhoneCheckCodePresenterImpl;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class GetPhoneCheckCode extends AppCompatActivity implements View.OnClickListener,
        GetPhoneCheckCodeContract.GetPhoneCheckView

{
    private EditBar phoneBar;
    private EditBar codeBar;
    private Button submit;
    private GetPhoneCheckCodeContract.GetPhoneCheckPresenter presenter;
    /**
     * Reused for each successful check; setClass and putExtra overwrite earlier values.
     */
    private Intent intent = new Intent();
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_phone_checkcode);
        getWindow().setBackgroundDrawable(null);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        initFindView();

        presenter = new GetPhoneCheckCodePresenterImpl(GetPhoneCheckCode.this, this);
    }

    private void initFindView() {
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        phoneBar = (EditBar) findViewById(R.id.phoneBar);
        phoneBar.setClearClickListener();
        codeBar = (EditBar) findViewById(R.id.codeBar);
        // The code text has its own listener, so the activity-wide onClick only handles submit.
        codeBar.setCodeTextCliclListener(new CodeTextClick());
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {
            // The phone is checked before the code, so with both empty only the phone message
            // shows.
            if (TextUtils.isEmpty(phoneBar.getContent())) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            }
            else if (TextUtils.isEmpty(codeBar.getContent())) {
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            }
            else {
                presenter.checkPhone(this, phoneBar.getContent(), codeBar.getContent());
            }
        }
    }

    class CodeTextClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(phoneBar.getContent())) {
                ToastUitls.showShortToast(GetPhoneCheckCode.this, "手机号不能为空");
            }else
                {
                presenter.phoneRegist(GetPhoneCheckCode.this,phoneBar.getContent());

            }
        }
    }

    @Override
    public void phoneRegist(boolean b) {
        // A new timer per success; onTick keeps the code text unclickable while it runs, and
        // onFinish re-enables it for the next request.
        if (b) {
            timeCount = new TimeCount(60000,1000);
            timeCount.start();
        }
    }

    @Override
    public void checkPhone(boolean b, String msg) {
        if (b) {
            intent.setClass(this, ChangePassword.class);
            // The presenter's second argument is forwarded as the "phone" extra for
            // ChangePassword.
            intent.putExtra("phone",msg);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so codeBar is not updated after the screen is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Required by the view contract; this screen takes no action on it.
     */
    @Override
    public void getCode(boolean b) {

    }

    @Override
    public void showToast(String msg) {
        ToastUitls.showShortToast(this, msg);
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Size 12 is set on each tick, and onFinish leaves size unchanged, so it stays 12
            // afterward.
            codeBar.setCodeTextSize(12);
            codeBar.setCodeTextColor(Color.parseColor("#666666"));
            codeBar.setCodeText("重新获取(" + millisUntilFinished / 1000 + ")");
            codeBar.setCodeTextClickble(false);

        }

        @Override
        public void onFinish() {
            codeBar.setCodeText("获取验证码");
            codeBar.setCodeTextColor(Color.parseColor("#FFBD1E"));
            codeBar.setCodeTextClickble(true);
        }
    }
}
