/*
 * Shows a grid of icon-and-name cells from a list of PersonalCenterTopGridItem and passes taps to
 * one listener. Each item provides a drawable resource id and a name. The listener receives the
 * tapped view, the position the cell had when bound and the item.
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
import com.nornedex.entity.PersonalCenterTopGridItem;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class PersonalCenterTopGridAdapter extends RecyclerView.Adapter<PersonalCenterTopGridAdapter.TopHolder>{

    private Context context;
    private List<PersonalCenterTopGridItem> list;
    /**
     * Invoked on each cell tap with no check, so it must be set before any cell can be tapped.
     */
    private OnItemClickListener onItemClickListener;

    public PersonalCenterTopGridAdapter(Context context, List<PersonalCenterTopGridItem> list)
    {
        this.context=context;
        this.list=list;
    }

    public interface  OnItemClickListener{
        void onItemClick(View view,int position,PersonalCenterTopGridItem oneGridViewItem);

    }

    public  void  setOnItemClickListener(OnItemClickListener onItemClickListener )
    {
        this.onItemClickListener=onItemClickListener;
    }

    @NonNull
    @Override
    public TopHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent and handed to ScreenAdapterTools before the child views are
        // looked up.
        View view = LayoutInflater.from(context).inflate(R.layout.grid_one_item_,null);
        ScreenAdapterTools.getInstance().loadView(view);
        TopHolder topHolder = new TopHolder(view);
        return topHolder;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so ids cannot distinguish cells.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull TopHolder topHolder, final int i) {
        final PersonalCenterTopGridItem item = list.get(i);
        // The item's id serves as a drawable resource id for the icon.
        topHolder.img.setImageResource(item.getId());
        topHolder.title.setText(item.getName());
        topHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, which can go stale if the list
                // changes without a rebind.
                onItemClickListener.onItemClick(v,i,item);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class  TopHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView title;

        public TopHolder(@NonNull View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.imgone);
            title=itemView.findViewById(R.id.nameone);
        }
    }
}
