/*
 * Shows orders waiting for payment. Each row holds the order code, the type text, the sender's
 * name, phone and address, the amount, and one inflated sub-row per receiver in the order's
 * GetAddrInfo list. onCreateViewHolder inflates the row and the holder caches its views.
 * onBindViewHolder fills them and rebuilds the receiver rows from scratch on every bind. There is
 * no click handling.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.entity.GetAddrInfo;
import com.nornedex.jfduser.entity.OrderEntity;
import com.nornedex.jfduser.entity.SendAddrInfo;

import java.util.List;

public class WaitOrderAdapter extends RecyclerView.Adapter<WaitOrderAdapter.WaitOrderAdapterHolder> {
    private List<OrderEntity> list;
    private Context context;

    public WaitOrderAdapter(Context context, List<OrderEntity> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public WaitOrderAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout_* attributes are not applied, and
        // RecyclerView's layout manager supplies default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wait_pay_order,null,false);
        return new WaitOrderAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WaitOrderAdapterHolder holder, int position) {
        OrderEntity order = list.get(position);
        holder.order_code.setText(order.getOrder_code());
        // The type string is shown as stored, with no mapping to a label.
        holder.order_type.setText(order.getType());
        // Sender info and the receiver list must be non-null; a null fails on the next call made
        // on it.
        SendAddrInfo sendinfo = order.getSendAddrInfo();
        holder.send_man.setText(sendinfo.getName());
        holder.send_man_phone.setText(sendinfo.getPhone());
        holder.send_man_addr.setText(sendinfo.getAddr());
        holder.money.setText(order.getMoney());
        Log.d("--get addr size",""+order.getGetAddrInfoList().size());
        // a recycled holder still holds the rows of its previous order
        holder.ll.removeAllViews();
        // An order with three receivers appends three views to ll, in list order, after the clear
        // above.
        for (int i = 0; i <order.getGetAddrInfoList().size() ; i++) {
            // Each sub-row is inflated unattached and added to ll at the end of its iteration.
            View addr_view = LayoutInflater.from(context).inflate(R.layout.wait_pay_order_get_man_addr_item,null,false);
            TextView name = addr_view.findViewById(R.id.tv_get_name1);
            TextView phone = addr_view.findViewById(R.id.tv_get_phonenumber1);
            TextView addr = addr_view.findViewById(R.id.tv_get_addr_1);
            GetAddrInfo getAddrInfo = order.getGetAddrInfoList().get(i);
            name.setText(getAddrInfo.getGet_man());
            phone.setText(getAddrInfo.getGet_man_phone());
            addr.setText(getAddrInfo.getGet_man_addr());
            holder.ll.addView(addr_view);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class WaitOrderAdapterHolder extends RecyclerView.ViewHolder{
        TextView order_code;
        TextView order_type;
        TextView send_man;
        TextView send_man_phone;
        TextView send_man_addr;
        TextView money;
        LinearLayout ll;

        /**
         * Caches each view once per holder, so binding only writes text.
         */
        public WaitOrderAdapterHolder(View itemView) {
            super(itemView);
            order_code = (TextView) itemView.findViewById(R.id.order_code);
            order_type = (TextView) itemView.findViewById(R.id.order_type);
            send_man = (TextView) itemView.findViewById(R.id.tv_send_name);
            send_man_phone = (TextView) itemView.findViewById(R.id.send_phonenumber);
            send_man_addr = (TextView) itemView.findViewById(R.id.send_addr);
            money = (TextView) itemView.findViewById(R.id.wait_pay_money);
            ll= itemView.findViewById(R.id.ll_wait_pay_addr);

        }
    }
}
