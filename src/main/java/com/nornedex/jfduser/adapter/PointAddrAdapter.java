/*
 * Shows a list of point addresses, each row holding a building name and an address line, and
 * reports row taps to an optional listener. The caller registers the listener through
 * setOnItemClickListener. Each bind attaches a click handler that forwards the view and the
 * position the row was bound at. Without a listener, taps do nothing.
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

public class PointAddrAdapter extends RecyclerView.Adapter <PointAddrAdapter.PointAddrHolder>{
    private List <PointAddrInfo> list;
    private Context context;
    /**
     * Null until setOnItemClickListener runs. It may be set before or after rows are bound, since
     * the handler reads it at click time.
     */
    private OnItemClickListener onItemClickListener = null;

    public PointAddrAdapter(Context context, List<PointAddrInfo> list) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    @Override
    public PointAddrHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_addr_list_item,parent,false);
        return new PointAddrHolder(itemView);
    }

    @Override
    public void onBindViewHolder( PointAddrHolder holder, final int position) {
        PointAddrInfo pointAddrInfo = list.get(position);
        holder.building.setText(pointAddrInfo.getBuildingname());
        holder.addr_info.setText(pointAddrInfo.getAddr());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PointAddrHolder extends RecyclerView.ViewHolder{
        private TextView building;
        private TextView addr_info;
        public PointAddrHolder( View itemView) {
            super(itemView);
            building = itemView.findViewById(R.id.tv_point_addr);
            addr_info = itemView.findViewById(R.id.addr_info);
        }
    }

    /**
     * Implemented by the screen that uses this adapter, to learn which row was tapped.
     */
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
}
