/*
 * Binds a list of orders into rows. Each row shows a status label, the order code, the sender's
 * details and one inflated sub-row per receiver address, and it wires two navigations.
 * onCreateViewHolder inflates the row and the holder caches its views; onBindViewHolder fills them
 * from the OrderEntity at that position. The button in each row opens DriverComment, and a tap on
 * the rest of the row opens OrderDetails; both pass the same order as the "order" extra. The list
 * and context are held by reference and read on every bind.
 */
package com.nornedex.jfduser.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.nornedex.jfduser.index.DriverComment;
import com.nornedex.jfduser.index.OrderDetails;
import com.google.gson.Gson;

import java.util.List;

public class OrderWaitOpnionAdapter extends RecyclerView.Adapter<OrderWaitOpnionAdapter.WaitOrderAdapterHolder>{
    /**
     * Held by reference, so changes the caller makes to it show on screen only after the adapter
     * is notified.
     */
    private List<OrderEntity> list;
    private Context context;

    public OrderWaitOpnionAdapter(Context context, List<OrderEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public WaitOrderAdapterHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_wait_opion_list_item,parent,false);
        return new WaitOrderAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder( final WaitOrderAdapterHolder holder, int position) {
        // Marks this holder as not recyclable, so RecyclerView does not hand it to another
        // position. The receiver rows added to ll below are never cleared, so a reused holder
        // would carry the previous order's rows.
        holder.setIsRecyclable(false);
        final OrderEntity waitorder = list.get(position);
        // parseInt throws NumberFormatException if the status is null or not a whole number. Codes
        // 1 to 6 each set a fixed label; for example "3" selects the third branch. Any other
        // number leaves order_type with the text the layout gave it.
        final int status = Integer.parseInt(waitorder.getStatus());
        if (status==1){
            holder.order_type.setText("待接单");
        }else if (status==2){
            holder.order_type.setText("待取货");
        }
        else if (status==3){
            holder.order_type.setText("配送中");
        }
        else if (status==4){
            holder.order_type.setText("已完成");
        }
        else if (status==5){
            holder.order_type.setText("已取消");
        }else if (status==6){
            holder.order_type.setText("已退款");
        }

        holder.order_code.setText(waitorder.getOrder_code());
        // Every order must carry sender info; a null here fails on the next getName call.
        SendAddrInfo sendinfo = waitorder.getSendAddrInfo();
        Log.d("--sendinfo",""+sendinfo);
        holder.send_man.setText(sendinfo.getName());
        holder.send_man_phone.setText(sendinfo.getPhone());
        holder.send_man_addr.setText(sendinfo.getAddr());
        List<GetAddrInfo> list = waitorder.getGetAddrInfoList();
        String _json = new Gson().toJson(waitorder);
        Log.d("--json",""+_json);
        holder.go_opinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context , DriverComment.class);
                // The order object itself goes into the Intent, so OrderEntity must be
                // Serializable or Parcelable for this putExtra overload to resolve.
                intent.putExtra("order",waitorder);
                context.startActivity(intent);
            }
        });

        Log.d("--get addr size",""+waitorder.getGetAddrInfoList().size());
        // Adds one sub-row per receiver. An order with two GetAddrInfo entries appends two
        // inflated views to ll, in list order.
        for (int i = 0; i <waitorder.getGetAddrInfoList().size() ; i++) {
            // Inflated with a null root, so the view is attached only by the addView call at the
            // end of the loop.
            View addr_view = LayoutInflater.from(context).inflate(R.layout.order_wait_opion_add_view,null,false);
            TextView name = addr_view.findViewById(R.id.tv_get_name_wait_opinon);
            TextView phone = addr_view.findViewById(R.id.tv_get_phonenumber_wait_opion);
            TextView addr = addr_view.findViewById(R.id.tv_get_addr_wait_opinon);
            GetAddrInfo getAddrInfo = waitorder.getGetAddrInfoList().get(i);
            name.setText(getAddrInfo.getGet_man());
            phone.setText(getAddrInfo.getGet_man_phone());
            addr.setText(getAddrInfo.getGet_man_addr());
            holder.ll.addView(addr_view);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetails.class);
                // FLAG_ACTIVITY_NEW_TASK lets this start an activity even when context is not an
                // Activity; the opinion button above starts its activity without the flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("order",waitorder);
                context.startActivity(intent);
            }
        });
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
        LinearLayout ll;
        Button go_opinion;
        Button keep_go;
        /**
         * Looks each view up once per holder, so binds avoid repeated findViewById calls.
         */
        public WaitOrderAdapterHolder(View itemView) {
            super(itemView);
            order_code = (TextView) itemView.findViewById(R.id.order_code_wait_opinon);
            order_type = (TextView) itemView.findViewById(R.id.order_type_wait_opinion);
            send_man = (TextView) itemView.findViewById(R.id.tv_send_name_wait_opinion);
            send_man_phone = (TextView) itemView.findViewById(R.id.send_phonenumber_wait_opinion);
            send_man_addr = (TextView) itemView.findViewById(R.id.send_addr_wait_opinion);
            ll= itemView.findViewById(R.id.ll_wait_opinon_addr);
            go_opinion = itemView.findViewById(R.id.to_opinion);
            keep_go = itemView.findViewById(R.id.keep_go_btn);

        }
    }

}
