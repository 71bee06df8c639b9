/*
 * Shows previously used addresses as read-only rows and hands a tapped address to the listener.
 * Each row reuses the GetAddr widget, with contact name and phone shown and the collect and delete
 * controls hidden.
 */
package com.nornedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.R;
import com.nornedex.entity.OrderEntity;
import com.nornedex.resource.GetAddr;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class HistoryAddrAdapter extends RecyclerView.Adapter<HistoryAddrAdapter.HistoryAddrHolder> {

    private Context context;
    private List<OrderEntity.GetAddr> list;
    private OnItemClickListener onItemClickListener = null;

    public HistoryAddrAdapter(Context context, List<OrderEntity.GetAddr> list) {
        this.context = context;
        this.list = list;

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public HistoryAddrHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.history_addr_list_item,viewGroup,false);
        ScreenAdapterTools.getInstance().loadView(view);
        HistoryAddrHolder holder = new HistoryAddrHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HistoryAddrHolder holder, final int position) {
        // Recycling is turned off for every holder, so a bound row never inherits visibility or
        // text state from another row's holder.
        holder.setIsRecyclable(false);
        final OrderEntity.GetAddr getAddrInfo = list.get(position);

        holder.getAddr.setGetbuild(getAddrInfo.getName());
        holder.getAddr.setGetaddr(getAddrInfo.getDescription());
        holder.getAddr.setGetname(getAddrInfo.getContacts_name());
        // Name and phone visibility is set explicitly, so this list always shows the contact
        // details alongside the building and address.
        holder.getAddr.setGetnameVisible(View.VISIBLE);
        holder.getAddr.setGetphone(getAddrInfo.getContacts_phone());
        holder.getAddr.setGetphoneVisible(View.VISIBLE);
        holder.getAddr.setGetlati(getAddrInfo.getLatitude());
        holder.getAddr.setGetlongi(getAddrInfo.getLongitude());
        // With the collect and delete controls hidden, the only action left on a row is a tap on
        // the whole item.
        holder.getAddr.setColecctsVisible(View.GONE);
        holder.getAddr.setDeleteVisible(View.GONE);
        // The listener receives the position captured at bind time together with the address
        // object. If no listener is set, taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(view,position,getAddrInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position, OrderEntity.GetAddr getAddrInfo);
    }

    public class HistoryAddrHolder extends RecyclerView.ViewHolder{
        GetAddr getAddr;
        public HistoryAddrHolder(View itemView) {
            super(itemView);
            getAddr = itemView.findViewById(R.id.get);
        }
    }

}
