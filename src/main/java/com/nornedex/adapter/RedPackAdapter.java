/*
 * Binds RedPackEntity records to red_pack_item rows in a RecyclerView, writing id, money, date and
 * rules into text views. onCreateViewHolder inflates a row and wraps it, and onBindViewHolder
 * fills the row and sends taps to the listener from setOnItemClickListener. removeItem deletes a
 * record and refreshes the rows. The caller's list is kept by reference, so removeItem shrinks the
 * caller's list as well.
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

public class RedPackAdapter extends RecyclerView.Adapter<RedPackAdapter.RedPackAdapterHolder>
    implements View.OnClickListener{

    private List<RedPackEntity> list;
    /**
     * Stays null until setOnItemClickListener is called; taps on rows are ignored while it is
     * null.
     */
    private OnItemClickListener onItemClickListener = null;
    private Context context;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RedPackAdapter (Context context, List<RedPackEntity> list){
        this.list = list;
        this.context = context;
    }
    @Override
    public void onClick(View view){}


        //创建View，被LayoutManager所用
    @Override
    public RedPackAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row its layout params
        // from the RecyclerView and leaves the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.red_pack_item,parent,false);
        ScreenAdapterTools.getInstance().loadView(view);
        RedPackAdapterHolder redPackAdapterHolder = new RedPackAdapterHolder(view);

        return redPackAdapterHolder;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RedPackAdapterHolder holder,final int position) {
        RedPackEntity redPackEntity = list.get(position);

        String id = redPackEntity.getId();
        holder.redId.setText(id);
        holder.can_use_money.setText(redPackEntity.getMoney());
        holder.can_use_time.setText(redPackEntity.getDate());
        holder.can_user_rule.setText(redPackEntity.getRules());

        // position is fixed when the row is bound, which is why removeItem has to rebind rows
        // after a removal.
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


    class RedPackAdapterHolder extends RecyclerView.ViewHolder {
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
     * Throws IndexOutOfBoundsException for a position outside the list. notifyItemRemoved drops
     * the row from the view, and notifyDataSetChanged then rebinds every row so each click handler
     * captures its shifted position. For example, removing position 1 of 3 makes the old position
     * 2 report 1.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }


}
