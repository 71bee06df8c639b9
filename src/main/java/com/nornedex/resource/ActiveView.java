/*
 * Draws a filled rounded bar in a fixed amber color across the whole view. The corner radius is
 * half the height, so the ends are semicircles.
 */
package com.nornedex.resource;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * @describe 首页车型卡片上方的活动条：一块圆角色块
 */
public class ActiveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ActiveView(Context context) {
        super(context);
    }

    public ActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // For example, a 200x40 view gets radius 20, which makes both ends fully round.
        float radius = getHeight() / 2f;
        paint.setColor(Color.parseColor("#FFBD1E"));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
