/*
 * Shows each invited user's phone and money as one RecyclerView row built from the
 * invited_man_valid_item layout. Holders are marked non-recyclable, so each bound position keeps
 * its own views.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.entity.InvitedValidManEntity;

import java.util.List;

public class InviteValidAdapter extends RecyclerView.Adapter<InviteValidAdapter.InvitedValidHolder> {
    public Context context;
    public List<InvitedValidManEntity> list;

    public InviteValidAdapter(Context context, List<InvitedValidManEntity> list){
        this.list = list;
        this.context = context;
    }
    @Override
    public InvitedValidHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attach set to false keeps the row root's layout params, while
        // leaving the job of adding the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.invited_man_valid_item, viewGroup, false);
        return new InvitedValidHolder(view);
    }

    @Override
    public void onBindViewHolder(InvitedValidHolder invitedValidHolder, int i) {
        invitedValidHolder.setIsRecyclable(false);
        // Logs the size of the whole list on every bind, not the row's own data.
        Log.d("--invited", "" + list.size());
        InvitedValidManEntity invitedMan = list.get(i);
        invitedValidHolder.phone.setText(invitedMan.getPhone());
        invitedValidHolder.money.setText(invitedMan.getMoney());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the phone and money TextViews, looked up once when the holder is created.
     */
    class InvitedValidHolder extends RecyclerView.ViewHolder{
        TextView phone;
        TextView money;
        public InvitedValidHolder(View itemView) {
            super(itemView);
            phone = itemView.findViewById(R.id.tv_invi_valid_phone);
            money = itemView.findViewById(R.id.tv_invi_valid_man_money);
        }
    }
}
