/*
 * Shows saved routes in a RecyclerView, one row per OrderEntity: its name, the origin parsed from
 * a JSON object, and one inflated sub-view for each element of the destination JSON array. The
 * edit bar and the row itself pass the order to listeners the host sets through
 * setButtonOnClickListener and setOnItemClick. The delete bar opens a confirmation dialog, and
 * confirming posts the order id through delete. When any response arrives, the matching entry is
 * taken out of the shared list with removeData. The list is the caller's own object, so update
 * only redraws after the caller has changed it.
 */
package com.nornedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.R;
import com.nornedex.dialog.DeleteDilalog;
import com.nornedex.entity.OrderEntity;
import com.nornedex.resource.EditItemBar;
import com.nornedex.resource.GetAddr;
import com.nornedex.resource.OperateBar;
import com.nornedex.resource.SendAddr;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.google.gson.Gson;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OftenRoadAdapter extends RecyclerView.Adapter<OftenRoadAdapter.OftenRoadAdapterHolder> {

    /**
     * Held by reference, not copied: removeData removes from this same object and getItemCount
     * reads its size.
     */
    private List<OrderEntity> list;
    private Gson gson;
    private OnItemClick onItemClick;
    private OftenRoadAdapter.ButtonInteface buttonInteface;
    private Intent intent = new Intent();
    /**
     * Holds the most recently opened delete dialog. Every row shares this one field, and the
     * dialog's button handler dismisses the dialog through it.
     */
    private DeleteDilalog deleteDilolog;
    private Activity context;

    public OftenRoadAdapter(Activity context, List<OrderEntity> list) {
        gson = new Gson();
        this.list = list;
        this.context = context;
    }

    @Override
    public OftenRoadAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the item's root are not resolved
        // against the RecyclerView. The view then goes through ScreenAdapterTools before the
        // holder looks up its children.
        View view = LayoutInflater.from(context).inflate(R.layout.often_road_list_item, null, false);
        ScreenAdapterTools.getInstance().loadView(view);

        OftenRoadAdapterHolder editOrderAdapterHolder = new OftenRoadAdapterHolder(view);
        return editOrderAdapterHolder;
    }

    @Override
    public void onBindViewHolder(OftenRoadAdapterHolder holder, int position) {
        // Keeps this holder out of the recycled pool so it is not handed to another row. The loop
        // below only appends stop views to ll and never clears it, so a reused holder would keep
        // the previous row's stops.
        holder.setIsRecyclable(false);
        final OrderEntity order = list.get(position);
        holder.wayName.setEditContent(order.getName());

        String sendaddr = order.getOrigin();
        // The origin must be a JSON object string that Gson maps to SendAddr. Its contact name,
        // phone, building name and coordinates fill the sender view.
        final OrderEntity.SendAddr sendAddrInfo = gson.fromJson(sendaddr, OrderEntity.SendAddr.class);
        holder.sendAddr.setSendname(sendAddrInfo.getContacts_name());
        holder.sendAddr.setSendnameVisible(View.VISIBLE);
        holder.sendAddr.setSendphone(sendAddrInfo.getContacts_phone());
        holder.sendAddr.setSendphoneVisible(View.VISIBLE);
        holder.sendAddr.setSendbuild(sendAddrInfo.getName());
        holder.sendAddr.setSendlati(sendAddrInfo.getLatitude());
        holder.sendAddr.setSendlongi(sendAddrInfo.getLongitude());
        holder.sendAddr.setRightArrowVisible(View.GONE);

        String getaddrs = order.getDestination();
        // The destination must be a JSON array string. Each element is written back to JSON text
        // and parsed by Gson into GetAddr, and one view is appended to ll in array order. For
        // example, [{"name":"A"},{"name":"B"}] adds stop A and then stop B, and an empty array
        // adds none.
        JSONArray array = JSON.parseArray(getaddrs);
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            OrderEntity.GetAddr getAddrInfo = gson.fromJson(String.valueOf(object), OrderEntity.GetAddr.class);
            View view = LayoutInflater.from(context).inflate(R.layout.often_road_add_view, null, false);
            ScreenAdapterTools.getInstance().loadView(view);
            GetAddr getAddr = (GetAddr) view.findViewById(R.id.get);
            getAddr.setGetbuild(getAddrInfo.getName());
            getAddr.setGetname(getAddrInfo.getContacts_name());
            getAddr.setGetnameVisible(View.VISIBLE);
            getAddr.setGetphone(getAddrInfo.getContacts_phone());
            getAddr.setGetphoneVisible(View.VISIBLE);
            getAddr.setGetlati(getAddrInfo.getLatitude());
            getAddr.setGetlongi(getAddrInfo.getLongitude());
            getAddr.setDeleteVisible(View.GONE);
            holder.ll.addView(view);
        }

        // A new map is built on every bind and holds only this row's id. The delete click captures
        // it, so the request body names this row's order.
        final Map<String, String> map = new HashMap<>();
        map.put("id", order.getId());

        holder.delbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and stored in the shared field before its
                // handler can run.
                deleteDilolog = new DeleteDilalog(context, R.style.DialogTheme, new DeleteDilalog.DeleteDilologListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.confirm_delete:
                                // The row is looked up by id when the answer arrives. The dialog
                                // closes right away, without waiting for the server's answer.
                                delete(map, position);
                                deleteDilolog.dismiss();
                                break;
                            case R.id.close:
                                deleteDilolog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                deleteDilolog.showDialog();
                deleteDilolog.show();
            }
        });

        holder.editbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // setButtonOnClickListener must have been called before the tap, because the field
               // is used without a check.
               buttonInteface.onClick(v,order);
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same applies to setOnItemClick. A tap anywhere on the row passes this row's
                // order.
                onItemClick.onClick(order);
            }
        });

    }

    /**
     * Sends the token as "desc" and the id JSON as "data". A failed call shows 删除失败 and the row
     * stays. Any response that arrives removes the row, whatever its content.
     */
    private void delete(Map<String, String> map, int position){
        String url = IpUtils.getUrl() + "/path/del";
        Gson gson = new Gson();
        String json = gson.toJson(map);
        String token = SharedUtils.getToken(context, "jfduser", "token");

        Map<String, String> datamap = new HashMap<>();
        datamap.put("desc", token);
        datamap.put("data", json);

        OkHttpUtils.getInstance(context).OkResult(url, datamap, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    // The row is found by its id in the current list. Any exception is
                    // printed instead of reaching the HTTP callback.
                    String id = map.get("id");
                    // The break means only the first row with a matching id is removed. With ids
                    // a, b, c and a response for b, the loop stops at i = 1 and the list becomes
                    // a, c. If no row matches, nothing changes.
                    for (int i = 0; i < list.size(); i++) {
                        String rowId = list.get(i).getId();
                        if (id == null ? rowId == null : id.equals(rowId)) {
                            removeData(i);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The index must lie in 0..size-1, or List.remove throws. notifyItemRemoved animates the
     * removed slot, then notifyDataSetChanged binds every row again so the later rows get their
     * new positions.
     */
    public void removeData(int postion) {
        list.remove(postion);
        notifyItemRemoved(postion);
        notifyDataSetChanged();
    }

    /**
     * Only signals a change; the caller edits the list first.
     */
    public void update(){
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface OnItemClick {
        void onClick(OrderEntity order);
    }

    public interface ButtonInteface {
        void onClick(View view, OrderEntity order);
    }

    public void setButtonOnClickListener(OftenRoadAdapter.ButtonInteface buttonInteface) {
        this.buttonInteface = buttonInteface;
    }

    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    class OftenRoadAdapterHolder extends RecyclerView.ViewHolder {
        SendAddr sendAddr;
        LinearLayout ll;
        OperateBar editbar, delbar;
        EditItemBar wayName;
        RelativeLayout rl_edit;
        RelativeLayout rl_delete;

        public OftenRoadAdapterHolder(View itemView) {
            super(itemView);
            sendAddr = (SendAddr) itemView.findViewById(R.id.send);
            ll = (LinearLayout) itemView.findViewById(R.id.ll_often_road_addr_edit);
            editbar = (OperateBar) itemView.findViewById(R.id.editbar);
            delbar = (OperateBar)itemView.findViewById(R.id.deletebar);
            wayName = (EditItemBar)itemView.findViewById(R.id.waynamebar);
        }
    }

}
