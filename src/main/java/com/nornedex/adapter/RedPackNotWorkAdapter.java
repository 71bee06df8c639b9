/*
 * A BaseAdapter for list-style views that shows RedPackEntity records in
 * red_pack_not_use_list_item rows, writing money, date and rules into text views. getCount follows
 * the size of the caller's list, and getView builds the row for the record at the given index.
 */
package com.nornedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nornedex.R;
import com.nornedex.entity.RedPackEntity;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class RedPackNotWorkAdapter extends BaseAdapter {
    private List<RedPackEntity> list;
    private Context context;

    public RedPackNotWorkAdapter(Context context, List<RedPackEntity> list) {
        this.list = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object getItem(int i) {
        return i;

    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RedPackEntity redPackEntity = list.get(i);

        TextView no_use_money, no_use_time, no_use_rule;
        Button btn;
        // A new row is inflated on every call and the view passed in is not reused. With a null
        // parent, the layout params of the row's XML root are not applied.
        View view1 = LayoutInflater.from(context).inflate(R.layout.red_pack_not_use_list_item,null);
        ScreenAdapterTools.getInstance().loadView(view1);
        no_use_money = view1.findViewById(R.id.red_pack_money_no_work);
        no_use_time = view1.findViewById(R.id.red_pack_no_work_time);
        no_use_rule = view1.findViewById(R.id.tv_no_work_rule);
        btn = view1.findViewById(R.id.red_pack_not_work_btn);


        no_use_money.setText(redPackEntity.getMoney());
        no_use_time.setText(redPackEntity.getDate());
        no_use_rule.setText(redPackEntity.getRules());
        return view1;

    }
}
