/*
 * Bottom bar with a title, an amount label and a submit button. Only the (Context, AttributeSet)
 * constructor inflates the layout and binds the views, so every setter expects the view to have
 * been created from XML.
 */
package com.nornedex.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualalia.resource.R;

/**
 * @describe 底部订单金额选项栏
 */

public class ButtomOrderMoney extends RelativeLayout {
    private TextView leftTitle;
    private TextView money;
    private Button submit;
    public ButtomOrderMoney(Context context) {
        super(context);
    }

    public ButtomOrderMoney(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this RelativeLayout before the findViewById calls, because
        // those lookups search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.bottom_order_money,this);
        leftTitle = (TextView) findViewById(R.id.leftTitle);
        money = (TextView) findViewById(R.id.money);
        submit = (Button) findViewById(R.id.submit);
        // Reads the left_title XML attribute as the initial title. It is recycled at once because
        // nothing else reads the array.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ButtomOrderMoney);
        leftTitle.setText(ta.getString(R.styleable.ButtomOrderMoney_left_title));
        ta.recycle();

    }

    public ButtomOrderMoney(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setLeftTitle(String title) {
        leftTitle.setText(title);
    }
    public void setMoney(String num) {
        money.setText(num);
    }
    /**
     * Returns whatever text the amount label shows, as set by setMoney, not a parsed number.
     */
    public String getMoney() {
        return money.getText().toString();
    }
    public void setSubmitTitle(String title) {
        submit.setText(title);
    }
    public void setSubmitClickListener(View.OnClickListener onClickListener) {
        submit.setOnClickListener(onClickListener);
    }
}
