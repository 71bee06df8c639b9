/*
 * RecyclerView adapter that shows one row per CityEntity. It inflates open_city_list_item, scales
 * the row with ScreenAdapterTools and puts the city name in its cityname text. It keeps the
 * caller's list by reference, so rows appear in whatever order the caller gives. A tap on a row
 * passes the view, position and entity to the listener from setOnItemClickListener. onClick calls
 * that listener without a null check, so it must be set before any row can be tapped.
 */
package com.nornedex.opencity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.utils.entity.CityEntity;
import com.qualalia.opencity.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class OpenCityAdapter extends RecyclerView.Adapter<OpenCityAdapter.OpenCityHolder> {
    private Context context;
    private List<CityEntity> list;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OpenCityAdapter(Context context, List<CityEntity> list){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public OpenCityHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.open_city_list_item,viewGroup,false);
        ScreenAdapterTools.getInstance().loadView(view);
        OpenCityHolder holder = new OpenCityHolder(view);
        // Holders marked non-recyclable are not returned to the pool, so rows scrolled back into
        // view are inflated again through this method.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull OpenCityHolder openCityHolder, int position) {
        CityEntity city = list.get(position);
        openCityHolder.cityname.setText(city.getName());
        // A fresh listener is set on every bind, capturing that bind's position and entity.
        openCityHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view,position,city);
            }
        });
    }


    @Override
    public int getItemCount() {

        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    class OpenCityHolder extends RecyclerView.ViewHolder{
        TextView cityname;
        TextView title;
        public OpenCityHolder(@NonNull View itemView) {
            super(itemView);
            // Only the name view is looked up; the decoration reads this same cityname id to
            // compute each header letter.
            cityname = itemView.findViewById(R.id.cityname);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View view,int position,CityEntity city);
    }
}
