/*
 * Shows a list of address entries as rows of the custom GetAddr view, copying each
 * OrderEntity.GetAddr's name, description, contact name, phone and coordinates into its row. The
 * adapter keeps the list passed to its constructor, and addItem and removedata change that same
 * list before notifying the RecyclerView. Taps on a row and on its delete button go to an optional
 * OnItemClickListener, together with the row's current adapter position.
 */
package com.nornedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.R;
import com.nornedex.entity.OrderEntity;
import com.nornedex.resource.GetAddr;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class AddWayAdapter extends RecyclerView.Adapter<AddWayAdapter.AddWayHolder> {
    private Context context;
    private List<OrderEntity.GetAddr> list;

    /**
     * Stays null until setOnItemClickListener is called, and both click handlers check for null,
     * so taps do nothing while no listener is set.
     */
    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onItemClick gets the bound entry as well as the position, while onDelete gets only the row
     * view and position and removes nothing itself; removal happens only through removedata.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, OrderEntity.GetAddr getAddrInfo);

        void onDelete(View view, int position);
    }

    public AddWayAdapter(Context context, List<OrderEntity.GetAddr> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public AddWayHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_way_add_view, null, false);
        ScreenAdapterTools.getInstance().loadView(view);
        final AddWayHolder holder = new AddWayHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final AddWayHolder holder, final int position) {
        final OrderEntity.GetAddr getAddrInfo = list.get(position);
        holder.getaddr.setGetbuild(getAddrInfo.getName());
        holder.getaddr.setGetaddr(getAddrInfo.getDescription());
        holder.getaddr.setGetname(getAddrInfo.getContacts_name());
        holder.getaddr.setGetphone(getAddrInfo.getContacts_phone());
        holder.getaddr.setGetlati(getAddrInfo.getLatitude());
        holder.getaddr.setGetlongi(getAddrInfo.getLongitude());
        // The first row hides its delete button, so the first address can't be deleted from the
        // list. Views are recycled, so both branches must set the visibility explicitly.
        if (position == 0) {
            holder.getaddr.setDeleteVisible(View.GONE);
        } else if (position > 0) {
            holder.getaddr.setDeleteVisible(View.VISIBLE);
        }
        holder.getaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens rather than taken from the
                    // bind-time position, because insertions or removals since the bind may have
                    // shifted the row.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), getAddrInfo);
                }
            }
        });
        holder.getaddr.getDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDelete(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AddWayHolder extends RecyclerView.ViewHolder {
        GetAddr getaddr;

        public AddWayHolder(View itemView) {
            super(itemView);
            getaddr = (GetAddr) itemView.findViewById(R.id.get);
        }
    }

    public void addItem(int index, OrderEntity.GetAddr getAddrInfo) {
        list.add(getAddrInfo);
        notifyItemInserted(index);
    }

    public void removedata(int position){
        // Removal and notification use the same index, so the RecyclerView stays in step with the
        // list; an out-of-range position throws from List.remove before anything is notified.
        list.remove(position);
        notifyItemRemoved(position);
    }
}
