/*
 * Edits the list of destinations for a route, with one GetAddr view per OrderEntity.GetAddr. Taps
 * on a row and presses of its delete button are forwarded to OnItemClickListener, which decides
 * what to do. The adapter itself changes the list only through addItem and removedata, and both
 * act on the list passed to the constructor.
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

public class EditTheRoadAdapter extends RecyclerView.Adapter<EditTheRoadAdapter.EditTheRoadHolder> {
    private Context context;
    private List<OrderEntity.GetAddr> list;
    private EditTheRoadAdapter.OnItemClickListener onItemClickListener = null;
    /**
     * Holds the most recently created view holder; each call to onCreateViewHolder replaces it.
     */
    private EditTheRoadHolder holder;
    public EditTheRoadAdapter(Context context, List<OrderEntity.GetAddr> list) {
        this.context = context;
        this.list = list;

    }

    public void setOnItemClickListener(EditTheRoadAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public EditTheRoadHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the layout params declared on the row's root view are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.edit_often_road_add_view, null, false);
        ScreenAdapterTools.getInstance().loadView(view);
        holder = new EditTheRoadHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final EditTheRoadHolder holder, final int position) {
        final OrderEntity.GetAddr getAddrInfo = list.get(position);
        holder.getAddr.setGetname(getAddrInfo.getContacts_name());
        holder.getAddr.setGetphone(getAddrInfo.getContacts_phone());
        holder.getAddr.setGetbuild(getAddrInfo.getName());
        holder.getAddr.setGetaddr(getAddrInfo.getDescription());
        holder.getAddr.setGetlati(getAddrInfo.getLatitude());
        holder.getAddr.setGetlongi(getAddrInfo.getLongitude());
        // With a single destination the delete button is hidden, so the route keeps at least one
        // stop. With two or more destinations, every row bound at that point shows the button.
        if (list.size()==1){
            holder.getAddr.setDeleteVisible(View.GONE);
        }else {
            holder.getAddr.setDeleteVisible(View.VISIBLE);
        }

        // Reports the position read at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(view,holder.getAdapterPosition(),getAddrInfo);
                }
            }
        });
        // The delete press also reads the adapter position at click time, and it reports itemView
        // rather than the button.
        holder.getAddr.getDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onDelete( holder.itemView,
                            holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The item is always appended to the end of the list; position is used only for the insertion
     * notice.
     */
    public void addItem(int position, OrderEntity.GetAddr getAddrInfo) {
        list.add(getAddrInfo);
        this.notifyItemInserted(position);
    }

    //删除子包
    public void removedata(int position) {
        list.remove(position);
        this.notifyItemRemoved(position);

    }
    public class EditTheRoadHolder extends RecyclerView.ViewHolder {
        GetAddr getAddr;
        public EditTheRoadHolder(View itemView) {
            super(itemView);
            getAddr = itemView.findViewById(R.id.get);
        }
    }
    public interface OnItemClickListener {
        /**
         * The position is the one read at click time.
         */
        void onItemClick(View view, int position, OrderEntity.GetAddr getAddrInfo);

        void onDelete(View view, int position);
    }
}
