package com.nornedex.jfduser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class TimeHolder extends RecyclerView.ViewHolder {
    ImageView leftImg;
    TextView rightLabel;
    public TimeHolder(View itemView) {
        super(itemView);
        // The shared item layout has a left image (leftImg), hidden unless a row shows it.
        leftImg = (ImageView) itemView.findViewById(R.id.leftImg);
        leftImg.setVisibility(View.VISIBLE);
        rightLabel = (TextView) itemView.findViewById(R.id.rightTitle);
    }
}
