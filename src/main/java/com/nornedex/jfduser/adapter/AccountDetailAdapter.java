/*
 * Feeds an AdapterView with account-detail rows, each showing an entity's type, time and money.
 * Rows are not recycled: getView inflates a new layout on every call and ignores the view passed
 * in. Every item reports id 0.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.entity.AccountDetailEntity;

import java.util.List;

public class AccountDetailAdapter extends BaseAdapter {
    private Context context;
    private List<AccountDetailEntity> list;
    public AccountDetailAdapter(Context context,List<AccountDetailEntity> list){
        this.list=list;
        this.context=context;
    }
    @Override
    public int getCount() {
        // The caller's list is read directly, so later changes to it appear only after
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AccountDetailEntity entity=list.get(i);
        view= LayoutInflater.from(context).inflate(R.layout.account_detail_item,null);
        TextView tv_type=(TextView)view.findViewById(R.id.account_type);
        TextView tv_time=(TextView)view.findViewById(R.id.account_time);
        TextView tv_money=(TextView)view.findViewById(R.id.account_money);
        tv_type.setText(entity.getType());
        tv_time.setText(entity.getTime());
        tv_money.setText(entity.getMoney());
        return view;
    }
}
