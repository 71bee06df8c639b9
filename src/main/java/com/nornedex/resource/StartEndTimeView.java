/*
 * Pair of start and end time labels inflated from time_pick. They are initialised from the
 * startTime and endTime XML attributes and then set or read as plain strings.
 */
package com.nornedex.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualalia.resource.R;

public class StartEndTimeView extends RelativeLayout {
    private TextView startTime;
    private TextView endTime;
    public StartEndTimeView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and binds both TextViews, so the accessors rely on
     * the view being built from XML. An absent attribute leaves its label empty.
     */
    public StartEndTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.time_pick,this);
        startTime=findViewById(R.id.startTime);
        endTime=findViewById(R.id.endTime);

        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.StartEndTimeView);
        startTime.setText(typedArray.getString(R.styleable.StartEndTimeView_startTime));
        endTime.setText(typedArray.getString(R.styleable.StartEndTimeView_endTime));
        typedArray.recycle();
    }

    public StartEndTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public void setStartTime(String text){
        startTime.setText(text);
    }
    /**
     * Returns the label's current text, whether it came from XML or from setStartTime.
     */
    public String  getStartTime(){
        return startTime.getText().toString();
    }
    public void setEndTime(String text){
        endTime.setText(text);
    }
    public String getEndTime(){
        return endTime.getText().toString();
    }
}
