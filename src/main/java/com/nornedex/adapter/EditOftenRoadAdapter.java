/*
 * Shows saved routes in a RecyclerView, with one card per OrderEntity. For each entry,
 * onBindViewHolder parses the origin field as a JSON object into a sender record and fills the
 * card's SendAddr view. It then parses the destination field as a JSON array and inflates one
 * edit_often_road_add_view row per element into the card's LinearLayout. The adapter works
 * directly on the list it was given, so removeData also shortens the caller's list.
 */
package com.nornedex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.R;
import com.nornedex.dialog.DeleteDilalog;
import com.nornedex.entity.OrderEntity;
import com.nornedex.resource.EditItemBar;
import com.nornedex.resource.GetAddr;
import com.nornedex.resource.SendAddr;
import com.google.gson.Gson;

import java.util.List;

public class EditOftenRoadAdapter extends RecyclerView.Adapter<EditOftenRoadAdapter.EditOrderAdapterHolder> implements View.OnClickListener {
    private Activity context;
    private DeleteDilalog deleteDilolog;
    private EditOftenRoadAdapter.ButtonInteface buttonInteface;
    /**
     * A single Gson instance is shared by all binds; it maps the origin string and each
     * destination element onto OrderEntity records.
     */
    private Gson gson = new Gson();
    private List<OrderEntity> list;

    public EditOftenRoadAdapter(Activity context, List<OrderEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public EditOrderAdapterHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.often_road_list_item, null, false);

        EditOrderAdapterHolder editOrderAdapterHolder = new EditOrderAdapterHolder(view);

        return editOrderAdapterHolder;
    }

    @Override
    public void onBindViewHolder(final EditOftenRoadAdapter.EditOrderAdapterHolder holder, int position) {
        // Each bind appends destination rows to holder.ll and never removes earlier ones, so the
        // holder is kept out of recycling. A reused holder would otherwise still show the previous
        // route's rows under the new ones.
        holder.setIsRecyclable(false);
        final OrderEntity waitorder = list.get(position);

        //获取起始地址
        String sendaddr = waitorder.getOrigin();
        // The origin must be a JSON object string. Gson maps it onto OrderEntity.SendAddr, and its
        // contact name, phone, building name and coordinates are copied onto the sender view.
        OrderEntity.SendAddr sendAddrInfo = gson.fromJson(sendaddr, OrderEntity.SendAddr.class);
        holder.sendAddr.setSendname(sendAddrInfo.getContacts_name());
        holder.sendAddr.setSendphone(sendAddrInfo.getContacts_phone());
        holder.sendAddr.setSendbuild(sendAddrInfo.getName());
        holder.sendAddr.setSendlati(sendAddrInfo.getLatitude());
        holder.sendAddr.setSendlongi(sendAddrInfo.getLongitude());
        //获取终点
        String getaddrs = waitorder.getDestination();
        // The destination is a JSON array. A route with two stops yields two inflated rows, added
        // in array order.
        JSONArray array = JSON.parseArray(getaddrs);
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            // Each element is turned back into JSON text and handed to Gson, so its fields are
            // read under OrderEntity.GetAddr's field names rather than through fastjson.
            OrderEntity.GetAddr getAddrInfo = gson.fromJson(String.valueOf(object), OrderEntity.GetAddr.class);
            View vieww = LayoutInflater.from(context).inflate(R.layout.edit_often_road_add_view, null, false);
            GetAddr  getAddr = vieww.findViewById(R.id.get);
            getAddr.setGetname(getAddrInfo.getContacts_name());
            getAddr.setGetphone(getAddrInfo.getContacts_phone());
            getAddr.setGetbuild(getAddrInfo.getName());
            getAddr.setGetlati(getAddrInfo.getLatitude());
            getAddr.setGetlongi(getAddrInfo.getLongitude());
            holder.ll.addView(vieww);
        }

    }

    /**
     * Removes the entry at postion from the shared list and animates the removal. The full refresh
     * that follows rebinds the remaining cards so they match the shortened list.
     */
    public void removeData(int postion) {
        list.remove(postion);
        notifyItemRemoved(postion);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 点击回调接口
     *
     */
    public  interface  ButtonInteface{

        void onClick(View view, int position);

    }
    public void setButtonOnClickListener(EditOftenRoadAdapter.ButtonInteface buttonInterface){
        this.buttonInteface = buttonInterface;
    }
    class EditOrderAdapterHolder extends RecyclerView.ViewHolder {
        EditItemBar wayname;
        SendAddr sendAddr;
        LinearLayout ll;

        public EditOrderAdapterHolder(View itemView) {
            super(itemView);
            sendAddr = itemView.findViewById(R.id.send);
            ll = itemView.findViewById(R.id.ll_often_road_addr_edit);
            wayname = itemView.findViewById(R.id.waynamebar);


        }


    }

}
