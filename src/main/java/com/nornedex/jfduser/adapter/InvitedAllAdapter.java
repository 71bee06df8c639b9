/*
 * Shows each invited user's phone and money as one RecyclerView row, using the
 * invited_man_all_list_item layout and its own view ids. Every holder is marked non-recyclable, so
 * no row's views are handed to another position.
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

public class InvitedAllAdapter extends RecyclerView.Adapter<InvitedAllAdapter.InvitedAllValidHolder> {
    public Context context;
    public List<InvitedValidManEntity> list;

    public InvitedAllAdapter(Context context, List<InvitedValidManEntity> list){
        this.list = list;
        this.context = context;
    }
    @Override
    public InvitedAllValidHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Supplying the parent without attaching keeps the root's layout params, and RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.invited_man_all_list_item, viewGroup, false);
        return new InvitedAllValidHolder(view);
    }

    @Override
    public void onBindViewHolder(InvitedAllValidHolder invitedValidHolder, int i) {
        invitedValidHolder.setIsRecyclable(false);
        // Logs the full list size on each bind, whichever row is being filled.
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
     * Looks up the phone and money TextViews once, when the holder is built.
     */
    class InvitedAllValidHolder extends RecyclerView.ViewHolder{
        TextView phone;
        TextView money;
        public InvitedAllValidHolder(View itemView) {
            super(itemView);
            phone = itemView.findViewById(R.id.tv_all_valid_phone);
            money = itemView.findViewById(R.id.tv_all_valid_man_money);
        }
    }
}
