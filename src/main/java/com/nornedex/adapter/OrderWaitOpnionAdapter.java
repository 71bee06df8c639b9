/*
 * Binds orders to rows showing the order code, a status label, the sender's address and one
 * address view per destination. Row taps and taps on the opinion bar go to two listeners, each
 * given the whole OrderEntity. Origin and destination are JSON strings on each order, parsed at
 * every bind with Gson and fastjson. Holders are marked non-recyclable during bind, so no bound
 * row is handed to another order through the recycled pool.
 */
package com.nornedex.adapter;

import android.app.Activity;
import com.nornedex.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.OrderEntity;
import com.nornedex.resource.GetAddr;
import com.nornedex.resource.OperateBar;
import com.nornedex.resource.SendAddr;
import com.google.gson.Gson;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class OrderWaitOpnionAdapter extends  RecyclerView.Adapter<OrderWaitOpnionAdapter.WaitOrderAdapterHolder>{
    /**
     * Held by reference; this adapter only reads from it.
     */
    private List<OrderEntity> list;
    private Activity context;
    /**
     * Opinion-bar taps call this directly, so it must be set before the first tap.
     */
    private OpinionBtnClickListener btnClickListener;
    /**
     * Row taps call this directly, so it must be set before any row can be tapped.
     */
    private ItemClickListener itemClickListener;
    private Gson gson=new Gson();

    public OrderWaitOpnionAdapter(Activity context, List<OrderEntity> list)
    {
        this.list=list;
        this.context=context;
    }

    public  interface OpinionBtnClickListener{
        void  BtnClick(OrderEntity orderEntity);
    }

    public interface ItemClickListener{
        void ItemClick(OrderEntity orderEntity);
    }

    public void setBtnClickListener(OpinionBtnClickListener btnClickListener)
    {
        this.btnClickListener=btnClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener)
    {
        this.itemClickListener=itemClickListener;
    }

    @NonNull
    @Override
    public WaitOrderAdapterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching it, so the root's layout parameters are
        // generated for the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.order_wait_opion_list_item,viewGroup,false);
        ScreenAdapterTools.getInstance().loadView(view);
        WaitOrderAdapterHolder waitOrderAdapterHolder = new WaitOrderAdapterHolder(view);
        return waitOrderAdapterHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull WaitOrderAdapterHolder waitOrderAdapterHolder, int i) {
        // Keeps this holder out of the recycled pool: ll is never cleared here and each bind
        // appends destination rows, so a reused holder would still show addresses from an earlier
        // order.
        waitOrderAdapterHolder.setIsRecyclable(false);
        final OrderEntity waitorder = list.get(i);
        String status=waitorder.getStatus();
        // is_evaluate only changes the label for status 4.
        boolean label = waitorder.getIs_evaluate();
        int st = Integer.parseInt(status);
        // Statuses 1 to 6 each set a label, except status 4 with is_evaluate true, which keeps the
        // label as inflated; 0 and any other number also keep it, and a non-numeric status makes
        // parseInt throw.
        if(st==1)
        {
            waitOrderAdapterHolder.order_type.setText("待接单");
        }
        else  if(st==2)
        {
            waitOrderAdapterHolder.order_type.setText("待取货");
        }
        else if(st==3)
        {
            waitOrderAdapterHolder.order_type.setText("配送中");
        }
        else if(st==4)
        {
            if(!label) {
                waitOrderAdapterHolder.order_type.setText("待评价");
            }

        }
        else  if(st==5)
        {
            waitOrderAdapterHolder.order_type.setText("已取消");
        }
        else if(st ==6)
        {
            waitOrderAdapterHolder.order_type.setText("已退款");
        }
        waitOrderAdapterHolder.order_code.setText(waitorder.getCode());


        String sendaddr = waitorder.getOrigin();
        // Only the origin's contact name, phone and building name fill the sender view; its
        // description is not shown in this list.
        OrderEntity.SendAddr send = gson.fromJson(sendaddr, OrderEntity.SendAddr.class);

        waitOrderAdapterHolder.sendAddr.setSendname(send.getContacts_name());
        waitOrderAdapterHolder.sendAddr.setSendnameVisible(View.VISIBLE);
        waitOrderAdapterHolder.sendAddr.setSendphone(send.getContacts_phone());
        waitOrderAdapterHolder.sendAddr.setSendphoneVisible(View.VISIBLE);
        waitOrderAdapterHolder.sendAddr.setSendbuild(send.getName());
        waitOrderAdapterHolder.sendAddr.setRightArrowVisible(View.GONE);

        String getaddrs=waitorder.getDestination();
        JSONArray getaddrjsonarray = JSON.parseArray(getaddrs);
        // One address row per array element, each mapped by Gson after fastjson splits the array;
        // an empty array adds no rows.
        for(int j =0;j<getaddrjsonarray.size();j++)
        {
            JSONObject getaddrjosn = getaddrjsonarray.getJSONObject(j);
            OrderEntity.GetAddr getAddrInfo = gson.fromJson(String.valueOf(getaddrjosn), OrderEntity.GetAddr.class);

            View view = LayoutInflater.from(context).inflate(R.layout.order_wait_opion_add_view,null,false);
            ScreenAdapterTools.getInstance().loadView(view);
            GetAddr getAddr = view.findViewById(R.id.get);
            getAddr.setGetname(getAddrInfo.getContacts_name());
            getAddr.setGetnameVisible(View.VISIBLE);
            getAddr.setGetphone(getAddrInfo.getContacts_phone());
            getAddr.setGetphoneVisible(View.VISIBLE);
            getAddr.setGetbuild(getAddrInfo.getName());
            getAddr.setGetaddr(getAddrInfo.getDescription());
            getAddr.setDeleteVisible(View.GONE);
            waitOrderAdapterHolder.ll.addView(view);
        }

        waitOrderAdapterHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the order itself, so the listener does not depend on the row's position.
                itemClickListener.ItemClick(waitorder);
            }
        });

        waitOrderAdapterHolder.opinionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnClickListener.BtnClick(waitorder);
            }
        });




    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    class  WaitOrderAdapterHolder extends  RecyclerView.ViewHolder{
        TextView order_code;
        TextView order_type;
        SendAddr sendAddr;
        OperateBar opinionBar;
        LinearLayout ll;


        public WaitOrderAdapterHolder(@NonNull View itemView) {
            super(itemView);
            order_code=itemView.findViewById(R.id.order_code_wait_opinon);
            order_type=itemView.findViewById(R.id.order_type_wait_opinion);
            sendAddr=itemView.findViewById(R.id.send);
            ll=itemView.findViewById(R.id.ll_wait_opinon_addr);
            opinionBar=itemView.findViewById(R.id.opinionbar);

        }
    }
}
