/*
 * Shows a list of Trace steps as a vertical timeline in a RecyclerView, one item_trace row per
 * step. Every row is inflated from the same layout. getItemViewType marks position 0 as the top
 * row, and onBindViewHolder uses that type to hide the line above the first dot, change text
 * colours and swap the dot drawable. It then writes the step's date, time and place into the row.
 */
package com.nornedex.jfduser.Trace;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.jfduser.R;

import java.util.ArrayList;
import java.util.List;

public class TraceListAdapter extends RecyclerView.Adapter<TraceListAdapter.TraceHolder>{

    /**
     * The constructor replaces this with the caller's list, keeping that reference rather than a
     * copy, so changes the caller makes to that list are what getItemCount and binding see.
     */
    private List<Trace> traceList = new ArrayList<>(1);
    private Context context;

    private static final int TYPE_TOP=0;    //第一个type
    private static final int TYPE_NORMAL=1; //中间普通的type
    private static final int TYPE_LAST=11;  //最后一个

    public TraceListAdapter(Context context,List<Trace> traceList){
        this.context = context;
        this.traceList = traceList;
    }

    @Override
    public int getItemCount() {
        // A null list given to the constructor makes this throw a NullPointerException.
        return traceList.size();
    }

    @Override
    public TraceHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // All view types share this one layout, so viewType is not used here. attachToRoot is
        // false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_trace,viewGroup,false);
        TraceHolder traceHolder = new TraceHolder(view);
        return traceHolder;
    }

    @Override
    public void onBindViewHolder(TraceHolder holder, int position) {

        //先判断是否是第一个（最新的状态），要进行部分 view 的相关设置
        if (getItemViewType(position) == TYPE_TOP) {
            //第一行头的竖线不显示
            holder.tvTopLine.setVisibility(View.INVISIBLE);

            //字体颜色加深
            holder.tvAccetpDate.setTextColor(Color.parseColor("#333333"));
            holder.tvAcceptStation.setTextColor(Color.parseColor("#FFBD1E"));

            //小圆点设置大图标
            holder.tvDot.setBackgroundResource(R.drawable.time_line_dot_first);
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            // Holders are recycled, so a row that was last bound at position 0 must have its line,
            // colours and dot restored here.
            holder.tvTopLine.setVisibility(View.VISIBLE);

            holder.tvAccetpDate.setTextColor(Color.parseColor("#333333"));
            holder.tvAcceptTime.setTextColor(Color.parseColor("#999999"));
            holder.tvAcceptStation.setTextColor(Color.parseColor("#999999"));
            //小圆点设置小图标
            holder.tvDot.setBackgroundResource(R.drawable.time_line_dot_normal);
        }

        //获取当前的物流信息，渲染到 UI 上面
        Trace trace = traceList.get(position);
        holder.tvAccetpDate.setText(trace.getAcceptDate());
        holder.tvAcceptTime.setText(trace.getAcceptTime());
        holder.tvAcceptStation.setText(trace.getAcceptStation());
    }

    @Override
    public int getItemViewType(int id) {
        // For a list of three steps, positions 0, 1 and 2 give TYPE_TOP, TYPE_NORMAL and
        // TYPE_NORMAL.
        if (id == 0) {
            return TYPE_TOP;
        } else if (id == traceList.size()) {
            return TYPE_LAST;
        } else {
            return TYPE_NORMAL;
        }
    }

    public class TraceHolder extends RecyclerView.ViewHolder{

        TextView tvAccetpDate,tvAcceptTime,tvAcceptStation,tvTopLine,tvDot,tvButtomLine; //头部时间等

        public TraceHolder(View itemView) {
            super(itemView);
            tvAccetpDate = (TextView)itemView.findViewById(R.id.tvAcceptDate);
            tvAcceptTime = (TextView)itemView.findViewById(R.id.tvAcceptTime);
            tvAcceptStation = (TextView)itemView.findViewById(R.id.tvAcceptStation);
            tvTopLine = (TextView)itemView.findViewById(R.id.tvTopLine);
            tvDot = (TextView)itemView.findViewById(R.id.tvDot);
            tvButtomLine = (TextView)itemView.findViewById(R.id.tvBottomLine);
        }
    }
}
