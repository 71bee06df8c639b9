/*
 * Lists orders in a RecyclerView, each row with a title bar holding the order code and a status
 * label, the sender from the origin JSON and one sub-view for each stop in the destination JSON
 * array. For status 4, the is_evaluate flag chooses between a finished label and a pending-review
 * label with a visible opinion button. A tap on that button goes to the OpinionBtnClickListener,
 * and a tap on the row goes to the ItemClickListener. Both are called without a null check, so
 * both setters have to run before the user can tap.
 */
package com.nornedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.R;
import com.nornedex.entity.OrderEntity;
import com.nornedex.resource.GetAddr;
import com.nornedex.resource.ItemBar;
import com.nornedex.resource.SendAddr;
import com.google.gson.Gson;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

public class OrderHaveDoneAdapter extends RecyclerView.Adapter<OrderHaveDoneAdapter.OrderDoneAdapterHolder> {

    private List<OrderEntity> list;
    private Gson gson;
    private Context context;
    private ItemClickListener itemClickListener;
    private OpinionBtnClickListener btnClickListener;

    public OrderHaveDoneAdapter(Context context, List<OrderEntity>list){
        this.gson = new Gson();
        this.list = list;
        this.context = context;
    }

    public interface OpinionBtnClickListener {
        void BtnClick(OrderEntity order);
    }

    public void setBtnClickListener(OpinionBtnClickListener listener) {
        btnClickListener = listener;
    }

    public interface ItemClickListener {
        void ItemClick(OrderEntity order);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public OrderDoneAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_have_done_list_item, null, false);
        ScreenAdapterTools.getInstance().loadView(view);

        OrderDoneAdapterHolder orderHaveDoneAdapter = new OrderDoneAdapterHolder(view);
        return orderHaveDoneAdapter;
    }

    @Override
    public void onBindViewHolder(OrderDoneAdapterHolder holder, int position) {

        // Kept out of the recycled pool for two reasons: stops are appended to ll without clearing
        // it, and go_opinion's visibility and click handler are set only for status 4.
        holder.setIsRecyclable(false);
        final OrderEntity doneOrder = list.get(position);
        String status = doneOrder.getStatus();
        boolean evaluate = doneOrder.getIs_evaluate();
        // The status must be a decimal string, or parseInt throws.
        int st = Integer.parseInt(status);

        if (st == 1){
            holder.codebar.setRightTitle("待接单");
        }else if (st == 2){
            holder.codebar.setRightTitle("待取货");
        }else if (st == 3){
            holder.codebar.setRightTitle("配送中");
        }else if (st == 4){
            // Status 4 splits on is_evaluate. True shows 已完成 and hides the opinion button. False
            // shows 待评价, shows the button and wires it to btnClickListener with this row's order.
            // Other codes leave the button as the layout defines it, and codes outside 1 to 6
            // leave the right title unchanged.
            if (evaluate == true) {
                holder.codebar.setRightTitle("已完成");
                holder.go_opinion.setVisibility(View.GONE);
            }
            if (evaluate == false) {
                holder.codebar.setRightTitle("待评价");
                holder.go_opinion.setVisibility(View.VISIBLE);
                holder.go_opinion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btnClickListener.BtnClick(doneOrder);
                    }
                });
            }
        }else if (st == 5){
            holder.codebar.setRightTitle("已取消");
        }else if (st == 6){
            holder.codebar.setRightTitle("已退款");
        }

        // The fixed prefix is followed by the code; for example, code 1001 gives 订单编号:1001.
        holder.codebar.setLeftTitle("订单编号:" + doneOrder.getCode());

        String sendaddr = doneOrder.getOrigin();
        final OrderEntity.SendAddr sendAddrInfo = gson.fromJson(sendaddr, OrderEntity.SendAddr.class);
        holder.sendAddr.setSendname(sendAddrInfo.getContacts_name());
        holder.sendAddr.setSendnameVisible(View.VISIBLE);
        holder.sendAddr.setSendphone(sendAddrInfo.getContacts_phone());
        holder.sendAddr.setSendphoneVisible(View.VISIBLE);
        holder.sendAddr.setSendbuild(sendAddrInfo.getName());
        holder.sendAddr.setRightArrowVisible(View.GONE);

        String getaddrs = doneOrder.getDestination();
        JSONArray array = JSON.parseArray(getaddrs);
        // From here on, list means this local list of parsed stops rather than the adapter's
        // field; getItemCount still reads the field.
        List<OrderEntity.GetAddr> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++){
            JSONObject object = array.getJSONObject(i);
            OrderEntity.GetAddr getAddrInfo = gson.fromJson(String.valueOf(object), OrderEntity.GetAddr.class);
            View view = LayoutInflater.from(context).inflate(R.layout.order_have_done_add_view, null, false);
            ScreenAdapterTools.getInstance().loadView(view);
            GetAddr getAddr = (GetAddr) view.findViewById(R.id.get);
            getAddr.setGetname(getAddrInfo.getContacts_name());
            getAddr.setGetnameVisible(View.VISIBLE);
            getAddr.setGetphone(getAddrInfo.getContacts_phone());
            getAddr.setGetphoneVisible(View.VISIBLE);
            getAddr.setGetbuild(getAddrInfo.getName());
            // Unlike the cancelled list, each stop here also shows its description text.
            getAddr.setGetaddr(getAddrInfo.getDescription());
            getAddr.setDeleteVisible(View.GONE);
            holder.ll.addView(view);

            list.add(getAddrInfo);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.ItemClick(doneOrder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class OrderDoneAdapterHolder extends RecyclerView.ViewHolder {
        ItemBar codebar;
        SendAddr sendAddr;
        LinearLayout ll;
        Button go_opinion;

        public OrderDoneAdapterHolder(View itemView) {
            super(itemView);
            codebar = (ItemBar) itemView.findViewById(R.id.codeBar);
            sendAddr = (SendAddr) itemView.findViewById(R.id.send);
            ll = (LinearLayout) itemView.findViewById(R.id.ll_have_done_addr);
            go_opinion = (Button) itemView.findViewById(R.id.btn_opinion);
        }
    }
}
