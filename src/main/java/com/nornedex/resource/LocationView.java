/*
 * Custom view that draws a white disc filling the shorter side, then a coloured ring and a centre
 * dot sized from that radius; for an 80x80 view, r is 40, the ring has radius 20 and stroke 5, and
 * the dot radius is 8.
 */
package com.nornedex.resource;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * @describe 首页的定位按钮：白色圆底上画一个定位点，触摸时由 MainActivity 重新定位
 */
public class LocationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LocationView(Context context) {
        super(context);
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        // The one paint is reused, so each step sets its style first, and the dot keeps the ring's
        // color.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 8);
        paint.setColor(Color.parseColor("#FFBD1E"));
        canvas.drawCircle(cx, cy, r / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, r / 5, paint);
    }
}
