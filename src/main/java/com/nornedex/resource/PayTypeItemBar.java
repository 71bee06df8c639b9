/*
 * Builds a payment-method row from the pay_type_bar layout, with an icon, a title and a checkbox.
 * The icon and title come from the PayTypeItemBar XML attributes when the view is inflated. After
 * that, callers can swap the icon or title, set or read the checked state, and attach a click
 * listener to the checkbox.
 */
package com.nornedex.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualalia.resource.R;

public class PayTypeItemBar extends RelativeLayout {

    private ImageView payImg;
    private TextView payTitle;
    private CheckBox payCheckBox;
    public PayTypeItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.PayTypeItemBar);

        LayoutInflater.from(context).inflate(R.layout.pay_type_bar,this);
        payImg= (ImageView) findViewById(R.id.payimg);
        payTitle= (TextView) findViewById(R.id.paytype);
        payCheckBox= (CheckBox) findViewById(R.id.payCheckBox);
        // When the payimg attribute is absent, the alipay mipmap is used. Both attributes must be
        // read before the typed array is recycled below.
        payImg.setImageResource(typedArray.getResourceId(R.styleable.PayTypeItemBar_payimg,R.mipmap.alipay));
        payTitle.setText(typedArray.getString(R.styleable.PayTypeItemBar_paytitle));
        typedArray.recycle();
    }
    public void setPayImg(int resId){
        payImg.setImageResource(resId);
    }

    public void setPayTitle(String text){
        payTitle.setText(text);
    }
    public String getPayTitle(){
        return payTitle.getText().toString();
    }
    public void setPayCheckBox(boolean isCheck){
        payCheckBox.setChecked(isCheck);
    }
    /**
     * The listener goes on the checkbox alone, so taps elsewhere on the row do not reach it.
     */
    public void setPayCheckBoxClickListener(OnClickListener onClickListener){
        payCheckBox.setOnClickListener(onClickListener);
    }

    /**
     * Returns the checkbox's current checked state, whether the user or setPayCheckBox set it.
     */
    public boolean checkBoxIsChecked(){
        if(payCheckBox.isChecked()){
            return true;
        }else if(!payCheckBox.isChecked()){
            return false;
        }else{
            return false;
        }
    }
}
