/*
 * Action row with a left icon and a title. The (Context, AttributeSet) constructor inflates the
 * layout and applies the icon, title, icon visibility and text color from XML. The one-argument
 * constructor routes through it with null attributes, so the defaults apply. The three-argument
 * constructor inflates and binds the views but reads no attributes.
 */
package com.nornedex.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualalia.resource.R;

/**
 * @describe 编辑项条目控件（左侧图标可设置显隐）
 */

public class OperateBar extends RelativeLayout {
    private ImageView leftImg;
    private TextView title;
    public OperateBar(Context context) {
        // With null attrs, the icon falls back to R.mipmap.add and the title has no text.
        this(context, null);
    }

    public OperateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.operate_bar,this);
        leftImg = (ImageView) findViewById(R.id.leftimg);
        title = (TextView) findViewById(R.id.title);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OperateBar);

        leftImg.setImageResource(ta.getResourceId(R.styleable.OperateBar_o_left_img,R.mipmap.add));
        title.setText(ta.getString(R.styleable.OperateBar_o_title));
        // Only "visible", "invisible" or "gone" change the icon's visibility. Other values keep
        // the layout's default.
        String leftShow = ta.getString(R.styleable.OperateBar_leftImg_show);
        if (leftShow!=null&&leftShow.equals("visible")) {
            leftImg.setVisibility(VISIBLE);
        } else if (leftShow!=null&&leftShow.equals("invisible")){
            leftImg.setVisibility(INVISIBLE);
        }else if (leftShow!=null&&leftShow.equals("gone")) {
            leftImg.setVisibility(GONE);
        }
        // The string goes to Color.parseColor, so it must be a format that method accepts, e.g.
        // "#RRGGBB". An unknown format throws IllegalArgumentException during construction.
        String colorStr = ta.getString(R.styleable.OperateBar_textcolor);
        if (colorStr!=null) {
            title.setTextColor(Color.parseColor(colorStr));
        }
        ta.recycle();
    }

    /**
     * Binds the views so the setters work, but leaves all attribute-driven defaults unapplied.
     */
    public OperateBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.operate_bar,this);
        leftImg = (ImageView) findViewById(R.id.leftimg);
        title = (TextView) findViewById(R.id.title);
    }
    public void setLeftImg(int res) {
        leftImg.setImageResource(res);
    }
    public void setTitle(String content) {
        title.setText(content);
    }
    public void setLeftImgVisible(int visible) {
        leftImg.setVisibility(visible);
    }
}
