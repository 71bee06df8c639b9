/*
 * Holds the charge-standard row's title, its right-hand caption and its arrow icon, which the
 * adapter fills and makes clickable.
 */
package com.nornedex.jfduser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class OrderType extends RecyclerView.ViewHolder {
    TextView leftTitle;
    TextView rightTitleTwo;
    ImageView rightImg;

    public OrderType(View itemView) {
        super(itemView);
        leftTitle = (TextView) itemView.findViewById(R.id.leftTitle);
        rightTitleTwo = (TextView) itemView.findViewById(R.id.rightTitleTwo);
        // Visibility is set at creation, so this row shows the caption and arrow whatever the
        // shared layout's default is.
        rightTitleTwo.setVisibility(View.VISIBLE);
        rightImg = (ImageView) itemView.findViewById(R.id.rightImg);
        rightImg.setVisibility(View.VISIBLE);
    }
}
