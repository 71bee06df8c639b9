/*
 * Holds the destination addresses on the main screen, with one GetAddr view per
 * OrderEntity.GetAddr. Taps on a row and on its delete control go to OnItemClickListener. The list
 * changes only through addItem, removedata, clearAll and replaceAll, and each of these notifies
 * the RecyclerView.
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

public class MainGetAddrAdapter extends RecyclerView.Adapter<MainGetAddrAdapter.GetAddrHolder> {
    private Context context;
    private List<OrderEntity.GetAddr> list;
    private OnItemClickListener onItemClickListener = null;

    public MainGetAddrAdapter(Context context, List<OrderEntity.GetAddr> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public GetAddrHolder onCreateViewHolder(ViewGroup parent,  int postion) {
        // Inflated without a parent, so the layout params on the root of item_add_addrs are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_addrs, null, false);
        ScreenAdapterTools.getInstance().loadView(view);
        GetAddrHolder holder = new GetAddrHolder(view);
        return holder;
    }



    @Override
    public void onBindViewHolder(final GetAddrHolder holder,  final int position) {
        final OrderEntity.GetAddr getAddrInfo = list.get(position);
        holder.getaddr.setGetbuild(getAddrInfo.getName());
        holder.getaddr.setGetname(getAddrInfo.getContacts_name());
        holder.getaddr.setGetlati(getAddrInfo.getLatitude());
        holder.getaddr.setGetlongi(getAddrInfo.getLongitude());
        holder.getaddr.setGetaddr(getAddrInfo.getDescription());
        holder.getaddr.setGetphone(getAddrInfo.getContacts_phone());

        // The first destination cannot be deleted from its row. For example, with rows 0, 1 and 2,
        // only rows 1 and 2 show the delete control. The position used here is the one at bind
        // time.
        if (position ==0){
            holder.getaddr.setDeleteVisible(View.GONE);
        }else if (position>0){
            holder.getaddr.setDeleteVisible(View.VISIBLE);
        }
        // The click listener goes on the GetAddr view rather than on itemView. It reports the
        // position read at click time.
        holder.getaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                // getAdapterPosition returns NO_POSITION (-1) while the holder is removed or an
                // update is pending; such taps are dropped rather than reported.
                if (onItemClickListener!=null && currentPosition != RecyclerView.NO_POSITION){
                    onItemClickListener.onItemClick(v,currentPosition,getAddrInfo);
                }
            }
        });
        // The delete press reports itemView and the position read at click time.
        holder.getaddr.getDelete().setOnClickListener(new View.OnClickListener() {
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
     * Appends to the end of the list whatever position is given; position is used only for the
     * insertion notice.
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

    //清除所有数据
    public void clearAll(){
        // Empties the list object itself, which the caller may also hold, and then redraws every
        // row.
        list.clear();
        notifyDataSetChanged();
    }

    //替换修改后的数据
    public void replaceAll(List<OrderEntity.GetAddr>list){
        // Swaps in the new list reference. Later calls to addItem, removedata and clearAll act on
        // this list, not on the previous one.
        this.list = list;
        notifyDataSetChanged();
    }
    class GetAddrHolder extends RecyclerView.ViewHolder {
        GetAddr getaddr;
        public GetAddrHolder(View itemView) {
            super(itemView);
            getaddr = itemView.findViewById(R.id.get);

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
