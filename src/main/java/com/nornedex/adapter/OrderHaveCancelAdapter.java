/*
 * Lists orders in a RecyclerView, one row per OrderEntity. Each row shows a status label, the
 * order code, the sender from the origin JSON object and one inflated sub-view for each stop in
 * the destination JSON array. The only interaction is a row tap, which hands that row's order to
 * the listener set through setItemClickListener. That listener has to be set before any tap,
 * because it is called without a check.
 */
package com.nornedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.R;
import com.nornedex.entity.OrderEntity;
import com.nornedex.resource.GetAddr;
import com.nornedex.resource.SendAddr;
import com.google.gson.Gson;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class OrderHaveCancelAdapter extends RecyclerView.Adapter<OrderHaveCancelAdapter.OrderHaveCancelAdapterHolder> {

    /**
     * The caller's list, read by position and by size.
     */
    private List<OrderEntity> list;
    private Gson gson;
    private Context context;
    private ItemClickListener itemClickListener;

    public OrderHaveCancelAdapter(Context context, List<OrderEntity> list) {
        gson = new Gson();
        this.list = list;
        this.context = context;
    }

    public interface ItemClickListener {
        void ItemClick(OrderEntity order);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public OrderHaveCancelAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_have_cancel_list_item, null, false);
        ScreenAdapterTools.getInstance().loadView(view);

        OrderHaveCancelAdapterHolder waitOrderAdapterHolder = new OrderHaveCancelAdapterHolder(view);
        return waitOrderAdapterHolder;
    }

    @Override
    public void onBindViewHolder(OrderHaveCancelAdapterHolder holder, int position) {

        // Keeps holders out of the recycled pool, because stops are only ever appended to ll. A
        // reused holder would still show the previous row's stops.
        holder.setIsRecyclable(false);
        final OrderEntity cancelorder = list.get(position);
        String status = cancelorder.getStatus();
        // The status must be a decimal string, or parseInt throws NumberFormatException. Codes 1
        // to 6 each pick a label, so "5" shows 已取消. Any other number leaves order_type as the
        // layout set it.
        int st = Integer.parseInt(status);

        if (st == 1){
            holder.order_type.setText("待接单");
        }else if (st == 2){
            holder.order_type.setText("待取货");
        }else if (st == 3){
            holder.order_type.setText("配送中");
        }else if (st == 4){
            holder.order_type.setText("已完成");
        }else if (st == 5){
            holder.order_type.setText("已取消");
        }else if (st == 6){
            holder.order_type.setText("已退款");
        }

        holder.order_code.setText(cancelorder.getCode());

        String sendaddr = cancelorder.getOrigin();
        // The origin JSON object supplies the sender's name, phone and building; coordinates are
        // not shown in this list.
        final OrderEntity.SendAddr sendAddrInfo = gson.fromJson(sendaddr, OrderEntity.SendAddr.class);
        holder.sendAddr.setSendname(sendAddrInfo.getContacts_name());
        holder.sendAddr.setSendnameVisible(View.VISIBLE);
        holder.sendAddr.setSendphone(sendAddrInfo.getContacts_phone());
        holder.sendAddr.setSendphoneVisible(View.VISIBLE);
        holder.sendAddr.setSendbuild(sendAddrInfo.getName());
        holder.sendAddr.setRightArrowVisible(View.GONE);

        String getaddrs = cancelorder.getDestination();

        // Each array element is reparsed by Gson into GetAddr. Name, phone and building are shown
        // and the delete control is hidden. An empty array adds no stops.
        JSONArray array = JSON.parseArray(getaddrs);
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            OrderEntity.GetAddr getAddrInfo = gson.fromJson(String.valueOf(object), OrderEntity.GetAddr.class);
            View view = LayoutInflater.from(context).inflate(R.layout.order_have_cacel_add_view, null, false);
            ScreenAdapterTools.getInstance().loadView(view);
            GetAddr getAddr = (GetAddr) view.findViewById(R.id.get);
            getAddr.setGetname(getAddrInfo.getContacts_name());
            getAddr.setGetnameVisible(View.VISIBLE);
            getAddr.setGetphone(getAddrInfo.getContacts_phone());
            getAddr.setGetphoneVisible(View.VISIBLE);
            getAddr.setGetbuild(getAddrInfo.getName());
            getAddr.setDeleteVisible(View.GONE);
            holder.ll.addView(view);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.ItemClick(cancelorder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Child views are found by id in the item layout; order_code and order_type use ids specific
     * to this list.
     */
    class OrderHaveCancelAdapterHolder extends RecyclerView.ViewHolder {
        SendAddr sendAddr;
        LinearLayout ll;
        Button keep_go;
        TextView order_type, order_code, emptyCoastReason;

        public OrderHaveCancelAdapterHolder(View itemView) {
            super(itemView);
            order_code = (TextView) itemView.findViewById(R.id.order_code_have_cancel);
            order_type = (TextView) itemView.findViewById(R.id.order_type_have_cancel);
            sendAddr = (SendAddr) itemView.findViewById(R.id.send);
            ll = (LinearLayout) itemView.findViewById(R.id.ll_have_cancel_addr);
            keep_go = (Button) itemView.findViewById(R.id.keep_go_cancel);
            emptyCoastReason = (TextView) itemView.findViewById(R.id.empty_coast_reason);
        }
    }
}
