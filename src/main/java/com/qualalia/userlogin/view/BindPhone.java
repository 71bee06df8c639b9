/*
 * Lets the user attach a phone number to the bind record passed in under the "bind" extra. Tapping
 * the code text asks the presenter for an SMS code. Tapping submit builds a new BindEntity from
 * the record plus the typed phone and code, and hands it to the presenter. The presenter answers
 * through getSmsCode and bindPhone. A true getSmsCode starts a 60-second countdown on the code
 * text. A true bindPhone opens the main route, posts "finish" on RxBus and closes this screen.
 */
package com.qualalia.userlogin.view;

import android.content.Intent;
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
import com.nornedex.resource.EditBar;
import com.nornedex.resource.TopBar;
import com.githang.statusbar.StatusBarCompat;
import com.github.mzule.activityrouter.router.Routers;
import com.qualalia.userlogin.BindEntity;
import com.qualalia.userlogin.R;
import com.qualalia.userlogin.contract.BindPhoneContract;
import com.qualalia.userlogin.presenter.BindPhonePresenterImpl;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class BindPhone extends AppCompatActivity implements BindPhoneContract.BindPhoneView

{
    private EditBar phoneBar;
    private EditBar codeBar;
    private BindPhoneContract.BindPhonePresenter presenter;
    private View root;
    private TopBar topBar;
    private TextView title;
    private Button bindBtn;
    private Intent intent = new Intent();
    /**
     * Record read once in onCreate; its type, id, token, name and icon URL are copied into each
     * bind request, and the click handler reads it without a null check.
     */
    private BindEntity entity;
    /**
     * Rebuilt on every valid bind tap so each request carries the phone and code typed at that
     * moment, leaving the incoming record unchanged.
     */
    private BindEntity bindEntity;
    /**
     * Null until the first successful SMS request, then cancelled and cleared again in onDestroy.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        getWindow().setBackgroundDrawable(null);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());

        initFindView();

        // The presenter gets this activity twice: as the context for its work and as the view it
        // reports results to.
        presenter = new BindPhonePresenterImpl(this,this);

        entity = (BindEntity) getIntent().getSerializableExtra("bind");
    }

    private void initFindView() {
        root = (View)findViewById(R.id.rootview);
        phoneBar = (EditBar) root.findViewById(R.id.phoneBar);
        phoneBar.setClearClickListener();
        codeBar = (EditBar) root.findViewById(R.id.codeBar);
        topBar = (TopBar) root.findViewById(R.id.topbar);
        topBar.setTitleCenter("绑定手机");
        title = (TextView) root.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        bindBtn = (Button) root.findViewById(R.id.submit);

        //获取验证码
        codeBar.setCodeTextCliclListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; non-empty text of any format goes to the
                // presenter.
                if (TextUtils.isEmpty(phoneBar.getContent()))
                {
                    Toast.makeText(BindPhone.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    presenter.getSmsCode(BindPhone.this,phoneBar.getContent());
                }
            }
        });

        //绑定手机
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phoneBar.getContent())||TextUtils.isEmpty(codeBar.getContent()))
                {
                    Toast.makeText(BindPhone.this, "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // A fresh entity per tap, so a failed attempt followed by an edit never reuses
                    // stale phone or code values.
                    bindEntity = new BindEntity();
                    bindEntity.setType(entity.getType());
                    bindEntity.setId(entity.getId());
                    bindEntity.setToken(entity.getToken());
                    bindEntity.setName(entity.getName());
                    bindEntity.setIconUrl(entity.getIconUrl());
                    bindEntity.setPhone(phoneBar.getContent());
                    bindEntity.setCode(codeBar.getContent());
                    presenter.bindPhone(BindPhone.this,bindEntity);
                }
            }
        });
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(BindPhone.this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getSmsCode(boolean b) {
        // A false result leaves the code text as it was, so the user can tap it again at once.
        if (b)
        {
            // 60000 ms in 1000 ms steps; each tick shows the remaining whole seconds.
            timeCount = new TimeCount(60000,1000);
            timeCount.start();
        }
    }

    @Override
    public void bindPhone(boolean b) {
        if (b)
        {
           // Order matters: the main route opens first, then "finish" goes out so any subscriber
           // to that event can close itself, and this activity finishes last.
           Routers.open(this,"nornedex://main");
           RxBus.getDefault().post("finish");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls that would otherwise keep updating codeBar after
        // the activity is gone.
        if (timeCount != null)
        {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }


    /**
     * Inner, non-static class so its callbacks can reach codeBar: it locks the code text while
     * counting and restores label, size, colour and clickability on finish.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeBar.setCodeTextSize(14);
            codeBar.setCodeTextColor(Color.parseColor("#666666"));
            // Integer division drops the fraction, e.g. 45500 ms left shows 45.
            codeBar.setCodeText("重新获取(" + millisUntilFinished / 1000 + ")");
            codeBar.setCodeTextClickble(false);

        }

        @Override
        public void onFinish() {
            codeBar.setCodeText("获取验证码");
            codeBar.setCodeTextSize(14);
            codeBar.setCodeTextColor(Color.parseColor("#FFBD1E"));
            codeBar.setCodeTextClickble(true);
        }
    }

}
