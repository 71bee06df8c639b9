/*
 * Lets the user pick Alipay or WeChat for an order and pay for it, then closes with a result for
 * the calling screen. onCreate reads the amount and order code from the launching intent, and two
 * row listeners keep exactly one method checked. The submit click hands the order to the
 * presenter, which answers through the view callbacks. WeChat results come back as RxBus events
 * tagged "wx". A confirmed payment shows a custom toast, and the page closes only once that toast
 * leaves the screen.
 */
package com.nornedex.jfduser.index.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.rxbus.RxBus;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.Contract.OrderPayTypeContract;
import com.nornedex.jfduser.index.presenter.OrderPayTypePresenterImpl;
import com.nornedex.resource.PayTypeItemBar;
import com.nornedex.resource.TopBar;
import com.nornedex.utils.ToastUitls;
import com.nornedex.utils.ToastUtils;
import com.githang.statusbar.StatusBarCompat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class OrderPayType extends AppCompatActivity implements View.OnClickListener,
        OrderPayTypeContract.OrderPayTypeView {

    private OrderPayTypeContract.OrderPayTypePresenter presenter;
    private PayTypeItemBar aliyBar;
    private PayTypeItemBar wxBar;
    private TextView show_money;
    /**
     * Result intent reused by the back arrow, the back key and the toast-detach handler. Each sets
     * "msg" and returns result code 0, so the caller tells a cancel ("nothing") from a payment
     * ("finish") only by this extra.
     */
    private Intent intent = new Intent();
    private TopBar topBar;
    private Button submit;
    private String money, orderCode;
    private ToastUtils toast;
    private IWXAPI api;

    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_type);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(OrderPayType.this, Color.parseColor("#ffffff"));

        init();
        presenter = new OrderPayTypePresenterImpl(this, OrderPayType.this);

        // This local shadows the field: it is the launching intent, while the field stays the
        // result intent.
        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        orderCode = intent.getStringExtra("orderCode");
        // Falls back to 0 when the caller passes no status.
        status = intent.getIntExtra("status", 0);

        show_money.setText("￥" + money);
        // init has already checked aliyBar, so this holds on first creation and labels the button
        // with the Alipay amount.
        if (aliyBar.checkBoxIsChecked()) {
            submit.setText("支付宝支付 ￥" + money);
        }
        // Handles RxBus events with the "wx" tag. "-2" shows a failure toast, "0" asks the
        // presenter to verify the payment, and any other value is ignored.
        RxBus.getDefault().subscribe(this, "wx", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String mon) {
                switch (mon) {
                    case "-2":
                        ToastUtils.getInstance(OrderPayType.this).showShortToast("支付失败");
                        break;
                    case "0":
                        presenter.checkWXPay(OrderPayType.this);
                        break;
                }

            }
        });
    }

    private void init() {
        aliyBar = (PayTypeItemBar) findViewById(R.id.aliybar);
        wxBar = (PayTypeItemBar) findViewById(R.id.wxbar);
        // Preselecting Alipay means a method is checked from the start, so the "choose a payment
        // method" toast only shows if a bar is later cleared some other way.
        aliyBar.setPayCheckBox(true);
        show_money = (TextView) findViewById(R.id.show_money);
        submit = (Button) findViewById(R.id.pay_submit);
        submit.setOnClickListener(this);
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setLeftImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("msg", "nothing");
                setResult(0, intent);
                OrderPayType.this.finish();
            }
        });

        // The same listener type goes on both the check box and the whole bar, so a tap anywhere
        // on a row selects that method.
        aliyBar.setPayCheckBoxClickListener(new AliyBarCheckBoxClicklListener());
        aliyBar.setOnClickListener(new AliyBarCheckBoxClicklListener());
        wxBar.setPayCheckBoxClickListener(new WXBarCheckBoxClickListener());
        wxBar.setOnClickListener(new WXBarCheckBoxClickListener());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pay_submit) {
            if (aliyBar.checkBoxIsChecked() || wxBar.checkBoxIsChecked()) {
                // Alipay takes precedence if both were somehow checked; the row listeners normally
                // keep only one checked.
                if (aliyBar.checkBoxIsChecked()) {
                    presenter.AliyPay(OrderPayType.this,orderCode);
                } else if (wxBar.checkBoxIsChecked()){
                    // A new WeChat API object, with a null app id, is created on each click and
                    // passed to the presenter along with the order code.
                    api = WXAPIFactory.createWXAPI(OrderPayType.this,null);
                    presenter.WXPay(OrderPayType.this,orderCode,api);
                }
            } else {
                ToastUitls.showLongToast(OrderPayType.this, "请选择支付方式");
            }
        }
    }

    @Override
    public void aliyPay(boolean boo) {
        // A true start result leads to a verification request, whose answer comes back through
        // checkAliyPay.
        if (boo) {
            presenter.checkAliypay(OrderPayType.this);
        }
    }

    @Override
    public void wxPay(boolean isOpenWxApp) {
    }

    @Override
    public void checkAliyPay(boolean boo) {
        // Only a confirmed payment shows the success toast; false does nothing here, so the page
        // stays open.
        if (boo)
            toast();
    }

    @Override
    public void checkWXPay(boolean boo) {
        // Reached after a "0" event on the "wx" tag; on true it shows the same toast as the Alipay
        // path, which then closes the page.
        if (boo)
            toast();
    }

    @Override
    public void showToast(String msg) {
        android.widget.Toast.makeText(OrderPayType.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 自定义toast
     */
    public void toast() {
        Toast toast = new Toast(this);
        View view = LayoutInflater.from(this).inflate(R.layout.aliypay_weixinpay_view, null);
        ScreenAdapterTools.getInstance().loadView(view);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        View toastView = toast.getView();
        // 提示消失后返回结果并关闭页面
        toastView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Log.d("--onattach", "onViewAttachedToWindow");
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // "finish" here, versus "nothing" from the back paths, is how the caller learns
                // that payment succeeded.
                Log.d("--onattach", "onViewDetachedFromWindow");
                intent.putExtra("msg", "finish");
                setResult(0, intent);
                OrderPayType.this.finish();
            }
        });
    }


    /**
     * Checks Alipay, clears WeChat and relabels the button with the amount;
     * WXBarCheckBoxClickListener mirrors this for WeChat.
     */
    class AliyBarCheckBoxClicklListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            aliyBar.setPayCheckBox(true);
            wxBar.setPayCheckBox(false);
            submit.setText("支付宝支付 ￥" + money);
        }
    }

    class WXBarCheckBoxClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            wxBar.setPayCheckBox(true);
            aliyBar.setPayCheckBox(false);
            submit.setText("微信支付 ￥" + money);
        }
    }

    /**
     * Back reports "nothing" and closes the page. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent.putExtra("msg", "nothing");
            setResult(0, intent);
            OrderPayType.this.finish();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Matches the subscribe in onCreate, so a closed screen no longer answers WeChat results.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
