/*
 * Lists open orders and lets the user pay or get a refund from a row. Binding maps the numeric
 * status to a label and shows a pay button that opens OrderPayTypeActivity only for status 0 or
 * below. For statuses 1 and 2 it shows a refund button: it first asks the server to cancel the
 * order, then on code 0000 sends a refund request picked by payment type and removes the row if
 * that also returns 0000. Tapping a row calls the optional OnItemClickListener, then opens
 * OrderDetails. A private routine runs Alipay authorization on a worker thread and saves the
 * returned user id.
 */
package com.nornedex.jfduser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.AppIsInstalled;
import com.nornedex.jfduser.Utils.IpUtils;
import com.nornedex.jfduser.Utils.RequestUtils;
import com.nornedex.jfduser.Utils.SharedUtils;
import com.nornedex.jfduser.Utils.UrlUtils;
import com.nornedex.jfduser.Utils.VolleyRequestUtils;
import com.nornedex.jfduser.entity.GetAddrInfo;
import com.nornedex.jfduser.entity.OrderEntity;
import com.nornedex.jfduser.entity.SendAddrInfo;
import com.nornedex.jfduser.index.OrderDetails;
import com.nornedex.jfduser.index.OrderPayTypeActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderInProgressAdapter extends RecyclerView.Adapter<OrderInProgressAdapter.OrderInAdapterHolder>{
    /**
     * Held by reference; remove deletes from it in place, so the list the caller passed in shrinks
     * as well.
     */
    private List<OrderEntity> list;
    /**
     * Kept as an Activity rather than a plain Context because alipayLogin needs runOnUiThread to
     * show toasts from its worker thread.
     */
    private Activity context;
    /**
     * Optional; while it is null, a row tap only opens the details screen.
     */
    private OnItemClickListener onItemClickListener = null;
    /**
     * Overwritten on every onCreateViewHolder call, so it refers only to the most recently created
     * holder.
     */
    private OrderInAdapterHolder orderInAdapterHolder;

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    public OrderInProgressAdapter(Activity context, List<OrderEntity> list) {
        this.list = list;
        this.context=context;
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnItemClickListener(OnItemClickListener LongClickListener){
        this.onItemClickListener=LongClickListener;
    }

    @NonNull
    @Override
    public OrderInAdapterHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {

        // Inflated with a null parent, so the item root's layout parameters are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.order_in_progress_list_item, null, false);



        orderInAdapterHolder=new OrderInAdapterHolder(view);



        return orderInAdapterHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderInAdapterHolder holder, final int position) {
        // Receiver views are appended to ll on each bind without clearing it, so the holder is
        // kept out of recycling to stop a reused row from showing another order's receivers too.
        holder.setIsRecyclable(false);
        Log.d("--position",""+position);
        final OrderEntity orderEntity = list.get(position);

        // Kept as the raw string because it is passed unchanged to the pay screen, while the
        // parsed int drives the branches below.
        String status=orderEntity.getStatus();
        final String paytype=orderEntity.getPayment();

        // The status must be a numeric string, or parseInt throws NumberFormatException. For
        // example, "0" shows the pay button with the waiting label, while "3" hides the pay button
        // and shows the status 3 label.
        int intstatus=Integer.parseInt(status);
        // Only status 0 or a negative value shows the pay button, and only that case sets the
        // label colour; positive statuses keep the colour from the layout because the holder is
        // never reused.
        if (intstatus>0){
            holder.pay.setVisibility(View.GONE);
        }else {
            holder.pay.setVisibility(View.VISIBLE);
            holder.order_type.setText("等待支付");
            holder.order_type.setTextColor(Color.parseColor("#f15b6c"));
        }
        // Statuses 1 and 2 get the same cancel-then-refund handler. For any other status,
        // back_money keeps the visibility set in the layout.
        if(intstatus==1){
            holder.order_type.setText("待接单");
            holder.back_money.setVisibility(View.VISIBLE);
            holder.back_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel call and both refund calls all go to the fixed host in
                    // IpUtils.ALIIP on port 8080.
                    final String url="http://"+ IpUtils.ALIIP+":8080/JFDService/order/cancel";

                    // The stored token is read at tap time, not at bind time, so a token saved
                    // after the row was drawn is still used.
                    String des=SharedUtils.getToken(context,"jfduser","token");

                    Map<String, String> regmap=new HashMap<String, String>();
                    regmap.put("code",orderEntity.getOrder_code());
                    regmap.put("cancel",null);
                    Gson gson=new Gson();

                    // The data field is a JSON string holding the order code and a cancel entry
                    // set to null. It is sent next to desc, the token, as two separate parameters.
                    String data=gson.toJson(regmap);

                    Map<String,String> dataparams=new HashMap<String, String>();
                    dataparams.put("desc",des);
                    dataparams.put("data",data);
                    // The request is asynchronous; the callbacks run when VolleyRequestUtils
                    // reports back, by which time the list may already have changed.
                    new VolleyRequestUtils().requestData(context, url, dataparams, new VolleyRequestUtils.DataBack() {
                        @Override
                        public void Success(String result) {
                            Log.d("--order cancel",result);

                            JSONObject jsonObject=JSON.parseObject(result);
                            // The reply must contain a code field, or code.equals throws on null.
                            // Only 0000 counts as success; any other value shows the cancel-failed
                            // toast and starts no refund.
                            String code=jsonObject.getString("code");

                            // The success toast appears once the cancel is confirmed, before any
                            // refund request is sent.
                            if (code.equals("0000")){
                                Toast.makeText(context,"订单取消成功",Toast.LENGTH_SHORT).show();

                                // The refund request carries only the order code, with no token,
                                // and goes out as a plain parameter map rather than as JSON.
                                Map<String, String> backmap=new HashMap<String, String>();
                                backmap.put("code",orderEntity.getOrder_code());
                                // The endpoint is chosen from the payment type captured at bind
                                // time. Any value other than alipay or wxpay sends no refund and
                                // leaves the row in the list.
                                if (paytype.equals("alipay")){
                                    final String url="http://"+ IpUtils.ALIIP+":8080/JFDService/alipay/refund";
                                    new VolleyRequestUtils().requestData(context, url, backmap, new VolleyRequestUtils.DataBack() {
                                        @Override
                                        public void Success(String json) {
                                            Log.d("--back money",json);
                                            JSONObject object=JSON.parseObject(json);
                                            String code=object.getString("code");
                                            if (code.equals("0000")){
                                                Toast.makeText(context,"退款成功,稍后查看支付宝",Toast.LENGTH_LONG).show();
                                                // Looks the order up again instead of using the
                                                // bound position, because earlier removals may have
                                                // shifted rows; -1 means it is already gone and
                                                // nothing is removed.
                                                int index=list.indexOf(orderEntity);
                                                if (index>=0){
                                                    remove(index);
                                                }
                                                // Runs even when nothing was removed, so the whole
                                                // list is redrawn after every successful refund.
                                                notifyDataSetChanged();
                                            }else {
                                                Toast.makeText(context,"退款失败",Toast.LENGTH_LONG).show();

                                            }
                                        }

                                        @Override
                                        public void Error(String message) {
                                            Log.d("--error",message);
                                            Toast.makeText(context,"退款失败",Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }else if (paytype.equals("wxpay")){
                                    // Same flow as the alipay branch, sent to the wxpay refund
                                    // endpoint with its own success toast.
                                    final String url="http://"+ IpUtils.ALIIP+":8080/JFDService/wxpay/refund";
                                    new VolleyRequestUtils().requestData(context, url, backmap, new VolleyRequestUtils.DataBack() {
                                        @Override
                                        public void Success(String json) {
                                            Log.d("--back money",json);
                                            JSONObject object=JSON.parseObject(json);
                                            String code=object.getString("code");
                                            if (code.equals("0000")){
                                                Toast.makeText(context,"退款成功,稍后查看微信",Toast.LENGTH_LONG).show();
                                                int index=list.indexOf(orderEntity);
                                                if (index>=0){
                                                    remove(index);
                                                }
                                                notifyDataSetChanged();
                                            }else {
                                                Toast.makeText(context,"退款失败",Toast.LENGTH_LONG).show();

                                            }
                                        }

                                        @Override
                                        public void Error(String message) {
                                            Log.d("--error",message);
                                            Toast.makeText(context,"退款失败",Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }else {
                                Toast.makeText(context,"取消订单失败",Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void Error(String message) {
                            Log.d("--error",message);
                            Toast.makeText(context,"取消订单失败",Toast.LENGTH_LONG).show();
                        }
                    });


                }
            });
        }else if (intstatus==2){
            // Same cancel-then-refund flow as status 1, with the same endpoints, parameters and
            // removal rule; only the label differs.
            holder.order_type.setText("待取货");
            holder.back_money.setVisibility(View.VISIBLE);
            holder.back_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String url="http://"+ IpUtils.ALIIP+":8080/JFDService/order/cancel";

                    String des=SharedUtils.getToken(context,"jfduser","token");

                    Map<String, String> regmap=new HashMap<String, String>();
                    regmap.put("code",orderEntity.getOrder_code());
                    regmap.put("cancel",null);
                    Gson gson=new Gson();
                    String data=gson.toJson(regmap);
                    Map<String,String> dataparams=new HashMap<String, String>();
                    dataparams.put("desc",des);
                    dataparams.put("data",data);
                    new VolleyRequestUtils().requestData(context, url, dataparams, new VolleyRequestUtils.DataBack() {
                        @Override
                        public void Success(String result) {
                            Log.d("--order cancel",result);

                            JSONObject jsonObject=JSON.parseObject(result);
                            String code=jsonObject.getString("code");

                            if (code.equals("0000")){
                                Toast.makeText(context,"订单取消成功",Toast.LENGTH_SHORT).show();

                                Map<String, String> backmap=new HashMap<String, String>();
                                backmap.put("code",orderEntity.getOrder_code());

                                if (paytype.equals("alipay")){
                                    final String url="http://"+ IpUtils.ALIIP+":8080/JFDService/alipay/refund";
                                    new VolleyRequestUtils().requestData(context, url, backmap, new VolleyRequestUtils.DataBack() {
                                        @Override
                                        public void Success(String json) {
                                            Log.d("--back money",json);
                                            JSONObject object=JSON.parseObject(json);
                                            String code=object.getString("code");
                                            if (code.equals("0000")){
                                                Toast.makeText(context,"退款成功,稍后查看支付宝",Toast.LENGTH_LONG).show();
                                                int index=list.indexOf(orderEntity);
                                                if (index>=0){
                                                    remove(index);
                                                }
                                                notifyDataSetChanged();
                                            }else {
                                                Toast.makeText(context,"退款失败",Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void Error(String message) {
                                            Log.d("--error",message);
                                            Toast.makeText(context,"退款失败",Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }else if (paytype.equals("wxpay")){
                                    final String url="http://"+ IpUtils.ALIIP+":8080/JFDService/wxpay/refund";
                                    new VolleyRequestUtils().requestData(context, url, backmap, new VolleyRequestUtils.DataBack() {
                                        @Override
                                        public void Success(String json) {
                                            Log.d("--back money",json);
                                            JSONObject object=JSON.parseObject(json);
                                            String code=object.getString("code");
                                            if (code.equals("0000")){
                                                Toast.makeText(context,"退款成功,稍后查看微信",Toast.LENGTH_LONG).show();
                                                int index=list.indexOf(orderEntity);
                                                if (index>=0){
                                                    remove(index);
                                                }
                                                notifyDataSetChanged();
                                            }else {
                                                Toast.makeText(context,"退款失败",Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void Error(String message) {
                                            Log.d("--error",message);
                                            Toast.makeText(context,"退款失败",Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }else {
                                Toast.makeText(context,"取消订单失败",Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void Error(String message) {
                            Log.d("--error",message);
                            Toast.makeText(context,"取消订单失败",Toast.LENGTH_LONG).show();
                        }
                    });


                }
            });
        }else if (intstatus==3){
            holder.order_type.setText("配送中");
        }else if (intstatus==4){
            holder.order_type.setText("已完成");
        }else if (intstatus==5){
            holder.order_type.setText("已取消");
        }else if (intstatus==6){
            holder.order_type.setText("已退款");
        }
        final String order_code=orderEntity.getOrder_code();
        holder.order_code.setText(order_code);
        SendAddrInfo sendAddrInfo=orderEntity.getSendAddrInfo();
        holder.send_man.setText(sendAddrInfo.getName());
        holder.send_man_phone.setText(sendAddrInfo.getPhone());
        holder.send_man_addr.setText(sendAddrInfo.getAddr());
        // The money text set here is read back into the pay intent below, so it must be set before
        // that intent is built.
        holder.money.setText(orderEntity.getMoney());

        List<GetAddrInfo> infoList=orderEntity.getGetAddrInfoList();

        // Built on every bind, even when the pay button is hidden, and reused by every tap on pay.
        final Intent intent=new Intent(context, OrderPayTypeActivity.class);
        intent.putExtra("status",status);
        intent.putExtra("orderCode",orderEntity.getOrder_code());
        // Passes the CharSequence shown in the TextView, so the pay screen gets exactly the
        // displayed amount as it was at bind time.
        intent.putExtra("money",holder.money.getText());
        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(intent);
            }
        });

        Log.d("--get addr size",""+orderEntity.getGetAddrInfoList().size());
        // Adds one sub-view per receiver to ll without removing earlier children, which is why the
        // holder is marked non-recyclable.
        for (int i=0;i<infoList.size();i++){
            GetAddrInfo addrInfo=infoList.get(i);
            View view=LayoutInflater.from(context).inflate(R.layout.order_in_progress_add_view,null);
            TextView tv_get_name=view.findViewById(R.id.tv_get_name_in_progress);
            TextView tv_get_phone=view.findViewById(R.id.tv_get_phonenumber_in_progress);
            TextView tv_get_addr=view.findViewById(R.id.tv_get_addr_in_progress);

            tv_get_name.setText(addrInfo.getGet_man());
            tv_get_phone.setText(addrInfo.getGet_man_phone());
            tv_get_addr.setText(addrInfo.getGet_man_addr());

            holder.ll.addView(view);
        }


        // The listener receives the position captured at bind time. Then OrderDetails opens with
        // the full order, and FLAG_ACTIVITY_NEW_TASK lets the start succeed from any context.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(v,position);
                }

                Intent intent=new Intent(context, OrderDetails.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("order",orderEntity);
                context.startActivity(intent);
            }
        });
    }

    private void weixinLogin() {
    }


    /**
     * If Alipay is not installed, only a toast is shown. Otherwise it asks the server for an auth
     * info string and, when the reply code is 0000, passes the reply's data field to the Alipay
     * SDK.
     */
    private void alipayLogin() {

        boolean alipayinstalled=AppIsInstalled.checkAliPayInstalled(context);

        if (alipayinstalled){
            RequestUtils.retrofitRequest(UrlUtils.alipayLogin).queryAlipayAuthInfo("")
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // The body is read as a string; an IOException from that read is
                                // only printed, and a reply code other than 0000 does nothing
                                // further.
                                String result=response.body().string();
                                Log.d("--result",result);
                                JSONObject jsonObject=JSON.parseObject(result);

                                String resultcode=jsonObject.getString("code");

                                if (resultcode.equals("0000")){
                                    final String info=jsonObject.getString("data");
                                    // authV2 waits until the user finishes in Alipay, so it runs
                                    // on a new thread and every toast is posted back with
                                    // runOnUiThread.
                                    Runnable authRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            // 构造AuthTask 对象
                                            AuthTask authTask = new AuthTask(context);
                                            // 调用授权接口，获取授权结果
                                            Map<String, String> result = authTask.authV2(info, true);
                                            Log.d("--result",result.toString());
                                            // This resultStatus from the SDK is a different value
                                            // from the server's reply code checked earlier, though
                                            // both use the same variable name.
                                            String resultcode=result.get("resultStatus");
                                            Log.d("--result",resultcode);

                                            String msgResult=result.get("result");
                                            Log.d("--result",msgResult);
                                            // The SDK's result text is an ampersand-separated list
                                            // of key=value fields; if several fields start with
                                            // user_id=, the last one wins.
                                            String[] arr=msgResult.split("&");
                                            Log.d("--data", Arrays.toString(arr));

                                            String s="";
                                            for (String field : arr) {
                                                if (field.startsWith("user_id=")) {
                                                    s=field;
                                                }
                                            }

                                            Log.d("--user_id",s);

                                            int length=s.indexOf("=");

                                            // substring(8) removes the eight-character prefix
                                            // user_id=, so user_id=123 becomes 123; if no field
                                            // matched, id stays empty.
                                            String id=s.isEmpty() ? "" : s.substring(8);
                                            Log.d("--id",id);

                                            SharedPreferences sharedPreferences=context.getSharedPreferences("jfduser", Activity.MODE_PRIVATE);
                                            SharedPreferences.Editor editor=sharedPreferences.edit();
                                            // An empty id leaves any alipay_user_id already stored
                                            // unchanged. commit runs either way and writes
                                            // synchronously on this worker thread.
                                            if (!id.isEmpty()) editor.putString("alipay_user_id",id);
                                            editor.commit();

                                            // The id is saved before resultStatus is checked. Each
                                            // of the four listed codes gets its own toast, and any
                                            // other code shows nothing.
                                            if (resultcode.equals("9000")){

                                                context.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(context,"授权成功",Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            }else if (resultcode.equals("6001")){
                                                context.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(context,"授权取消",Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }else if(resultcode.equals("4000")){
                                                context.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(context,"系统异常",Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }else if (resultcode.equals("6002")){
                                                context.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(context,"网络连接出错",Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }


                                        }
                                    };
                                    // A new thread is started on every successful server reply;
                                    // nothing waits for it or cancels it.
                                    Thread authThread = new Thread(authRunnable);
                                    authThread.start();
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        }else {
            // Runs on the calling thread, so it appears at once without a server call.
            Toast.makeText(context,"支付宝没有安装,请先安装支付宝",Toast.LENGTH_LONG).show();
        }




    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Deletes from the shared list, then sends both a single-item removal and a full change
     * notice. The position must be a valid index, or List.remove throws IndexOutOfBoundsException.
     */
    public void remove(int position){
        list.remove(position);//delete data
        notifyItemRemoved(position);//用于删除动画
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per holder; pay and back_money keep the visibility set in the
     * layout until binding changes it.
     */
    class OrderInAdapterHolder extends RecyclerView.ViewHolder {

        TextView order_code;
        TextView order_type;
        TextView send_man;
        TextView send_man_phone;
        TextView send_man_addr;
        TextView money;
        LinearLayout ll;
        Button pay;
        TextView code;
        Button back_money;


        public OrderInAdapterHolder(View view) {
            super(view);
            order_code = view.findViewById(R.id.order_in_progress_code);
            order_type = view.findViewById(R.id.order_in_progress_type);
            send_man = view.findViewById(R.id.tv_send_name_in_progress);;
            send_man_phone = view.findViewById(R.id.send_phonenumber_in_progress);
            send_man_addr = view.findViewById(R.id.send_addr_in_progress);

            money=view.findViewById(R.id.shifu_money_in_progress);

            ll = view.findViewById(R.id.ll_in_progress_pay_addr);

            pay=view.findViewById(R.id.pay_in_progress_btn);

            code=view.findViewById(R.id.order_code_in);
            back_money=view.findViewById(R.id.order_back_money);



        }
    }
}
