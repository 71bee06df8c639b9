/*
 * Shows a list of receiver addresses, each with building, detailed address, name, phone, latitude
 * and longitude. A tap on a row hands the view and bound position to an optional listener.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.entity.GetAddrInfo;

import java.util.List;

public class HistoryAddrAdapter extends RecyclerView.Adapter<HistoryAddrAdapter.HistoryAddrHolder> {
    /**
     * This field is typed with OrderInProgressAdapter's listener interface. The nested
     * OnItemClickListener declared at the end of this class is a separate type, and
     * setOnItemClickListener does not accept it.
     */
    private OrderInProgressAdapter.OnItemClickListener onItemClickListener = null;
    Context context;
    List<GetAddrInfo> list;
    public HistoryAddrAdapter(Context context, List<GetAddrInfo> list){
        this.context=context;
        this.list=list;
    }

    public void setOnItemClickListener(OrderInProgressAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public HistoryAddrHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the item layout's root size
        // parameters take effect.
        View view= LayoutInflater.from(context).inflate(R.layout.history_addr_list_item,parent,false);
        HistoryAddrHolder historyAddrHolder=new HistoryAddrHolder(view);
        return historyAddrHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryAddrHolder holder, final int position) {
        // Holders are never returned to the pool, so each row that comes into view is bound on a
        // newly created holder.
        holder.setIsRecyclable(false);
        GetAddrInfo getAddrInfo=list.get(position);
        holder.addr.setText(getAddrInfo.getBuildingname());
        holder.addrdetail.setText(getAddrInfo.getGet_man_addr());
        holder.name.setText(getAddrInfo.getGet_man());
        holder.phone.setText(getAddrInfo.getGet_man_phone());
        holder.lati.setText(getAddrInfo.getLati());
        holder.longi.setText(getAddrInfo.getLongi());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, and the position is the one captured at bind.
                // If the list changes without a rebind, the index passed on can point to a
                // different entry.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class HistoryAddrHolder extends RecyclerView.ViewHolder{
        TextView phone;TextView name;TextView addr;TextView addrdetail;TextView lati;TextView longi;

        public HistoryAddrHolder(@NonNull View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.tv_get_name_history_road);
            phone=(TextView)itemView.findViewById(R.id.tv_get_phonenumber_history_road);
            addr=(TextView)itemView.findViewById(R.id.tv_get_addr_history_road);
            addrdetail=(TextView)itemView.findViewById(R.id.history_addr_detail);
            lati=(TextView)itemView.findViewById(R.id.history_addr_lati);
            longi=(TextView)itemView.findViewById(R.id.history_addr_longi);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
