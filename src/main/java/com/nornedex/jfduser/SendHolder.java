/*
 * Wraps a row view and keeps its custom SendAddr view, found by the id send, for later binding.
 */
package com.nornedex.jfduser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.resource.SendAddr;

class SendHolder extends RecyclerView.ViewHolder{
    SendAddr sendAddr;
    public SendHolder(View itemView) {
        super(itemView);
        sendAddr = (SendAddr) itemView.findViewById(R.id.send);
    }
}
