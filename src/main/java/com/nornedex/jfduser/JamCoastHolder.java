/*
 * Holds the two text views of the peak-surcharge row: the adapter writes the label on the left and
 * the amount on the right.
 */
package com.nornedex.jfduser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

//高峰加价
class JamCoastHolder extends RecyclerView.ViewHolder {
    TextView leftTitle;
    TextView rightTitle;

    public JamCoastHolder(View itemView) {
        super(itemView);
        leftTitle = (TextView) itemView.findViewById(R.id.leftTitle);
        rightTitle = (TextView) itemView.findViewById(R.id.rightTitle);
    }
}
