/*
 * Feeds a list of plain name strings to an AdapterView, one text row per name, reusing rows handed
 * back as convertView.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornedex.jfduser.R;

import java.util.List;

public class IndustryTwoGradeAdapter extends BaseAdapter {
    Context context;
    List<String> namelist;
    public IndustryTwoGradeAdapter(Context context, List<String> list){
        this.context = context;
        this.namelist = list;
    }
    @Override
    public int getCount() {
        return namelist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the name string itself at that position.
        return namelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHodler hodler;
        String name = namelist.get(position);
        // A fresh row is inflated and its TextView is looked up once, then stored as the view's
        // tag. A reused row gets that holder back from its tag, so every convertView passed in
        // must have been created by this branch.
        if(convertView == null){
            hodler = new MyHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.industry_two_grade_item, null);
            hodler.twograde = (TextView) convertView.findViewById(R.id.tv_industry_two);
            convertView.setTag(hodler);
        }else {
            hodler = (MyHodler) convertView.getTag();
        }
        hodler.twograde.setText(name);
        return convertView;
    }
    public class MyHodler{
        TextView twograde;
    }
}
