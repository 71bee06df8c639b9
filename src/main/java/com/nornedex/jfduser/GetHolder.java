/*
 * Holds the receiving-address row; at bind time the adapter appends each of the order's address
 * views to its container.
 */
package com.nornedex.jfduser;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

class GetHolder extends RecyclerView.ViewHolder {
    LinearLayout getAddrs;
    public GetHolder(View itemView) {
        super(itemView);
        getAddrs = (LinearLayout) itemView.findViewById(R.id.gets);
    }
}
