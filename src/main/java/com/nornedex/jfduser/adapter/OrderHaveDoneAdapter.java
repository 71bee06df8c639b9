/*
 * Renders a list of OrderEntity rows in a RecyclerView. Each bound row shows a status label chosen
 * from the numeric status, the order code, and the sender's name, phone and address. It also shows
 * one inflated sub-view per receiver, appended to a LinearLayout. Binding wires two taps: the row
 * opens OrderDetails with the whole order, and the keep_go button opens ConfirmOrderActivity with
 * the sender and a bundled copy of the receiver list. The adapter only reads the list it was given
 * and never modifies it.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import java.util.ArrayList;
import java.util.List;

public class OrderHaveDoneAdapter extends RecyclerView.Adapter<OrderHaveDoneAdapter.WaitOrderAdapterHolder>{
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so a
     * caller that changes the list must notify the adapter itself.
     */
    private List<OrderEntity> list;
    private Context context;

    public OrderHaveDoneAdapter(Context context,List<OrderEntity> list) {
        this.list = list;
        this.context=context;
    }

    @Override
    public WaitOrderAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent and attachToRoot false, so the item's root layout parameters
        // are not resolved against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.order_have_done_list_item, null, false);

        return new WaitOrderAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderHaveDoneAdapter.WaitOrderAdapterHolder holder, int position) {
        // Each bind appends receiver views to ll and never clears it. Marking the holder
        // non-recyclable keeps a reused row from showing the previous order's receivers as well as
        // its own.
        holder.setIsRecyclable(false);
        OrderEntity order = list.get(position);
        // The status must be a numeric string, or parseInt throws NumberFormatException. Values
        // outside 1 to 6 match no branch and leave order_type with the text from the layout.
        final int status=Integer.parseInt(order.getStatus());
        if(status==1){
            holder.order_type.setText("待接单");
        }else if(status==2){
            holder.order_type.setText("待取货");
        }else if(status==3){
            holder.order_type.setText("配送中");
        }else if(status==4){
            holder.order_type.setText("已完成");
        }else if(status==5){
            holder.order_type.setText("已取消");
        }else if(status==6){
            holder.order_type.setText("已退款");
        }
        final String order_code=order.getOrder_code();
        holder.order_code.setText(order_code);
        SendAddrInfo sendAddrInfo=order.getSendAddrInfo();
        holder.send_man.setText(sendAddrInfo.getName());
        holder.send_man_phone.setText(sendAddrInfo.getPhone());
        holder.send_man_addr.setText(sendAddrInfo.getAddr());

        // The receiver list is also fetched again through the getter for the log call and inside
        // the loop, so the getter must return the same list each time.
        List<GetAddrInfo> infoList=order.getGetAddrInfoList();

        Log.d("--get addr size",""+order.getGetAddrInfoList().size());
        final List<GetAddrInfo> blist= new ArrayList<>();
        // Each receiver gets one sub-view, so with three receivers ll gains three children and
        // blist ends with the same three entries in the same order.
        for (int i=0;i<infoList.size();i++){
            View view=LayoutInflater.from(context).inflate(R.layout.order_have_done_add_view,null,false);
            TextView tv_get_name=view.findViewById(R.id.tv_get_name_have_done);
            TextView tv_get_phone=view.findViewById(R.id.tv_get_phonenumber_have_done);
            TextView tv_get_addr=view.findViewById(R.id.tv_get_addr_have_done);
            final GetAddrInfo getAddrInfo=order.getGetAddrInfoList().get(i);
            tv_get_name.setText(getAddrInfo.getGet_man());
            tv_get_phone.setText(getAddrInfo.getGet_man_phone());
            tv_get_addr.setText(getAddrInfo.getGet_man_addr());

            holder.ll.addView(view);
            blist.add(getAddrInfo);

        }

        // The receiver list travels in its own Bundle under addrlist, and that Bundle goes on the
        // intent as blist, so the receiving side must read blist first and then addrlist.
        final Bundle b=new Bundle();
        b.putSerializable("addrlist", (Serializable) blist);

        // Built once per bind, so each tap on keep_go sends the sender and receivers as they were
        // when the row was bound.
        final Intent intent=new Intent(context,ConfirmOrderActivity.class);
        intent.putExtra("send",sendAddrInfo);
        intent.putExtra("blist",b);
        holder.keep_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(intent);
            }
        });


        // A new intent is built per tap and carries the full OrderEntity under order;
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, OrderDetails.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("order",order);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once when the holder is created so binding only sets text; ll is
     * the container that receives the per-receiver sub-views.
     */
    class WaitOrderAdapterHolder extends RecyclerView.ViewHolder {

        TextView order_code;
        TextView order_type;
        TextView send_man;
        TextView send_man_phone;
        TextView send_man_addr;
        LinearLayout ll;
        Button keep_go;
        public WaitOrderAdapterHolder(View view) {
            super(view);
            order_code = view.findViewById(R.id.order_code_have_done);
            order_type =  view.findViewById(R.id.order_type_have_done);
            send_man= view.findViewById(R.id.tv_send_name_have_done);;
            send_man_phone = view.findViewById(R.id.send_phonenumber_have_done);;
            send_man_addr = view.findViewById(R.id.send_addr_have_done);;
            ll = view.findViewById(R.id.ll_have_done_addr);
            keep_go=view.findViewById(R.id.btn_keep_go_done);


        }
    }
}
