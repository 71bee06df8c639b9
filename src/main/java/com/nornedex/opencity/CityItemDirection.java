package com.nornedex.opencity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.utils.entity.CityEntity;
import com.qualalia.opencity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Item decoration that draws a letter header above the first city of each initial. The constructor
 * takes each name's first letter from Cn2Spell, upper-cased. For each item it stores the index
 * where that letter first appears. With letters B, B, C the stored indexes are 0, 0 and 2, so rows
 * 0 and 2 start groups. getItemOffsets reserves a 30dp gap above those rows, and onDraw fills the
 * gap with a bar and the letter. The letter is recomputed from the row's visible name text.
 * Headers therefore line up only when the list is sorted so that equal initials are adjacent.
 */
public class CityItemDirection extends RecyclerView.ItemDecoration {
    private List<String> pinyinList = new ArrayList<>();
    private List<Integer> groups = new ArrayList<>();
    private Paint paint = new Paint();
    /**
     * Header height in pixels, converted from 30dp for this screen's density.
     */
    private int  titleHight;
    private Rect rect = new Rect();
    public CityItemDirection(Context context, List<CityEntity> list){
        titleHight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        paint.setAntiAlias(true);
        for (int i = 0; i < list.size(); i++) {
            CityEntity cityEntity = list.get(i);
            String cname = cityEntity.getName();
            // substring(0,1) throws if Cn2Spell returns an empty string, so every name must yield
            // at least one letter.
            String s = Cn2Spell.cn2FirstSpell(cname).substring(0,1).toUpperCase();
            pinyinList.add(s);
            // indexOf finds the first item with this letter, so groups holds the start position of
            // each letter's run, repeated once per member.
            groups.add(pinyinList.indexOf(s));
        }
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        // Group-start rows get the header height as top offset; every other row gets none.
        if (groups.contains(position)){
            outRect.set(0,titleHight,0,0);
        }else {
            outRect.set(0,0,0,0);
        }
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childcount = parent.getChildCount();
        for (int i = 0; i < childcount; i++) {
            View child = parent.getChildAt(i);
            TextView textView = (TextView) child.findViewById(R.id.cityname);
            // Row views are reused as the list scrolls, so the letter is taken from the name the
            // row currently shows.
            String n = Cn2Spell.cn2FirstSpell(textView.getText().toString()).substring(0,1).toUpperCase();
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewAdapterPosition();
            if (groups.contains(position)){
                //绘制悬停栏的颜色
                paint.setColor(Color.parseColor("#f2ffffff"));
                // The bar spans from one header height above the row's top edge, minus its top
                // margin, down to that edge: the gap reserved in getItemOffsets.
                c.drawRect(left, child.getTop() - params.topMargin - titleHight, right, child.getTop() - params.topMargin, paint);
                //绘制悬浮text的颜色
                paint.setColor(Color.parseColor("#333333"));
                paint.setTextSize(50);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                // The baseline sits 15px below the bar's middle. For example, with a 90px header
                // and a row top of 300, the bar covers 210 to 300 and the baseline is at 300 - (45
                // - 15) = 270.
                c.drawText(n,child.getPaddingLeft() + 38,child.getTop() - params.topMargin -(titleHight / 2 - 15),paint);
            }
        }

    }
}
