/*
 * Grid cell with an image above a title, both set once from XML attributes in the two-argument
 * constructor. It offers no setters, so the content is fixed after inflation.
 */
package com.nornedex.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualalia.resource.R;

/**
 * @describe 中心网格Item控件
 */

public class CenterGridItem extends RelativeLayout {
    private ImageView top;
    private TextView title;
    public CenterGridItem(Context context) {
        super(context);
    }

    public CenterGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.center_grid_item,this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CenterGridItem);
        top = (ImageView) findViewById(R.id.img);
        title = (TextView) findViewById(R.id.title);
        // If the topImage attribute is missing, resource id 0 is passed, which leaves the image
        // view empty.
        top.setImageResource(ta.getResourceId(R.styleable.CenterGridItem_topImage,0));
        title.setText(ta.getString(R.styleable.CenterGridItem_title));
        ta.recycle();
    }

    public CenterGridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
