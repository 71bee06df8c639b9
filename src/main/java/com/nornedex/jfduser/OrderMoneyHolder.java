/*
 * Holds the two text views of the order-total row: the label goes on the left and the amount,
 * prefixed with ￥, on the right.
 */
package com.nornedex.jfduser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class OrderMoneyHolder extends RecyclerView.ViewHolder {
    TextView leftTitle;
    TextView rightTitle;

    public OrderMoneyHolder(View itemView) {
        super(itemView);
        leftTitle = (TextView) itemView.findViewById(R.id.leftTitle);
        rightTitle = (TextView) itemView.findViewById(R.id.rightTitle);
    }
}
