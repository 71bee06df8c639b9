/*
 * Caches the two text views of a left and right row layout, so an adapter can fill them without
 * looking them up on every bind.
 */
package com.nornedex.jfduser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class ReadHolder extends RecyclerView.ViewHolder {
    TextView leftTitle, rightTitle;
    public ReadHolder(View itemView) {
        super(itemView);
        leftTitle = (TextView) itemView.findViewById(R.id.leftTitle);
        rightTitle = (TextView) itemView.findViewById(R.id.rightTitle);
    }
}
