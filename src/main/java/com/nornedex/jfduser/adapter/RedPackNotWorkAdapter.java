/*
 * Feeds an AdapterView with the red packets that can no longer be used, showing the amount, date
 * and rules for each RedPackEntity. getView inflates a fresh row on every call and does not reuse
 * convertView.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.entity.RedPackEntity;

import java.util.List;

public class RedPackNotWorkAdapter extends BaseAdapter {
    List<RedPackEntity> list;
    Context context;

    public RedPackNotWorkAdapter(Context context, List<RedPackEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the entity, so callers that need
        // the packet read list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RedPackEntity entity = list.get(position);
        // With a null root the row is not attached here; the AdapterView adds the returned view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.red_pack_not_use_list_item,null);
        TextView money = (TextView)view.findViewById(R.id.red_pack_money_no_work);
        TextView time = (TextView)view.findViewById(R.id.red_pack_no_work_time);
        TextView rule = (TextView) view.findViewById(R.id.tv_no_work_rule);
        Button button = (Button)view.findViewById(R.id.red_pack_not_work_btn);

        money.setText(entity.getMoney());
        time.setText(entity.getDate());
        rule.setText(entity.getRules());

        return view;
    }

}
