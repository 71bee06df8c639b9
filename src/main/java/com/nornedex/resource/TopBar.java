/*
 * Title bar inflated from titile_bar with a white background, a left image, a centre title and
 * image, a right title, a right image and a city area. XML attributes supply the images and
 * titles. By default the left image closes the hosting Activity. Setters let callers replace that
 * handler, attach handlers to the right title, right image and city area, and change the texts.
 */
package com.nornedex.resource;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualalia.resource.R;

public class TopBar extends RelativeLayout {
    private ImageView leftImg;
    private ImageView rightImg;
    private TextView titleCenter;
    private TextView titleRight;
    private RelativeLayout backgroud;
    private ImageView centerImg;
    private TextView city;
    private RelativeLayout rightCity;

    /**
     * Only the two-argument constructor inflates the layout and binds the fields that the setters
     * use.
     */
    public TopBar(Context context) {
        super(context);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read across the inflation and recycled only after the last
        // getResourceId.
        TypedArray typedArray= context.obtainStyledAttributes(attrs,R.styleable.TopBar);
        LayoutInflater.from(context).inflate(R.layout.titile_bar,this);
        backgroud= (RelativeLayout) findViewById(R.id.main);
        backgroud.setBackgroundColor(Color.parseColor("#ffffff"));
        leftImg= (ImageView) findViewById(R.id.leftImg);
        titleCenter= (TextView) findViewById(R.id.centerTitle);
        titleRight= (TextView) findViewById(R.id.rightTitle);
        centerImg = (ImageView) findViewById(R.id.centerImg);
        rightImg = (ImageView) findViewById(R.id.rightImg);
        city=(TextView) findViewById(R.id.rightText);
        leftImg.setImageResource(typedArray.getResourceId(R.styleable.TopBar_leftimg,R.mipmap.renter));
        titleCenter.setText(typedArray.getString(R.styleable.TopBar_centerTitle));
        titleRight.setText(typedArray.getString(R.styleable.TopBar_rightTitle));

        // Default back action: it finishes the Activity and passes 0 to overridePendingTransition,
        // so no transition animation plays. This requires the view's context to be an Activity.
        leftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)getContext()).finish();
                ((Activity)getContext()).overridePendingTransition(0,0);
            }
        });
        // With no centerImg or rightimg attribute, resource id 0 is passed.
        centerImg.setImageResource(typedArray.getResourceId(R.styleable.TopBar_centerImg,0));
        rightImg.setImageResource(typedArray.getResourceId(R.styleable.TopBar_rightimg,0));
        rightCity=(RelativeLayout)findViewById(R.id.city);
        typedArray.recycle();
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setTitleRight(String text){
        titleRight.setText(text);
    }
    public void setTitleRightClickListener(OnClickListener clickListener){
        titleRight.setOnClickListener(clickListener);
    }
    public void setTitleRightColor(int textColor){
        titleRight.setTextColor(textColor);
    }
    /**
     * Replaces the default handler that finishes the Activity.
     */
    public void setLeftImgClickListener(OnClickListener clickListener){
        leftImg.setOnClickListener(clickListener);
    }
    public void setRightImgClickListener(OnClickListener clickListener){
        rightImg.setOnClickListener(clickListener);
    }
    /**
     * rightCity is the container with id city, while setCity and getCity use the rightText
     * TextView.
     */
    public void setRightCityClickListener(OnClickListener clickListener){
        rightCity.setOnClickListener(clickListener);
    }
    public void setCity(String cityName){
        city.setText(cityName);
    }
    public String getCity(){
        return city.getText().toString();
    }
    public void setTitleCenter(String text){
        titleCenter.setText(text);
    }
}
