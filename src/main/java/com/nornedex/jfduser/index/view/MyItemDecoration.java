/*
 * Divider drawer: each item gets one extra pixel below it, and onDraw fills that pixel row across
 * the list's padded width.
 */
package com.nornedex.jfduser.index.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 订单详情列表的分割线：每项下方一条 1px 的浅灰线。
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public MyItemDecoration() {
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserving the bottom pixel keeps the drawn line from overlapping the next row.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Lines sit at each visible child's bottom edge; for example, a child ending at y=120
            // gets its line on row 120.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + 1, paint);
        }
    }
}
