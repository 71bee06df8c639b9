/*
 * Changes the account's phone number. Tapping the code text starts a 60-second countdown and calls
 * the presenter's checkPhone with the new number. Submit sends the number and code to
 * checkSmsCode. Results come back through checkPhone, which stops the countdown when both flags
 * are true, and logout, which ends the session on success. timeCount is shared by the click
 * handler that creates it, checkPhone and onDestroy.
 */
package com.qualalia.userlogin.view;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.rxbus.RxBus;
import com.github.mzule.activityrouter.router.Routers;
import com.nornedex.resource.EditBar;
import com.nornedex.resource.TopBar;
import com.nornedex.utils.ToastUitls;
import com.githang.statusbar.StatusBarCompat;
import com.qualalia.userlogin.R;
import com.qualalia.userlogin.contract.NewPhoneContract;
import com.qualalia.userlogin.presenter.NewPhonePresenterImpl;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class NewPhone extends AppCompatActivity implements View.OnClickListener, NewPhoneContract.NewPhoneModelView {

    private EditBar codeBar;
    private Button submit;
    private TopBar topBar;
    private View view;
    private TextView title;
    /**
     * Null until the first code tap; each accepted tap replaces it with a new timer.
     */
    private TimeCount timeCount;

    private EditBar phoneBar;
    private NewPhoneContract.NewPhonePresenter presenter;


    private void init() {
        // Every widget is looked up inside the contentView container rather than the whole window.
        view = (View) findViewById(R.id.contentView);
        title = (TextView) view.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        topBar = (TopBar) view.findViewById(R.id.topbar);
        topBar.setTitleCenter("修改手机");
        phoneBar = (EditBar) view.findViewById(R.id.phoneBar);
        phoneBar.setClearClickListener();
        codeBar = (EditBar) view.findViewById(R.id.codeBar);
        submit = (Button) view.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        codeBar.setCodeTextCliclListener(new CodeTextClick());
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        getWindow().setBackgroundDrawable(null);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));

        init();

        presenter = new NewPhonePresenterImpl(this,this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {
            // The phone is checked before the code, so with both empty only the phone prompt
            // shows.
            if (TextUtils.isEmpty(phoneBar.getContent()))
            {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(codeBar.getContent()))
            {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            }
            else
            {
                presenter.checkSmsCode(this,phoneBar.getContent(),codeBar.getContent());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise update codeBar after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    //获取验证码
    class CodeTextClick implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(phoneBar.getContent())) {
                ToastUitls.showShortToast(NewPhone.this, "请输入手机号");
            } else {
                // The countdown starts as soon as the request is made, not after the presenter
                // reports success; click handlers already run on the UI thread, so runOnUiThread
                // runs this at once, before checkPhone is called.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timeCount = new TimeCount(60000, 1000);
                        timeCount.start();
                    }
                });
                presenter.checkPhone(NewPhone.this,phoneBar.getContent());
            }
        }
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Size 15 is set both here and in onFinish, so the code text keeps one size through
            // the whole cycle.
            codeBar.setCodeTextSize(15);
            codeBar.setCodeTextColor(Color.parseColor("#666666"));
            codeBar.setCodeText("重新获取(" + millisUntilFinished / 1000 + ")");
            codeBar.setCodeTextClickble(false);

        }

        @Override
        public void onFinish() {
            codeBar.setCodeTextSize(15);
            codeBar.setCodeText("获取验证码");
            codeBar.setCodeTextColor(Color.parseColor("#FFBD1E"));
            codeBar.setCodeTextClickble(true);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUitls.showShortToast(this,msg);
    }

    /**
     * After the number is changed the session has ended: as the settings' logout does, the login
     * flag is cleared, the login route opens and this screen closes. The SMS callbacks have no
     * effect on this screen.
     */
    @Override
    public void logout(boolean b) {
        if (b) {
            Routers.open(this, "nornedex://login");
            // Posted with the "update" tag, so it reaches subscribers registered for that tag
            // rather than untagged ones.
            RxBus.getDefault().post("finish", "update");
            this.finish();
            // The flag is still written after finish(), which only schedules the close; commit
            // writes it synchronously before the method returns.
            SharedPreferences.Editor editor = getSharedPreferences("jfduser", MODE_PRIVATE).edit();
            editor.putBoolean("isLogin", false);
            editor.commit();
        }
    }

    @Override
    public void checkSmsCode(boolean b) {

    }

    @Override
    public void getSmsCode(boolean b) {

    }

    @Override
    public void checkPhone(boolean success, boolean exist) {
        // The running countdown is cancelled only when both flags are true. CountDownTimer.cancel
        // does not call onFinish, so onFinish is called to make the code text ready again.
        if (success && exist)
        {
            timeCount.cancel();
            timeCount.onFinish();
        }
    }
}
