/*
 * Renders orders in a RecyclerView, one card each with the order code, a status label, the
 * sender's contact details and one nested sub-row per recipient address. From a card, a button
 * opens ConfirmOrderActivity with the sender and the address list, and tapping the card opens
 * OrderDetails with the whole order. Holders are marked non-recyclable, and the nested address
 * rows are appended to the card's LinearLayout on each bind.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.entity.GetAddrInfo;
import com.nornedex.jfduser.entity.OrderEntity;
import com.nornedex.jfduser.entity.SendAddrInfo;
import com.nornedex.jfduser.index.ConfirmOrderActivity;
import com.nornedex.jfduser.index.OrderDetails;

import java.io.Serializable;
import java.util.List;

public class OrderHaveCancelAdapter extends RecyclerView.Adapter<OrderHaveCancelAdapter.WaitOrderAdapterHolder> {
    private Context context;
    private List<OrderEntity> list;
    public OrderHaveCancelAdapter(Context context, List<OrderEntity> list){
        this.list = list;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public WaitOrderAdapterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_have_cancel_list_item, null, false);
        WaitOrderAdapterHolder holder = new WaitOrderAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WaitOrderAdapterHolder waitOrderAdapterHolder, int i) {
        // The recipient rows below are appended to ll without clearing it, so each bind relies on
        // ll starting empty. Keeping the holder out of the recycle pool stops a holder that
        // already has rows from being bound again for another order.
        waitOrderAdapterHolder.setIsRecyclable(false);
        final OrderEntity cancelorder = this.list.get(i);
        // Status must be a decimal integer string; anything else throws NumberFormatException and
        // the bind fails. Codes 1 to 6 map to the labels below, so "5" gives the cancelled label,
        // while any other number sets no text and leaves whatever the layout holds.
        int status = Integer.parseInt(cancelorder.getStatus());
        if(status==1) waitOrderAdapterHolder.order_type.setText("待接单");
        else if(status==2) waitOrderAdapterHolder.order_type.setText("待取货");
        else if(status==3) waitOrderAdapterHolder.order_type.setText("配送中");
        else if(status==4) waitOrderAdapterHolder.order_type.setText("已完成");
        else if(status==5) waitOrderAdapterHolder.order_type.setText("已取消");
        else if(status==6) waitOrderAdapterHolder.order_type.setText("已退款");

        waitOrderAdapterHolder.order_code.setText(cancelorder.getOrder_code());
        // The order must carry sender info, whose name, phone and address fill the sender fields.
        SendAddrInfo sendAddrInfo = cancelorder.getSendAddrInfo();
        waitOrderAdapterHolder.send_man.setText(sendAddrInfo.getName());
        waitOrderAdapterHolder.send_man_phone.setText(sendAddrInfo.getPhone());
        waitOrderAdapterHolder.send_man_addr.setText(sendAddrInfo.getAddr());
        List<GetAddrInfo> getAddrInfoList = cancelorder.getGetAddrInfoList();
        Log.d("--get addr size",cancelorder.getGetAddrInfoList().size()+"");

        // Adds one sub-row per recipient: with three addresses, three views from
        // order_have_cacel_add_view are inflated and added to ll in list order.
        for(int j=0; j<cancelorder.getGetAddrInfoList().size(); j++){
            View view = LayoutInflater.from(context).inflate(R.layout.order_have_cacel_add_view, null, false);
            TextView getName = (TextView) view.findViewById(R.id.tv_get_name_have_cancel);
            TextView getPhone = (TextView) view.findViewById(R.id.tv_get_phonenumber_have_cancel);
            TextView getAddr = (TextView) view.findViewById(R.id.tv_get_addr_have_cancel);
            GetAddrInfo getAddrInfo = cancelorder.getGetAddrInfoList().get(j);
            getName.setText(getAddrInfo.getGet_man());
            getPhone.setText(getAddrInfo.getGet_man_phone());
            getAddr.setText(getAddrInfo.getGet_man_addr());
            waitOrderAdapterHolder.ll.addView(view);
        }
        Bundle bundle = new Bundle();
        // The cast requires the address list to be Serializable; a List type that isn't throws
        // ClassCastException here, at bind time.
        bundle.putSerializable("addrlist", (Serializable) getAddrInfoList);
        // The intent is built once per bind and captured by the click listener, so it carries the
        // sender and addresses as they were when the card was bound.
        final Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("send", sendAddrInfo);
        intent.putExtra("blist",bundle);
        waitOrderAdapterHolder.keep_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(intent);
            }
        });
        waitOrderAdapterHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetails.class);
                // The new-task flag allows the activity to start from a Context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Passes the whole order entity under the key order.
                intent.putExtra("order", cancelorder);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the card's fixed fields plus ll, the container for the per-recipient sub-rows, and the
     * button that opens the confirm screen.
     */
    class WaitOrderAdapterHolder extends RecyclerView.ViewHolder{
        TextView order_code;
        TextView order_type;
        TextView send_man;
        TextView send_man_phone;
        TextView send_man_addr;
        LinearLayout ll;
        Button keep_go;
        public WaitOrderAdapterHolder(@NonNull View itemView) {
            super(itemView);
            order_code = itemView.findViewById(R.id.order_code_have_cancel);
            order_type = itemView.findViewById(R.id.order_type_have_cancel);
            send_man = itemView.findViewById(R.id.tv_send_name_have_cancel);
            send_man_phone = itemView.findViewById(R.id.send_phonenumber_have_cancel);
            send_man_addr = itemView.findViewById(R.id.send_addr_have_cancel);
            ll = itemView.findViewById(R.id.ll_have_cancel_addr);
            keep_go = itemView.findViewById(R.id.keep_go_cancel);
        }
    }
}
