/*
 * Frame layout that places its first four children at fixed positions in portrait orientation
 * instead of stacking them. onMeasure measures every child with the parent's own specs. onLayout
 * then positions the children by index. The child order in the layout therefore decides which view
 * is the background, which views sit at each vertical offset and which is the small corner view.
 */
package com.nornedex.resource;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PersonalCenterFrameLayout extends FrameLayout {
    private Rect rect;
    private Activity context;
    public PersonalCenterFrameLayout(Context context) {
        super(context);
        this.context= (Activity) context;
    }

    public PersonalCenterFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalCenterFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Each child gets MarginLayoutParams copied from the params it was added with.
        return new MarginLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for(int i=0;i<getChildCount();i++){
            View childview=getChildAt(i);
            measureChild(childview,widthMeasureSpec,heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width=getMeasuredWidth();
        int height=getMeasuredHeight();
        int childLeft=getPaddingLeft();
        Configuration mconfig=getResources().getConfiguration();
        int oritation = mconfig.orientation;
        // children are only laid out in portrait
        if(oritation==Configuration.ORIENTATION_PORTRAIT){
            // In portrait at least four children are needed, since each index is laid out
            // unconditionally. Child 0 spans from the origin to the padded right and bottom edges,
            // ignoring left and top padding.
            View backview=getChildAt(0);
            backview.layout(0,0,width-getPaddingRight(),height-getPaddingBottom());
            int margin_top=765;
            // Children 1 and 2 both stretch to the padded bottom edge and differ only in their top
            // offset.
            View headview=getChildAt(1);
            headview.layout(childLeft,margin_top,width-getPaddingRight(),height-getPaddingBottom());
            // 765 + 765/3.5 = 983.57, cast to 983, so child 2 starts at y 983.
            int margin_bottom=(int)(margin_top+(double)margin_top/3.5);


            View heightview=getChildAt(2);
            heightview.layout(childLeft,margin_bottom,width-getPaddingRight(),height-getPaddingBottom());

            View arrowView=getChildAt(3);
            // With childLeft 0 and a measured width of 1080, this box is left 13 (765/55), top 127
            // (765/6), right 154 (1080/7) and bottom 270 (1080/4).
            arrowView.layout(childLeft+margin_top/55,margin_top/6,getMeasuredWidth()/7,getMeasuredWidth()/4);
        }
    }
}
