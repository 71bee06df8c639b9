/*
 * Lists the red packets a user can apply when paying, using the red_pack_item_pay row layout. Each
 * row shows the id, amount, date and rules from a RedPackEntity. Row taps go to a listener of type
 * OrderInProgressAdapter.OnItemClickListener, which the screen registers through
 * setOnItemClickListener. removeItem drops an entry from the shared list and rebinds the rows so
 * that positions stay aligned with it.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.entity.RedPackEntity;

import java.util.List;

public class RedPackCanUseAdapter extends RecyclerView.Adapter<RedPackCanUseAdapter.RedPackAdapterHolder> implements View.OnClickListener{
    List<RedPackEntity> list;
    Context context;
    /**
     * Checked at click time; until a listener is registered, taps have no effect.
     */
    private OrderInProgressAdapter.OnItemClickListener onItemClickListener = null;

    public RedPackCanUseAdapter(Context context, List<RedPackEntity> list) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OrderInProgressAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RedPackCanUseAdapter.RedPackAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row keeps the layout params declared
        // in red_pack_item_pay.
        View view = LayoutInflater.from(context).inflate(R.layout.red_pack_item_pay,parent,false);
        RedPackCanUseAdapter.RedPackAdapterHolder myViewHolder= new RedPackCanUseAdapter.RedPackAdapterHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RedPackCanUseAdapter.RedPackAdapterHolder holder, final int position) {
        RedPackEntity redPackEntity = list.get(position);
        String red_id = redPackEntity.getId();
        holder.redId.setText(red_id);
        holder.can_use_money.setText(redPackEntity.getMoney());
        holder.can_use_time.setText(redPackEntity.getDate());
        holder.can_user_rule.setText(redPackEntity.getRules());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() { return list.size(); }

    class RedPackAdapterHolder extends RecyclerView.ViewHolder{
        TextView can_use_money;
        TextView can_use_time;
        TextView can_user_rule;
        TextView redId;
        RelativeLayout rl_red_can_use;
        final FrameLayout fl_canuse;

        public RedPackAdapterHolder(View itemView) {
            super(itemView);
            can_use_money = (TextView) itemView.findViewById(R.id.red_pack_money_can_use);
            can_use_time = (TextView) itemView.findViewById(R.id.can_use_time);
            can_user_rule = (TextView) itemView.findViewById(R.id.tv_can_use_rule);
            fl_canuse = (FrameLayout)itemView.findViewById(R.id.fl_red_pack_can_use);
            rl_red_can_use = (RelativeLayout)itemView.findViewById(R.id.can_use_button);
            redId = (TextView)itemView.findViewById(R.id.red_id);

        }
    }

    @Override
    public void onClick(View view) {



    }

    /**
     * Every position reports the same id, 0.
     */
    public long getItemId(int position){
        return 0;
    }
    /**
     * Expects a valid index, or List.remove throws IndexOutOfBoundsException. The full
     * notifyDataSetChanged after notifyItemRemoved rebinds the remaining rows, so each stored
     * position matches list again; for example, after removing index 0 of 2, the remaining row
     * reports 0.
     */
    public void removeItem(int position){
        //界面中条目减一
        list.remove(position);
        //通知新的数据刷新界面,只刷新当前条目
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }
    public interface OnItemClickListener{
        public void onItemClick(View view,int position);
    }

}
