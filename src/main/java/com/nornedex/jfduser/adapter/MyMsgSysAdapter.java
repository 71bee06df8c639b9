/*
 * Fills an AdapterView with system messages, one row per entry showing its title, date and message
 * text.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.entity.SystemMessageEntity;

import java.util.List;

public class MyMsgSysAdapter extends BaseAdapter {

    Context context;
    List<SystemMessageEntity> list;
    public MyMsgSysAdapter(Context context, List<SystemMessageEntity> list){
        this.list = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // The item handed back is the position itself as an Integer, not the message entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemMessageEntity entity = list.get(position);
        // Ignores convertView and inflates a new row each time; with a null parent, the root's
        // layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.my_order_system_list_item, null);
        TextView title = view.findViewById(R.id.my_sys_title);
        TextView date = view.findViewById(R.id.my_sys_time);
        TextView content = view.findViewById(R.id.my_sys_content);
        title.setText(entity.getTitle());
        date.setText(entity.getDate());
        content.setText(entity.getMessge());
        return view;
    }
}
