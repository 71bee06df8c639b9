/*
 * Finds three text views in a row view once, one on the left and two on the right, so an adapter
 * can set their text when binding without searching the view again.
 */
package com.nornedex.jfduser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class RefundMoneyHolder extends RecyclerView.ViewHolder{
    TextView leftTitle, rightTitle, rightThreeTitle;
    public RefundMoneyHolder(View itemView) {
        super(itemView);
        leftTitle = (TextView) itemView.findViewById(R.id.leftTitle);
        rightTitle = (TextView) itemView.findViewById(R.id.rightTitle);
        rightThreeTitle = (TextView) itemView.findViewById(R.id.rightTitleThree);
    }
}
