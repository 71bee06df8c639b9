/*
 * Wraps the blank placeholder row used for hidden optional order detail rows.
 */
package com.nornedex.jfduser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class DefaultHolder extends RecyclerView.ViewHolder {
    public DefaultHolder(View itemView) {
        super(itemView);
    }
}
