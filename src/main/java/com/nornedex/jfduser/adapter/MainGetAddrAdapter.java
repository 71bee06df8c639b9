/*
 * Lists delivery addresses in a RecyclerView, one row per address showing name, phone, building,
 * detail and coordinates. Row clicks and delete-icon clicks go to one listener with two callbacks,
 * and each callback gets the row's position as of the click. A caller deletes a row through
 * removeItem, which also rebinds the rest so the delete icon hides once only one address is left.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.entity.GetAddrInfo;

import java.util.List;

public class MainGetAddrAdapter extends RecyclerView.Adapter<MainGetAddrAdapter.GetAddrHolder> {
    /**
     * Null until set; both row clicks and delete clicks are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener = null;
    Context context;
    List<GetAddrInfo> getAddrInfoList;
    public MainGetAddrAdapter(Context context, List<GetAddrInfo> list){
        this.context = context;
        this.getAddrInfoList = list;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public long getItemId(int position) {
        // The base adapter returns RecyclerView.NO_ID here.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return getAddrInfoList.size();
    }

    @NonNull
    @Override
    public GetAddrHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the row root's layout_ attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_addrs, null, false);
        holder = new GetAddrHolder(view);
        return holder;
    }
    /**
     * Holds only the holder created last; onBindViewHolder works on its own parameter of the same
     * name, not on this field.
     */
    GetAddrHolder holder;
    @Override
    public void onBindViewHolder(@NonNull final GetAddrHolder holder, final int position) {
        GetAddrInfo getAddrInfo = getAddrInfoList.get(position);
        holder.getBuilding.setText(getAddrInfo.getBuildingname());
        holder.getAddr.setText(getAddrInfo.getGet_man_addr());
        holder.getMan.setText(getAddrInfo.getGet_man());
        holder.getPhone.setText(getAddrInfo.getGet_man_phone());
        holder.getLati.setText(getAddrInfo.getLati());
        holder.getLongi.setText(getAddrInfo.getLongi());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    // The position is the one read at click time.
                    onItemClickListener.onItemClick(v,holder.getAdapterPosition());
                }
            }
        });

        // With two addresses, both rows show the delete icon. After one is removed and the
        // remaining row is rebound, size is 1 and the icon becomes GONE, so the last address can't
        // be deleted from the list.
        if(getAddrInfoList.size()==1){
            holder.delete.setVisibility(View.GONE);
        }else {
            holder.delete.setVisibility(View.VISIBLE);
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    // getAdapterPosition can give RecyclerView.NO_POSITION (-1) while the row's
                    // removal is still pending, so onDelete has to handle -1.
                    onItemClickListener.onDelete(v,holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Holds the six text fields and the delete icon, looked up once when the holder is created.
     */
    class GetAddrHolder extends RecyclerView.ViewHolder{
        TextView getMan;
        TextView getPhone;
        TextView getBuilding;
        TextView getAddr;
        TextView getLati;
        TextView getLongi;
        ImageView delete;

        public GetAddrHolder(@NonNull View itemView) {
            super(itemView);
            getMan = itemView.findViewById(R.id.get_contact_name_index1);
            getPhone = itemView.findViewById(R.id.get_contact_phone_index1);
            getBuilding = itemView.findViewById(R.id.get_addr_index_1);
            getAddr = itemView.findViewById(R.id.get_addr_detail_index1);
            getLati = itemView.findViewById(R.id.get_lati_index1);
            getLongi = itemView.findViewById(R.id.get_longi_index1);
            delete = itemView.findViewById(R.id.addr_delete_);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int pos);
        void onDelete(View view, int pos);
    }

    //删除指定位置item
    public void removeItem(int position) {
        // Position must be in range 0..size-1, or remove throws. The list shrinks before
        // notifying, so getItemCount already matches when RecyclerView updates. The remaining
        // rows are rebound so a single one left hides its delete icon.
        getAddrInfoList.remove(position);
        //刷新被删除数据，以及其后面的数据
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, getAddrInfoList.size());
        // Logs the list after the removal, with each entry's text coming from GetAddrInfo's
        // toString.
        Log.d("--list", getAddrInfoList.toString());
    }
}
