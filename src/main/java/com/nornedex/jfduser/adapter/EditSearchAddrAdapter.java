/*
 * Lists address search results, showing each PointAddrInfo's building name and address. A tap on a
 * row hands the tapped view and its position to an optional listener, so the host decides what
 * selecting a result does.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.entity.PointAddrInfo;

import java.util.List;

public class EditSearchAddrAdapter  extends RecyclerView.Adapter<EditSearchAddrAdapter.EditSearchHolder> {
    private List<PointAddrInfo> list;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stays null until set, and taps are ignored while it is null. The field is read at tap time,
     * so a listener set after rows were bound still receives clicks.
     */
    private OnItemClickListener onItemClickListener = null;
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    public EditSearchAddrAdapter(Context context, List<PointAddrInfo> list){
        this.list=list;
        this.context=context;
    }
    @Override
    public EditSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout's root parameters apply and
        // RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_search_list_item, parent, false);

        return new EditSearchHolder(view);

    }

    @Override
    public void onBindViewHolder(EditSearchHolder holder, final int position) {
        final PointAddrInfo pointAddrInfo = list.get(position);
        holder.building.setText(pointAddrInfo.getBuildingname());
        holder.addr_info.setText(pointAddrInfo.getAddr());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position was captured when the row was bound. If the list changes
                    // without a rebind, the listener receives that older index.
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class EditSearchHolder extends RecyclerView.ViewHolder{
        private TextView building;
        private TextView addr_info;
        public EditSearchHolder(View itemView) {
            super(itemView);
            building=(TextView)itemView.findViewById(R.id.edit_point_addr);
            addr_info=(TextView)itemView.findViewById(R.id.edit_addr_info);
        }
    }
}
