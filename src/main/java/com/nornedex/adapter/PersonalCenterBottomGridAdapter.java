/*
 * Shows a grid of icon-and-title cells built from a list of PersonalCenterBottomGridItem and
 * reports each tap to one listener. Each item supplies a drawable resource id and a title. A tap
 * carries the cell view, its bind-time position and the item.
 */
package com.nornedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.R;
import com.nornedex.entity.PersonalCenterBottomGridItem;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class PersonalCenterBottomGridAdapter extends  RecyclerView.Adapter<PersonalCenterBottomGridAdapter.BottomHolder>{

    private Context context;
    private List<PersonalCenterBottomGridItem> list;
    /**
     * Cell taps call this directly, so it must be set before the grid can be tapped.
     */
    private OnItemClickListener onItemClickListener;


    public PersonalCenterBottomGridAdapter(Context context, List<PersonalCenterBottomGridItem> list)
    {
        this.context=context;
        this.list=list;
    }

    public interface OnItemClickListener{
        void OnItemClick(View view,int position,PersonalCenterBottomGridItem personalCenterBottomGridItem);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener=onItemClickListener;
    }

    @NonNull
    @Override
    public BottomHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, then handed to ScreenAdapterTools before the holder looks up
        // its children.
        View view = LayoutInflater.from(context).inflate(R.layout.grid_two_item_two,null);
        ScreenAdapterTools.getInstance().loadView(view);
        BottomHolder bottomHolder = new BottomHolder(view);
        return bottomHolder;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids never tell two cells apart.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BottomHolder bottomHolder, final int i) {
        final PersonalCenterBottomGridItem item = list.get(i);
        // The item's id is used as a drawable resource id, and its name as the title.
        bottomHolder.img.setImageResource(item.getId());
        bottomHolder.title.setText(item.getName());
        bottomHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position at bind time; if the list changes without a rebind, it can
                // differ from the cell's current position.
                onItemClickListener.OnItemClick(v,i,item);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class  BottomHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView title;

        public BottomHolder(@NonNull View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.img);
            title=itemView.findViewById(R.id.tv_title);
        }
    }
}
