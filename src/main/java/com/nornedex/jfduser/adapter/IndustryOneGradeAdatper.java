/*
 * Binds a list of top-level industry entries into RecyclerView rows, each showing the entry's
 * name, how many children it has and the children list as text. Rows come from the
 * industry_one_grade_item layout, and every holder is marked non-recyclable, so each bound
 * position keeps its own views. A row click is passed to a listener set from outside, along with
 * the position captured when the row was bound.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.entity.IndustryEntivity;
import com.nornedex.jfduser.entity.TwoGradeEntity;

import java.util.ArrayList;
import java.util.List;

public class IndustryOneGradeAdatper extends RecyclerView.Adapter<IndustryOneGradeAdatper.MyHodler>{
    /**
     * Typed as OrderInProgressAdapter's listener interface and null until setOnItemClickListener
     * is called; clicks made before then do nothing.
     */
    private OrderInProgressAdapter.OnItemClickListener onItemClickListener = null;
    Context context;
    List<IndustryEntivity> list;
    /**
     * Shared across binds and overwritten on every one, so it only ever holds the children of the
     * row bound last.
     */
    ArrayList<TwoGradeEntity> grade_two;
    public IndustryOneGradeAdatper(Context context,List<IndustryEntivity> list){
        this.context = context;
        this.list = list;
    }
    public void setOnItemClickListener(OrderInProgressAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public MyHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent the inflater drops the item root's layout_ width and height
        // attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.industry_one_grade_item, null);
        MyHodler hodler = new MyHodler(view);
        return hodler;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHodler hodler, final int position) {
        hodler.setIsRecyclable(false);
        IndustryEntivity industryEntivity = list.get(position);
        hodler.onegrade.setText(industryEntivity.getOne_grade());
        grade_two = industryEntivity.getChildren();
        // An entity with no children shows 0 here, and the arrow below stays hidden.
        hodler.gradTwoNum.setText(String.valueOf(grade_two.size()));

        // Shows the children list in its bracketed, comma-separated toString form, so each child's
        // text comes from TwoGradeEntity's own toString.
        hodler.twolist.setText(grade_two.toString());
        // The arrow appears only with two or more children; INVISIBLE still reserves its space, so
        // rows with 0 or 1 child keep the same layout.
        if(grade_two.size() > 1){
            hodler.right.setVisibility(View.VISIBLE);
        }else {
            hodler.right.setVisibility(View.INVISIBLE);
        }
        hodler.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    // position is the final copy taken at bind time, not re-read when the click
                    // happens.
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    class MyHodler extends RecyclerView.ViewHolder{

        TextView onegrade;
        TextView twolist;
        TextView gradTwoNum;
        ImageButton right;
        public MyHodler(@NonNull View itemView) {
            super(itemView);
            onegrade = itemView.findViewById(R.id.tv_industry_one);
            twolist = itemView.findViewById(R.id.two_list_one);
            right = itemView.findViewById(R.id.industry_grade_right_arrow);
            gradTwoNum = itemView.findViewById(R.id.grad_two_num);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int pos);
    }

}
