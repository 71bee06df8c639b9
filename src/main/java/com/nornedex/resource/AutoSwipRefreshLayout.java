/*
 * Pull-to-refresh container whose refresh can only be started from code. autoRefresh uses
 * reflection on SwipeRefreshLayout internals to show the spinner and fire the refresh listener.
 * The two overrides stop the user's drag from starting a refresh.
 */
package com.nornedex.resource;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @describe 下拉刷新页面控件（自动刷新）
 */

public class AutoSwipRefreshLayout extends SwipeRefreshLayout {

    private float mInitialDownYValue = 0f;
    private int miniTouchSlop;
    public AutoSwipRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Uses the same color for both entries so the spinner stays one color. It reads the private
     * mCircleView to make the spinner visible, then calls the private setRefreshing(boolean,
     * boolean) with notify true, so the OnRefreshListener runs. If reflection fails, it logs and
     * no refresh starts.
     */
    public void autoRefresh() {
        setColorSchemeColors(Color.parseColor("#FFBD1E"), Color.parseColor("#FFBD1E"));
        try {
            // 通过反射显示刷新圆圈并触发带通知的刷新
            Field field = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            field.setAccessible(true);
            View progress = (View) field.get(this);
            progress.setVisibility(View.VISIBLE);

            Method method = SwipeRefreshLayout.class.getDeclaredMethod("setRefreshing", boolean.class, boolean.class);
            method.setAccessible(true);
            method.invoke(this, true, true);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean canScrollVertically(int direction) {
        // Reports no vertical scrolling, so parents do not hand vertical scroll to this layout.
        return false;
    }
    @Override
    public boolean canChildScrollUp() {
        // Always true, so SwipeRefreshLayout thinks the child can still scroll up and never starts
        // a refresh from a pull gesture.
        return true;
    }
}
