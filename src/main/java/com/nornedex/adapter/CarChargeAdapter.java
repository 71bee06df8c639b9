/*
 * Shows vehicle records as rows of a charge-rule list, filling each row with the vehicle's id,
 * model, photo, size, load and volume. The adapter keeps the caller's list and never changes it,
 * so callers update that list and notify the adapter themselves.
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

import com.bumptech.glide.Glide;
import com.nornedex.R;
import com.nornedex.entity.CarEntity;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class CarChargeAdapter extends RecyclerView.Adapter<CarChargeAdapter.CarchargeHolder> {
    Context context;
    List<CarEntity> list;

    public CarChargeAdapter(Context context, List<CarEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CarchargeHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Passing the parent with attachToRoot false lets the layout's own parameters apply while
        // the RecyclerView stays in charge of attaching the row.
        View inflate = LayoutInflater.from(context).inflate(R.layout.car_charge_rule_item, parent, false);
        // The new row goes through the screen-adaptation library once, when it is created, not
        // again on every bind.
        ScreenAdapterTools.getInstance().loadView(inflate);
        CarchargeHolder carchargeHolder = new CarchargeHolder(inflate);
        return carchargeHolder;
    }

    @Override
    public void onBindViewHolder(CarchargeHolder holder, int position) {
        CarEntity carChargeEntity = list.get(position);
        holder.id.setText(carChargeEntity.getId());
        holder.model.setText(carChargeEntity.getModel());
        // Glide loads the photo URL asynchronously into the recycled ImageView and replaces any
        // earlier request on that view.
        Glide.with(context).load(carChargeEntity.getPhoto_url()).into(holder.carimg);

        holder.width.setText(carChargeEntity.getLength() + "m");
        holder.hight.setText(carChargeEntity.getHeight() + "m");
        // Units are added as literal text, 公斤 (kilograms) for capacity and 方 (cubic metres) for
        // volume, so a capacity of 1500 shows as 1500(公斤).
        holder.capacity.setText(carChargeEntity.getCapacity() + "(公斤)");
        holder.volume.setText(carChargeEntity.getVolume() + "(方)");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CarchargeHolder extends RecyclerView.ViewHolder {
        TextView id, model, width, hight, capacity, volume;
        ImageView carimg;

        public CarchargeHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.carid);
            model = itemView.findViewById(R.id.carname);
            carimg = itemView.findViewById(R.id.car_img);
            width = itemView.findViewById(R.id.car_width);
            hight = itemView.findViewById(R.id.car_high);
            capacity = itemView.findViewById(R.id.car_capacity);
            volume = itemView.findViewById(R.id.car_volume);
        }
    }
}
