/*
 * Holds the two text views of the total-kilometre row; the adapter writes the label into leftTitle
 * and the distance into rightTile.
 */
package com.nornedex.jfduser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

//里程
class KilometerHolder extends RecyclerView.ViewHolder {
    TextView leftTitle;
    TextView rightTile;

    public KilometerHolder(View itemView) {
        super(itemView);
        leftTitle = (TextView) itemView.findViewById(R.id.leftTitle);
        rightTile = (TextView) itemView.findViewById(R.id.rightTitle);
    }
}
