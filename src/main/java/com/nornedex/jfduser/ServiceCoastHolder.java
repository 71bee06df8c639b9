/*
 * Caches a left and a right text view from the row view at construction, so binding only has to
 * set their contents.
 */
package com.nornedex.jfduser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class ServiceCoastHolder extends RecyclerView.ViewHolder{

    TextView leftTitle, rightTitle;
    public ServiceCoastHolder(View itemView) {
        super(itemView);
        leftTitle = (TextView) itemView.findViewById(R.id.leftTitle);
        rightTitle = (TextView) itemView.findViewById(R.id.rightTitle);
    }
}
