/*
 * Shows saved routes in a RecyclerView. Each route has one sender block plus one inflated block
 * per receiver address. Tapping a row returns the route to the calling activity with result code
 * 22 and finishes it. The edit button opens EditTheRoad with the sender, the receiver list and the
 * route as extras. The delete button shows a confirmation dialog, then posts the route id as JSON
 * to deletePath with the stored token. The row is removed only after a successful response. The
 * route list and the single deleteDilolog field are shared state across rows.
 */
package com.nornedex.jfduser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.dialog.DeleteDilolog;
import com.nornedex.jfduser.entity.GetAddrInfo;
import com.nornedex.jfduser.entity.OrderEntity;
import com.nornedex.jfduser.entity.SendAddrInfo;
import com.nornedex.jfduser.index.EditTheRoad;
import com.nornedex.jfduser.request.JFDUserRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EditOftenRoadAdapter extends RecyclerView.Adapter<EditOftenRoadAdapter.WaitOrderAdapterHolder> implements View.OnClickListener {
    private List<OrderEntity> list;
    private Activity context;
    private ButtonInteface buttonInteface;

    public EditOftenRoadAdapter(Activity context, List<OrderEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public WaitOrderAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.often_road_list_item,null,false);
        WaitOrderAdapterHolder holder= new WaitOrderAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(WaitOrderAdapterHolder holder, final int position) {
        //使布局层级视图不复用，解决在滑动过程中出现页面错乱的问题
        holder.setIsRecyclable(false);
        final OrderEntity waitorder = list.get(position);
        //获取路线名称，放入item
        String name = waitorder.getName();
        holder.wayName.setText(name);
        // The sender is read without a null check, so every route must carry sender info.
        SendAddrInfo sendAddrInfo = waitorder.getSendAddrInfo();
        holder.send_man.setText(sendAddrInfo.getName());
        holder.send_man_phone.setText(sendAddrInfo.getPhone());
        holder.send_man_addr.setText(sendAddrInfo.getBuidingname());
        holder.send_lati.setText(sendAddrInfo.getLati());
        holder.send_longi.setText(sendAddrInfo.getLongi());
        holder.send_addr_detail.setText(sendAddrInfo.getAddr());
        Log.d("--adapter",sendAddrInfo.getName()+sendAddrInfo.getPhone()+sendAddrInfo.getBuidingname()+sendAddrInfo.getAddr());
        // Inflates one receiver block per entry; a route with three receivers adds three views to
        // ll. The cast suggests the list is raw, so a non-GetAddrInfo element would throw here.
        for (int i = 0; i < waitorder.getGetAddrInfoList().size(); i++) {
            GetAddrInfo getAddrInfo = (GetAddrInfo) waitorder.getGetAddrInfoList().get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.often_road_add_view,null,false);
            TextView name_get=(TextView)view.findViewById(R.id.tv_get_name_often_road_add);
            TextView phone_get=(TextView)view.findViewById(R.id.tv_get_phonenumber_often_road_add);
            TextView addr_get=(TextView)view.findViewById(R.id.tv_get_addr_often_road_add);
            TextView addr_detail_get=(TextView)view.findViewById(R.id.tv_get_addr_addr_detail);
            TextView lati=(TextView)view.findViewById(R.id.get_lati);
            TextView longi=(TextView)view.findViewById(R.id.get_longi);
            name_get.setText(getAddrInfo.getGet_man());
            phone_get.setText(getAddrInfo.getGet_man_phone());
            addr_get.setText(getAddrInfo.getBuildingname());
            addr_detail_get.setText(getAddrInfo.getGet_man_addr());
            lati.setText(getAddrInfo.getLati());
            longi.setText(getAddrInfo.getLongi());
            holder.ll.addView(view);
        }
        // Logs the number of routes in the adapter, not the receiver count.
        Log.d("--get addr size",""+list.size());
        Bundle bundle = new Bundle();
        // The cast throws at bind time if the receiver list's runtime class does not implement
        // Serializable.
        bundle.putSerializable("list", (Serializable) waitorder.getGetAddrInfoList());
        // The Intent and its extras are built once per bind. An edit tap sends the data as it was
        // at bind time.
        final Intent intent = new Intent(context, EditTheRoad.class);
        intent.putExtra("b_list", bundle);
        intent.putExtra("send",sendAddrInfo);
        intent.putExtra("road",waitorder);
        holder.rl_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(intent);
            }
        });
          // Holds only the route id. It is captured per row and serialized to JSON only when
          // deletion is confirmed.
          final Map map = new HashMap();
          map.put("id",waitorder.getId());
         holder.rl_delete.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // A new dialog is created on every delete tap and stored in the shared field. The
                 // listener's dismiss calls therefore act on whichever dialog was created last.
                 deleteDilolog=new DeleteDilolog(context, R.style.DialogTheme, new DeleteDilolog.DeleteDilologListener() {
                     @Override
                     public void onClick(View view) {
                         switch (view.getId()){
                             // Closing only dismisses the dialog; no request is sent.
                             case R.id.close:deleteDilolog.dismiss();break;
                             case R.id.confirm_delete:
                                 try {
                                     Gson gson = new Gson();
                                     String requestbody = gson.toJson(map);
                                     String token = SharedUtils.getToken(context, "jfduser", "token");
                                     // A new Retrofit instance is built on every confirmation,
                                     // with deletePath as its base. The token is read from
                                     // SharedUtils under "jfduser" and "token".
                                     Retrofit build = new Retrofit.Builder().baseUrl(UrlUtils.deletePath).addConverterFactory(GsonConverterFactory.create()).build();
                                     // The call is enqueued asynchronously. Retrofit on Android
                                     // runs these callbacks on the main thread, so the Toast and
                                     // adapter notifications are made from that thread.
                                     build.create(JFDUserRequest.class).del_often_road("01",token,requestbody).enqueue(new Callback<ResponseBody>() {
                                         @Override
                                         public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                             // A non-2xx status or a missing body leaves the list
                                             // unchanged and shows the failure toast.
                                             if (!response.isSuccessful() || response.body() == null) {
                                                 Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                                                 return;
                                             }
                                             // Any 2xx response with a body removes the row; the
                                             // body content is only logged, not checked.
                                             try {
                                                 String string = response.body().string();
                                                 Log.d("--delete",string);
                                                 // The position is looked up when the response
                                                 // arrives rather than taken from bind time, because
                                                 // rows may have shifted in the meantime. For
                                                 // example, with rows A, B, C, deleting B (bound at
                                                 // 1) after A was removed finds B at 0. If the route
                                                 // is already gone, indexOf returns -1 and nothing is
                                                 // removed.
                                                 int i = list.indexOf(waitorder);
                                                 if (i >= 0) removeData(i);
                                             } catch (IOException e) {
                                                 e.printStackTrace();
                                             }catch (Exception e){
                                                 e.printStackTrace();
                                             }
                                         }

                                         @Override
                                         public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                                             Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                                         }
                                     });
                                 } catch (Exception e) {
                                     e.printStackTrace();

                                 }
                                 // The dialog is dismissed right after the request is enqueued,
                                 // before any response arrives. An exception thrown while building
                                 // the request is only printed.
                                 deleteDilolog.dismiss();
                                break;

                         }
                     }
                 });
                 deleteDilolog.showDialog();
                 deleteDilolog.show();
             }
         });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The result reaches a caller only if this activity was started for a result. The
                // route travels under the key "oftenroad".
                intent.putExtra("oftenroad",waitorder);
                context.setResult(22,intent);
                context.finish();
            }
        });
    }
    /**
     * Removes the route from the caller's own list object, since the constructor keeps that
     * reference. notifyDataSetChanged then rebinds every row after the animated removal.
     */
    public void removeData(int position) {
        list.remove(position);
        //删除动画
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }
    private DeleteDilolog deleteDilolog;


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setButtonOnClickListener(ButtonInteface buttonOnClickListener){
        buttonInteface = buttonOnClickListener;
    }

    public interface ButtonInteface{
        public void onClick(View view, int postion);
    }
    /**
     * Has no effect; each row's clicks are handled by listeners attached in onBindViewHolder.
     */
    @Override
    public void onClick(View view) {
    }

    class WaitOrderAdapterHolder extends RecyclerView.ViewHolder{
        TextView send_man;TextView send_man_phone;TextView send_man_addr;TextView send_lati;TextView send_longi;TextView send_addr_detail;

        TextView wayName;
        RelativeLayout rl_edit;
        RelativeLayout rl_delete;
        LinearLayout ll;
        public WaitOrderAdapterHolder(View itemView) {
            super(itemView);
            send_man=(TextView)itemView.findViewById(R.id.tv_send_name_often_road_list_item);
            send_man_phone=(TextView)itemView.findViewById(R.id.send_phonenumber_often_road_list_item);
            send_man_addr=(TextView)itemView.findViewById(R.id.send_addr_often_road_list_item);
            send_lati=(TextView)itemView.findViewById(R.id.send_addr_often_lati);
            send_longi=(TextView)itemView.findViewById(R.id.send_addr_often_longi);
            send_addr_detail=(TextView)itemView.findViewById(R.id.send_addr_often_road_detail);
            ll=(LinearLayout)itemView.findViewById(R.id.ll_often_road_addr_edit);
            rl_edit=(RelativeLayout)itemView.findViewById(R.id.rl_often_road_edit);
            rl_delete=(RelativeLayout)itemView.findViewById(R.id.rl_often_road_delete);
            wayName = (TextView) itemView.findViewById(R.id.tv_often_way_name);
        }
    }
}
