/*
 * Lists first-level industries, showing each one's name, the number of second-level industries
 * under it and their joined text. A tap on a row passes the IndustryEntity and its bind-time
 * position to the optional listener.
 */
package com.nornedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.R;
import com.nornedex.entity.IndustryEntity;
import com.nornedex.entity.TwoGradeEntity;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

public class IndustryOneGradeAdatper extends RecyclerView.Adapter<IndustryOneGradeAdatper.MyHodler> {
    private Context context;
    //一级行业
    private List<IndustryEntity> list;
    //二级行业
    private ArrayList<TwoGradeEntity> grade_two;
    private OnItemClickListener onItemClickListener = null;
    public IndustryOneGradeAdatper(Context context, List<IndustryEntity> alist) {
        this.context = context;
        this.list = alist;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params on the row's root view in the XML are
        // ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.industry_one_grade_item,null);
        ScreenAdapterTools.getInstance().loadView(view);
        MyHodler myHodler = new MyHodler(view);
        return myHodler;
    }



    @Override
    public void onBindViewHolder(final MyHodler holder, final int position) {
        // Holders are never recycled, so each holder is bound with a single row's data.
        holder.setIsRecyclable(false);
        final IndustryEntity industryEntivity = list.get(position);
        holder.onegrade.setText(industryEntivity.getOne_grade());
        grade_two = industryEntivity.getChildren();
        // The count is the size of the children list; for example, three children show "3".
        holder.gradTwoNum.setText(String.valueOf(grade_two.size()));
        // ArrayList.toString wraps the children's own toString results in brackets separated by
        // commas, for example "[a, b]" for two children.
        holder.twolist.setText(grade_two.toString());
        //只有一个二级行业或没有二级行业时不显示右侧箭头
        if (grade_two.size() > 1){
            holder.right.setVisibility(View.VISIBLE);
        }else {
            holder.right.setVisibility(View.INVISIBLE);
        }
        // The arrow button gets a click handler that does nothing. Because the button consumes the
        // tap, tapping the arrow does not reach the row's listener.
        holder.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(view,position,industryEntivity);
                }
            }
        });
    }

    @Override
    public long getItemId( int i) {

        return 0;
    }

    @Override
    public int getItemCount() {

        return list.size();
    }
    class MyHodler extends RecyclerView.ViewHolder {
        TextView onegrade;
        TextView twolist;
        ImageButton right;
        TextView gradTwoNum;

        public MyHodler(View itemView) {
            super(itemView);
            onegrade = (TextView) itemView.findViewById(R.id.tv_industry_one);
            twolist = itemView.findViewById(R.id.two_list_one);
            right = itemView.findViewById(R.id.industry_grade_right_arrow);
            gradTwoNum = itemView.findViewById(R.id.grad_two_num);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int position, IndustryEntity industry);
    }
}
