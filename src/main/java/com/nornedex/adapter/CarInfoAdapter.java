/*
 * Lists vehicle types as cards showing id, model, photo, load, volume and length × width × height,
 * and reports which model the user taps. Each row has screen adaptation applied once when it is
 * created and is refilled on each bind from the list the adapter keeps. The click handler calls
 * the listener directly, so setNavigationListener has to be called before any row can be tapped.
 */
package com.nornedex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nornedex.R;
import com.nornedex.entity.CarEntity;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class CarInfoAdapter extends RecyclerView.Adapter<CarInfoAdapter.CarInfoHolder> {
    private Context context;
    private List<CarEntity> list;
    private NavigationListener navigationListener;

    public void setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    /**
     * Receives only the model string of the tapped vehicle, not the entity or its position.
     */
    public interface NavigationListener {
        void navigation(String model);
    }

    public CarInfoAdapter(Context context, List<CarEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CarInfoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.carinfo, viewGroup, false);
        ScreenAdapterTools.getInstance().loadView(view);
        CarInfoHolder infoHolder = new CarInfoHolder(view);
        return infoHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CarInfoHolder carInfoHolder, int i) {
        // The entry is final so that the click listener created below can capture it. Each bind
        // replaces that listener, so a recycled row always reports the vehicle it currently shows.
        final CarEntity carInfoEntity = list.get(i);
        carInfoHolder.carid.setText(carInfoEntity.getId());
        carInfoHolder.model.setText(carInfoEntity.getModel());
        // The loading_left image shows until Glide finishes, so a recycled row doesn't keep
        // showing the previous vehicle's photo in the meantime.
        Glide.with(context).load(carInfoEntity.getPhoto_url())
                .apply(new RequestOptions().placeholder(R.mipmap.loading_left)).into(carInfoHolder.carimg);

        carInfoHolder.capacity.setText("载重:" + carInfoEntity.getCapacity() + "公斤");
        carInfoHolder.volume.setText("体积:" + carInfoEntity.getVolume() + "方");
        // Labels read load (载重), volume (体积) and length × width × height (长宽高). For example,
        // length 4.2, width 2.1 and height 2.0 give 长宽高:4.2×2.1×2.0m, with one m suffix shared by
        // all three figures.
        carInfoHolder.lwh.setText("长宽高:" + carInfoEntity.getLength() + "×" + carInfoEntity.getWidth() + "×" + carInfoEntity.getHeight() + "m");
        // The colours are set on every bind rather than left to the layout, so these three lines
        // are black in every row, whatever state the recycled views held before.
        carInfoHolder.capacity.setTextColor(Color.BLACK);
        carInfoHolder.volume.setTextColor(Color.BLACK);
        carInfoHolder.lwh.setTextColor(Color.BLACK);

        carInfoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationListener.navigation(carInfoEntity.getModel());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CarInfoHolder extends RecyclerView.ViewHolder {
        TextView id, carid, model, capacity, volume, lwh;
        ImageView carimg;

        public CarInfoHolder(View itemView) {
            super(itemView);
            carid = itemView.findViewById(R.id.carinfo_id);
            model = itemView.findViewById(R.id.carname);
            carimg = itemView.findViewById(R.id.car_img);
            capacity = itemView.findViewById(R.id.capacity);
            volume = itemView.findViewById(R.id.volume);
            lwh = itemView.findViewById(R.id.l_w_h);
        }
    }


}
