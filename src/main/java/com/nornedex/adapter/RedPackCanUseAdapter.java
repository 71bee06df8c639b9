/*
 * Binds RedPackEntity records to red_pack_item_pay rows in a RecyclerView. It uses the same holder
 * fields and binding as RedPackAdapter: id, money, date and rules go into text views, and a row
 * tap goes to the listener from setOnItemClickListener. removeItem deletes a record from the
 * caller's list, which is shared by reference, and refreshes the rows so the positions captured by
 * the click handlers stay in step.
 */
package com.nornedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.R;
import com.nornedex.entity.RedPackEntity;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class RedPackCanUseAdapter extends RecyclerView.Adapter<RedPackCanUseAdapter.RedPackAdapterHolder>
        implements View.OnClickListener{

    /**
     * Package-private, so other code in this package can reach the same list that getItemCount and
     * removeItem use.
     */
    List<RedPackEntity> list;
    /**
     * Null until set; row taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener = null;
    Context context;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RedPackCanUseAdapter (Context context, List<RedPackEntity> list){
        this.list = list;
        this.context = context;
    }
    @Override
    public void onClick(View view){}


    //创建View，被LayoutManager所用
    @Override
    public RedPackCanUseAdapter.RedPackAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the constructor's context, not from parent; attachToRoot false
        // leaves the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.red_pack_item_pay,parent,false);
        ScreenAdapterTools.getInstance().loadView(view);
        RedPackCanUseAdapter.RedPackAdapterHolder redPackAdapterHolder = new RedPackCanUseAdapter.RedPackAdapterHolder(view);

        return redPackAdapterHolder;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RedPackCanUseAdapter.RedPackAdapterHolder holder, final int position) {
        RedPackEntity redPackEntity = list.get(position);

        String id = redPackEntity.getId();
        holder.redId.setText(id);
        holder.can_use_money.setText(redPackEntity.getMoney());
        holder.can_use_time.setText(redPackEntity.getDate());
        holder.can_user_rule.setText(redPackEntity.getRules());

        // Captures the bound position; it stays correct only while the row is rebound after each
        // change to the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!= null){
                    onItemClickListener.onItemClick(view,position);
                }
            }
        });

    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return list.size();
    }


    class RedPackAdapterHolder extends RecyclerView.ViewHolder{
        TextView can_use_money, can_use_time, can_user_rule,redId;
        final FrameLayout fl_canuse;
        RelativeLayout rl_red_can_use;


        public RedPackAdapterHolder(View itemView) {
            super(itemView);

            can_use_money = itemView.findViewById(R.id.red_pack_money_can_use);
            can_use_time = itemView.findViewById(R.id.can_use_time);
            can_user_rule = itemView.findViewById(R.id.tv_can_use_rule);
            fl_canuse = itemView.findViewById(R.id.fl_red_pack_can_use);
            rl_red_can_use = itemView.findViewById(R.id.can_use_button);
            redId = itemView.findViewById(R.id.red_id);
        }
    }


    /**
     * An out-of-range position throws IndexOutOfBoundsException from List.remove. The full refresh
     * after notifyItemRemoved rebinds all rows, so each click handler picks up its new index.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }


}
