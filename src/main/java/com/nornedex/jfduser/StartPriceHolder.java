/*
 * Finds two left text views and one right text view in the row once, at construction, so an
 * adapter can set all three on each bind.
 */
package com.nornedex.jfduser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class StartPriceHolder extends RecyclerView.ViewHolder{
    TextView leftTitle, leftTitleTwo, rightTitle;
    public StartPriceHolder(View itemView) {
        super(itemView);
        leftTitle = (TextView) itemView.findViewById(R.id.leftTitle);
        leftTitleTwo = (TextView) itemView.findViewById(R.id.leftTitleTwo);
        rightTitle = (TextView) itemView.findViewById(R.id.rightTitle);
    }
}
