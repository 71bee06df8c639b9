/*
 * General list row with an avatar, left icon and texts, right texts, a date and a right arrow. The
 * two-argument constructor inflates the layout, binds every child and applies the XML attributes.
 * The setters then change individual texts, load the avatar, and attach clicks to the inner item
 * container or to rightText.
 */
package com.nornedex.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualalia.resource.R;

/**
 * @describe 列表项条目控件
 */

public class ItemBar extends RelativeLayout{
    private CircleImageView head;
    private ImageView rightArrow;
    private TextView leftText;
    private TextView rightText;
    private RelativeLayout item;
    private ImageView leftImg;
    private TextView rightTitle;
    private TextView leftTextTwo;
    private TextView rightTitleTwo;
    private TextView date;
    public ItemBar(Context context) {
        super(context);
    }

    public ItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.itembar,this);
        head = (CircleImageView) findViewById(R.id.head);
        rightArrow = (ImageView) findViewById(R.id.right_arrow);
        leftText = (TextView) findViewById(R.id.leftText);
        rightText = (TextView) findViewById(R.id.rightText);
        item = (RelativeLayout) findViewById(R.id.item);
        leftImg = (ImageView) findViewById(R.id.leftImg);
        rightTitle = (TextView) findViewById(R.id.rightTitle);
        leftTextTwo = (TextView) findViewById(R.id.leftTextTwo);
        rightTitleTwo = (TextView) findViewById(R.id.rightTitleTwo);
        date = (TextView) findViewById(R.id.date);
        //初始化设置各个控件
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemBar);
        // Absent text attributes give null text, absent colors default to black, and an absent
        // rightImg falls back to R.mipmap.right_arrow.
        leftText.setText(ta.getString(R.styleable.ItemBar_leftText));
        rightArrow.setImageResource(ta.getResourceId(R.styleable.ItemBar_rightImg, R.mipmap.right_arrow));
        rightText.setText(ta.getString(R.styleable.ItemBar_rightText));
        leftText.setTextColor(ta.getColor(R.styleable.ItemBar_leftTitleColor, Color.BLACK));
        rightTitle.setTextColor(ta.getColor(R.styleable.ItemBar_rightTitleColor, Color.BLACK));
        // A missing leftImg attribute passes resource id 0, which leaves the left image empty.
        leftImg.setImageResource(ta.getResourceId(R.styleable.ItemBar_leftImg,0));
        // Only "visible", "invisible" or "gone" change the arrow. Any other value keeps the
        // layout's visibility.
        String visible = ta.getString(R.styleable.ItemBar_rightImgShow);
        if (visible!=null&&visible.equals("visible")) {
            rightArrow.setVisibility(VISIBLE);
        } else if (visible!=null&&visible.equals("invisible")){
            rightArrow.setVisibility(INVISIBLE);
        }else if (visible!=null&&visible.equals("gone")) {
            rightArrow.setVisibility(GONE);
        }
        ta.recycle();
    }

    public ItemBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setHead(String url) {
        // Glide decodes the URL as a bitmap into the avatar view, tied to this view's context.
        Glide.with(getContext()).asBitmap().load(url).into(head);
    }
    public void setRightText(String text) {
        rightText.setText(text);
    }
    /**
     * The listener is set on the inner item layout from the inflated file, not on this ItemBar
     * itself.
     */
    public void setItem(View.OnClickListener onClickListener) {
        item.setOnClickListener(onClickListener);
    }
    public String getRightText() {
        return rightText.getText().toString();
    }
    public void setRightTitle(String content) {
        rightTitle.setText(content);
    }
    public String getRightTitle() {
        return rightTitle.getText().toString();
    }
    public void setLeftTextTwo(String content) {
        leftTextTwo.setText(content);
    }
    public void setRightTitleTwo(String content) {
        rightTitleTwo.setText(content);
    }
    /**
     * Applies the color to rightTitle, the same view the rightTitleColor attribute colors at
     * inflation.
     */
    public void setRightTextColor(int color) {
        rightTitle.setTextColor(color);
    }
    public void setRightTextCliclListener(View.OnClickListener onClickListener) {
        rightText.setOnClickListener(onClickListener);
    }
    public void setDate(String time) {
        date.setText(time);
    }
    public void setLeftTitle(String content) {
        leftText.setText(content);
    }
}
