/*
 * Bottom submit-button bar. The button exists only when the view is built through the (Context,
 * AttributeSet) constructor.
 */
package com.nornedex.resource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.qualalia.resource.R;

/**
 * @describe 底部提交按钮
 */

public class ButtomSubmit extends RelativeLayout {
    private Button submit;
    public ButtomSubmit(Context context) {
        super(context);
    }

    public ButtomSubmit(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bottom_submit,this);
        submit = (Button) findViewById(R.id.submit);

    }

    public ButtomSubmit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Exposes the inner Button so callers can attach listeners or change its state directly.
     */
    public Button getButton() {
        return submit;
    }
    public void setSubmitText(String text) {
        submit.setText(text);
    }
}
