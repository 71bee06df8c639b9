/*
 * Lays out its children left to right in rows and starts a new row whenever the next child no
 * longer fits in the width left after padding. onMeasure measures every child first. Unless the
 * parent fixes the height, it then runs the same wrapping pass without placing anything, to sum
 * the row heights. onLayout repeats that pass and positions each child, so both passes must keep
 * the same wrap rule or children land outside the measured height. Child margins are not read by
 * either pass.
 */
package com.nornedex.jfduser.self_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutolinefreeLayout extends ViewGroup {

        public AutolinefreeLayout(Context context) {
            this(context,null);
        }

        public AutolinefreeLayout(Context context, AttributeSet attrs) {
            this(context, attrs,0);
        }

        public AutolinefreeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
             // The bounds passed in are ignored; positions come from this view's measured width
             // and padding, relative to its own top-left corner.
             layoutHorizontal();
        }


    /**
     * 使用动态换行
     */
    private void layoutHorizontal() {
        int childCount = getChildCount();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        int currentLineWidth = width;
        for (int i=0;i<childCount; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // A child wider than the remaining space starts a new row. For the first child
                // lineHeight is still 0, so it stays on the top row and overflows instead.
                // Example: a width of 300 with children 120, 120 and 100 wide leaves 60 after two,
                // so the third moves down by the taller of the first two.
                if (currentLineWidth < childWidth) {
                    top += lineHeight;
                    left = getPaddingLeft();
                    currentLineWidth = width;
                    lineHeight = 0;
                }
                setChildFrame(child, left, top, childWidth, childHeight);
                left += childWidth;
                currentLineWidth -= childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
    }

        private void setChildFrame(View child, int left, int top, int width, int height) {
            child.layout(left, top, left+width, top + height);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int childCount=getChildCount();

            // 测量子View的尺寸
            for (int i = 0; i < childCount ; i++){
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }

            // For UNSPECIFIED or AT_MOST the computed total is forced as an EXACTLY height; an
            // EXACTLY spec from the parent passes through unchanged.
            if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
                int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
                int desiredHeight = getDesiredHeight(sizeWidth);
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

    /**
     * 获取容器的高度
     */
    private int getDesiredHeight(int sizeWidth) {
        int width = sizeWidth - getPaddingLeft() - getPaddingRight();
        int desireHeight = getPaddingTop() + getPaddingBottom();

        int currentLineWidth = width;
        int lineMaxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (currentLineWidth < childWidth) {
                desireHeight += lineMaxHeight;
                currentLineWidth = width;
                lineMaxHeight = 0;
            }

            currentLineWidth -= childWidth;
            lineMaxHeight = Math.max(childHeight, lineMaxHeight);
        }

        // Adds the last row, which the loop never closes; with no visible children lineMaxHeight
        // is 0 and only the padding remains.
        desireHeight += lineMaxHeight;

        return desireHeight;
    }

}
