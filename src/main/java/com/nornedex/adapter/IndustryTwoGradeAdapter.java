/*
 * Lists second-level industry names as plain text rows and reports a tapped name together with its
 * position.
 */
package com.nornedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class IndustryTwoGradeAdapter extends RecyclerView.Adapter<IndustryTwoGradeAdapter.TwoGradeViewHolder> {

    private Context context;
    private List<String> namelist;
    private OnClickItemViewClickListener onClickItemViewClickListener;

    public void setOnItemClickViewListener(OnClickItemViewClickListener listener) {
        this.onClickItemViewClickListener = listener;
    }
    public IndustryTwoGradeAdapter(Context context, List<String> alist) {
        this.context = context;
        this.namelist = alist;
    }

    @Override
    public TwoGradeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.industry_two_grade_item,viewGroup,false);
        ScreenAdapterTools.getInstance().loadView(view);
        TwoGradeViewHolder holder = new TwoGradeViewHolder(view);
        return holder;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return namelist.size();
    }

    @Override
    public void onBindViewHolder(TwoGradeViewHolder holder, final int position) {
        final String name = namelist.get(position);
        holder.twograde.setText(name);
        // The position and name are captured at bind time. For a list ["A", "B"], tapping the
        // second row sends 1 and "B".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be assigned through
                // setOnItemClickViewListener before any row is tapped; a tap with no listener set
                // throws NullPointerException.
                onClickItemViewClickListener.onItemClick(position,v,name);
            }
        });
    }

    public interface OnClickItemViewClickListener{
        void onItemClick(int position, View v, String name);

    }

    class TwoGradeViewHolder extends RecyclerView.ViewHolder {
        TextView twograde;
        public TwoGradeViewHolder(View itemView) {

            super(itemView);
            twograde = (TextView) itemView.findViewById(R.id.tv_industry_two);
        }
    }
}
