/*
 * Looks up the road_section LinearLayout once when the row view is wrapped, so binding code can
 * reach that container directly.
 */
package com.nornedex.jfduser;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

class RoadSectionsHolder extends RecyclerView.ViewHolder{
    LinearLayout roadSections;
    public RoadSectionsHolder(View itemView) {
        super(itemView);
        roadSections = (LinearLayout) itemView.findViewById(R.id.road_section);
    }
}
