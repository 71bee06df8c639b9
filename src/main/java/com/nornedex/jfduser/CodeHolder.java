/*
 * Row holder that finds the left and right title views once, so binding a recycled row needs no
 * repeated findViewById.
 */
package com.nornedex.jfduser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class CodeHolder extends RecyclerView.ViewHolder {
    TextView leftLabel, rightLabel;
    public CodeHolder(View itemView) {
        super(itemView);
        leftLabel = (TextView) itemView.findViewById(R.id.leftTitle);
        rightLabel = (TextView) itemView.findViewById(R.id.rightTitle);
    }
}
