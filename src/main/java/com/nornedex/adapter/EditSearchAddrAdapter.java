/*
 * Lists address search results, showing each OrderEntity.GetAddr's name and description. A tapped
 * result is passed to the registered listener; if no listener is set, taps do nothing.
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

public class EditSearchAddrAdapter extends RecyclerView.Adapter<EditSearchAddrAdapter.EditSearchHolder>{
    private Context context;
    private List<OrderEntity.GetAddr> list;
    private EditSearchAddrAdapter.OnItemClickListener onItemClickListener = null;
    public EditSearchAddrAdapter(Context context, List<OrderEntity.GetAddr> list) {
        this.list = list;
        this.context = context;

    }

    public void setOnItemClickListener(EditSearchAddrAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    @Override
    public EditSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_search_list_item,parent, false);
        // Rescales the inflated row through the screen adaptation library before the holder looks
        // up its text views.
        ScreenAdapterTools.getInstance().loadView(view);
        EditSearchHolder holder = new EditSearchHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(EditSearchHolder holder, final int position) {
        final OrderEntity.GetAddr addrs =  list.get(position);
        // Debug log of the result's latitude and longitude under the tag "--".
        Log.d("--",addrs.latitude+addrs.longitude);
        holder.building.setText(addrs.getName());
        holder.addr_info.setText(addrs.getDescription());
        // The click handler captures the position and address object from bind time. The listener
        // therefore receives the item as it was when the row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(view,position,addrs);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position, OrderEntity.GetAddr addr);
    }
    public class EditSearchHolder extends RecyclerView.ViewHolder{
        private TextView building;
        private TextView addr_info;

        public EditSearchHolder(View itemView) {
            super(itemView);
            building = itemView.findViewById(R.id.edit_point_addr);
            addr_info = itemView.findViewById(R.id.edit_addr_info);
        }
    }


}
