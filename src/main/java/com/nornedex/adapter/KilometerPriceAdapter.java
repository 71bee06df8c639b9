/*
 * Shows a vehicle's distance-based price table, with one row per CarChargeEntity.Data.Single. The
 * first row is treated as the starting-price band and every later row as a per-kilometre band, so
 * the list must put the starting band first.
 */
package com.nornedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.R;
import com.nornedex.entity.CarChargeEntity;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class KilometerPriceAdapter extends RecyclerView.Adapter<KilometerPriceAdapter.KiloPriceHolder> {
    private Context context;
    private List<CarChargeEntity.Data.Single> list;

    public KilometerPriceAdapter(Context context, List<CarChargeEntity.Data.Single> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public KiloPriceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.car_single_section, viewGroup, false);
        ScreenAdapterTools.getInstance().loadView(view);
        KiloPriceHolder kiloPriceHolder = new KiloPriceHolder(view);

        return kiloPriceHolder;

    }

    @Override
    public void onBindViewHolder(KiloPriceHolder kiloPriceHolder, int i) {
        CarChargeEntity.Data.Single kilometerPriceEntity = list.get(i);
        // Row 0 labels only its upper distance; for example, end_space 5 gives "起步价(5km)".
        if (i == 0) {
            kiloPriceHolder.km.setText("起步价(" + kilometerPriceEntity.end_space + "km)");
            // The starting price is flat, e.g. a price of 60 gives "￥60"; later rows are per
            // kilometre, e.g. a price of 2 gives "￥2/km".
            kiloPriceHolder.price.setText("￥" + kilometerPriceEntity.price);
        } else {
            // Later rows show both the start and end of their band; for example, 5 and 10 give
            // "分段价格(5-10km)".
            kiloPriceHolder.km.setText("分段价格(" + kilometerPriceEntity.start_space + "-" + kilometerPriceEntity.end_space + "km)");
            kiloPriceHolder.price.setText("￥" + kilometerPriceEntity.price +"/km");
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class KiloPriceHolder extends RecyclerView.ViewHolder {
        TextView km;
        TextView price;
        public KiloPriceHolder(View itemView) {
            super(itemView);
            km = itemView.findViewById(R.id.car_section_km_single);
            price =  itemView.findViewById(R.id.car_section_price);
        }
    }
}
