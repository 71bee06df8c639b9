/*
 * Shows a list of OrderEntity.GetAddr records in a RecyclerView, one point_addr_list_item row per
 * record, filling name, description, latitude and longitude text views. The RecyclerView calls
 * onCreateViewHolder to build a holder and then onBindViewHolder to fill it. A tap on a row goes
 * to the listener from setOnItemClickListener, along with the row's position and record. The
 * caller's list is kept by reference, so its current size decides getItemCount.
 */
package com.nornedex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.R;
import com.nornedex.entity.OrderEntity;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class PointAddrAdapter extends RecyclerView.Adapter<PointAddrAdapter.PointAddrHolder> {
    private List<OrderEntity.GetAddr> list;
    /**
     * Null until setOnItemClickListener is called; taps on rows are dropped while it stays null.
     */
    private PointAddrAdapter.OnItemClickListener onItemClickListener = null;


    private Context context;
    public PointAddrAdapter(Context context, List<OrderEntity.GetAddr> list) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(PointAddrAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //创建View，被LayoutManager所用
    @Override
    public PointAddrAdapter.PointAddrHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_addr_list_item, parent, false);
        // The row is handed to ScreenAdapterTools right after inflation, before the holder looks
        // up its child views.
        ScreenAdapterTools.getInstance().loadView(view);
        PointAddrAdapter.PointAddrHolder vh = new PointAddrAdapter.PointAddrHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(PointAddrAdapter.PointAddrHolder holder, final int position) {
        // Marks this holder as not recyclable, so RecyclerView does not hand this row view to
        // other positions while it is in this state.
        holder.setIsRecyclable(false);
        final OrderEntity.GetAddr addrs = list.get(position);
        Log.d("--",addrs.latitude+addrs.longitude);
        holder.building.setText(addrs.getName());
        holder.addr_info.setText(addrs.getDescription());
        holder.lati.setText(addrs.getLatitude());
        holder.longi.setText(addrs.getLongitude());

        // The click handler captures the position and record at bind time, so a tap reports the
        // row as it was when last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position, addrs);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class PointAddrHolder extends RecyclerView.ViewHolder {
        private TextView building, addr_info, cityCode,lati,longi;
        public PointAddrHolder(View itemView) {
            super(itemView);
            cityCode = itemView.findViewById(R.id.citycode);
            building = itemView.findViewById(R.id.tv_point_addr);
            addr_info = itemView.findViewById(R.id.addr_info);
            lati = itemView.findViewById(R.id.addr_lati);
            longi = itemView.findViewById(R.id.addr_longi);
        }
    }


    /**
     * Gets the tapped row view, its position and the bound address record, so the caller can act
     * without reading the list again.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, OrderEntity.GetAddr addrs);
    }



}
