/*
 * Shows orders as rows with a status label, the sender's address, one address view per
 * destination, the paid amount and buttons that depend on the status. Origin and destination come
 * from JSON strings on each OrderEntity and are parsed at every bind. Cancel and refund both post
 * to the order cancel endpoint first. A refund then posts to a refund endpoint chosen by the
 * order's payment type. On success a centred toast shows, and the order's row leaves the shared
 * list once that toast leaves the window, while pay and row taps go to listeners the host sets.
 */
package com.nornedex.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import com.nornedex.R;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.OrderEntity;
import com.nornedex.resource.GetAddr;
import com.nornedex.resource.SendAddr;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.nornedex.utils.ToastUitls;
import com.google.gson.Gson;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrderInProgressAdapter extends  RecyclerView.Adapter<OrderInProgressAdapter.OrderInAdapterHolder>{
    /**
     * Held by reference, not copied: successful cancels and refunds remove entries from it in
     * place, so the caller's list shrinks too.
     */
    private List<OrderEntity> list;
    /**
     * The Activity used to inflate rows and address views, read the stored token and show toasts.
     */
    private Activity context;
    /**
     * Optional: row taps do nothing while it is null.
     */
    private  OrderInProgressAdapter.OnItemClickListener onItemClickListener=null;
    /**
     * Pay taps call this directly, so it must be set before a status-0 row can be tapped.
     */
    private PayBtnClickListener payBtnClickListener=null;
    private Update update = null;
    /**
     * One Gson instance maps the origin and every destination entry on each bind.
     */
    private Gson gson=new Gson();


    public OrderInProgressAdapter(Activity activity, List<OrderEntity> list)
    {
        this.list=list;
        this.context=activity;
    }


    @NonNull
    @Override
    public OrderInProgressAdapter.OrderInAdapterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Each new row gets its own inflated item layout, handed to ScreenAdapterTools before the
        // holder looks up its children.
        View view= LayoutInflater.from(context).inflate(R.layout.order_in_progress_list_item,null,false);
        ScreenAdapterTools.getInstance().loadView(view);
        // The holder is also kept in the field below; onBindViewHolder's parameter of the same
        // name shadows that field, so binds and click handlers use the holder passed in.
        orderInAdapterHolder=new OrderInAdapterHolder(view);



        return orderInAdapterHolder;

    }

    private OrderInAdapterHolder orderInAdapterHolder;

    @Override
    public void onBindViewHolder(@NonNull OrderInAdapterHolder orderInAdapterHolder, final int i) {
        final OrderEntity orderEntity = list.get(i);
        // Status is a numeric string; a non-numeric value makes parseInt throw and the bind fails.
        int status = Integer.parseInt(orderEntity.getStatus());
        // Payment type, captured so the refund path can pick its endpoint later.
        final String paytype = orderEntity.getPayment();
        // Status 0 shows pay and cancel. Statuses 1 and 2 show refund and cancel, with the label
        // in red (#f15b6c). Statuses 3 to 6 only change the label. Any other value leaves the
        // label text as the layout or an earlier bind set it.
        orderInAdapterHolder.pay.setVisibility(View.GONE);
        // Buttons are hidden and the label colour restored before the switch, because a recycled
        // holder still shows whatever the previous order's status turned on.
        orderInAdapterHolder.back_money.setVisibility(View.GONE);
        orderInAdapterHolder.order_cancel.setVisibility(View.GONE);
        orderInAdapterHolder.order_type.setTextColor(orderInAdapterHolder.typeColor);
        switch (status)
        {
            case 0:
                orderInAdapterHolder.order_type.setText("待付款");
                orderInAdapterHolder.pay.setVisibility(View.VISIBLE);
                orderInAdapterHolder.order_cancel.setVisibility(View.VISIBLE);
                break;
            case 1:
                orderInAdapterHolder.order_type.setText("待接单");
                orderInAdapterHolder.back_money.setVisibility(View.VISIBLE);
                orderInAdapterHolder.order_cancel.setVisibility(View.VISIBLE);
                orderInAdapterHolder.order_type.setTextColor(Color.parseColor("#f15b6c"));
                break;
            case 2:
                orderInAdapterHolder.order_type.setText("待取货");
                orderInAdapterHolder.back_money.setVisibility(View.VISIBLE);
                orderInAdapterHolder.order_cancel.setVisibility(View.VISIBLE);
                orderInAdapterHolder.order_type.setTextColor(Color.parseColor("#f15b6c"));
                break;
            case 3:
                orderInAdapterHolder.order_type.setText("配送中");
                break;
            case 4:
                orderInAdapterHolder.order_type.setText("已完成");
                break;
            case 5:
                orderInAdapterHolder.order_type.setText("已取消");
                break;
            case 6:
                orderInAdapterHolder.order_type.setText("已退款");
                break;
        }
        orderInAdapterHolder.order_code.setText(orderEntity.getCode());
        String sendaddr = orderEntity.getOrigin();
        // Origin is a single JSON object string mapped straight onto OrderEntity.SendAddr; its
        // contact name, phone, name and description fill the sender view, whose right arrow is
        // hidden in this list.
        OrderEntity.SendAddr sendinfo = gson.fromJson(sendaddr, OrderEntity.SendAddr.class);
        orderInAdapterHolder.sendAddr.setSendname(sendinfo.getContacts_name());
        orderInAdapterHolder.sendAddr.setSendnameVisible(View.VISIBLE);
        orderInAdapterHolder.sendAddr.setSendphone(sendinfo.getContacts_phone());
        orderInAdapterHolder.sendAddr.setSendphoneVisible(View.VISIBLE);
        orderInAdapterHolder.sendAddr.setSendbuild(sendinfo.getName());
        orderInAdapterHolder.sendAddr.setSendaddr(sendinfo.getDescription());
        orderInAdapterHolder.sendAddr.setRightArrowVisible(View.GONE);
        // The paid amount is shown exactly as the string stored on the entity.
        orderInAdapterHolder.money.setText(orderEntity.getActually_paid());
        //获取多个地址信息
        String getAddrInfoList = orderEntity.getDestination();
        // Destination is a JSON array string, so one order can carry several destination
        // addresses.
        JSONArray getaddrjsonarray = JSON.parseArray(getAddrInfoList);

        // a recycled holder still carries the address views of its previous item
        orderInAdapterHolder.ll.removeAllViews();
        // One address row per array element: an array of three entries leaves ll with three
        // children after the clear above, and an empty array leaves it empty.
        for(int j =0;j<getaddrjsonarray.size();j++)
        {
            JSONObject getaddrjosn = getaddrjsonarray.getJSONObject(j);
            // Each element is turned back into a string and mapped by Gson onto
            // OrderEntity.GetAddr, so fastjson only splits the array.
            OrderEntity.GetAddr getAddrInfo = gson.fromJson(String.valueOf(getaddrjosn), OrderEntity.GetAddr.class);
            View view2 = LayoutInflater.from(context).inflate(R.layout.order_in_progress_add_view,null);
            ScreenAdapterTools.getInstance().loadView(view2);
            GetAddr getAddr = view2.findViewById(R.id.get);
            getAddr.setGetname(getAddrInfo.getContacts_name());
            getAddr.setGetnameVisible(View.VISIBLE);
            getAddr.setGetphone(getAddrInfo.getContacts_phone());
            getAddr.setGetphoneVisible(View.VISIBLE);
            getAddr.setGetbuild(getAddrInfo.getName());
            getAddr.setGetaddr(getAddrInfo.getDescription());
            // The address view's delete control is hidden, so these rows offer no delete.
            getAddr.setDeleteVisible(View.GONE);
            orderInAdapterHolder.ll.addView(view2);
        }
        // Cancel and refund capture the order code and payment type at bind time; the row removed
        // later is found by that code, not by the captured position i.
        orderInAdapterHolder.order_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cancelOrder(orderEntity.getCode(), paytype, i, "cancel");
            }
        });

        orderInAdapterHolder.back_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder(orderEntity.getCode(), paytype, i, "refund");
            }
        });

        orderInAdapterHolder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the paid amount string and the order code; what happens next is up to
                // the listener.
                payBtnClickListener.payBtnClick(orderEntity.getActually_paid(),orderEntity.getCode());
            }
        });

        orderInAdapterHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the holder's current adapter position rather than i, because removing an
                // earlier row shifts later positions without rebinding them; NO_POSITION, as while
                // the row is being removed, skips the call.
                if(onItemClickListener!=null)
                {
                    int pos = orderInAdapterHolder.getAdapterPosition();
                    if(pos != RecyclerView.NO_POSITION)
                    {
                        onItemClickListener.onItemClick(view,pos,orderEntity);
                    }
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up the row's child views once per inflated layout so each bind only sets values.
     */
    class  OrderInAdapterHolder extends  RecyclerView.ViewHolder{
        TextView order_type;
        TextView order_code;
        TextView money,code;
        Button pay;
        Button back_money;
        Button order_cancel;
        SendAddr sendAddr;
        LinearLayout ll;
        /**
         * The label's text colours as inflated; every bind restores them so the red used for
         * statuses 1 and 2 does not stay on a reused row.
         */
        ColorStateList typeColor;


        public OrderInAdapterHolder(@NonNull View itemView) {
            super(itemView);
            order_code=itemView.findViewById(R.id.order_in_progress_code);
            order_type=itemView.findViewById(R.id.order_in_progress_type);
            typeColor=order_type.getTextColors();
            sendAddr=itemView.findViewById(R.id.send);
            money=itemView.findViewById(R.id.shifu_money_in_progress);
            ll=itemView.findViewById(R.id.ll_in_progress_pay_addr);
            pay=itemView.findViewById(R.id.pay_in_progress_btn);
            code=itemView.findViewById(R.id.order_code_in);
            back_money=itemView.findViewById(R.id.order_back_money);
            order_cancel=itemView.findViewById(R.id.order_cancel_money);
        }
    }

    /**
     * Builds the cancel request, then branches on type: "cancel" ends once that request answers,
     * and "refund" goes on to refundOrder only if the cancel succeeded. Any other type builds the
     * request but posts nothing.
     */
    private void cancelOrder(String ordercode, final String paytype, final int position, String type)
    {
        String url= IpUtils.getUrl()+"/order/cancel";
        // The stored login token travels in "desc", and the order data travels as a JSON string in
        // "data".
        final String token = SharedUtils.getToken(context,"jfduser","token");
        Map<String,String> data = new HashMap<>();
        data.put("code",ordercode);
        // Gson's default settings drop map entries whose value is null, so data serialises to just
        // the code, e.g. {"code":"A1"}.
        data.put("cancel",null);
        Gson gson=new Gson();
        String json=gson.toJson(data);
        Map<String,String> map = new HashMap<>();
        map.put("desc",token);
        map.put("data",json);
        if(type.equals("cancel"))
        {
            OkHttpUtils.getInstance(context).OkResult(url, map, new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Toast.makeText(context,"取消订单失败",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call call, String response) {
                    // Only the body's code field counts: "0000" means success and any other value
                    // shows the failure toast. A body without code gives null from getString, and
                    // equals then throws.
                    String code=JSON.parseObject(response).getString("code");

                    if(code.equals("0000"))
                    {

                        // A Toast with a custom layout, centred on screen; both refund branches
                        // repeat this pattern with their own text.
                        Toast toast = new Toast(context);
                        View view = LayoutInflater.from(context).inflate(R.layout.orderstate,null);
                        ScreenAdapterTools.getInstance().loadView(view);
                        TextView tv = view.findViewById(R.id.msg);
                        tv.setText("订单取消成功");
                        toast.setView(view);
                        toast.setGravity(Gravity.CENTER,0 ,0 );
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        View toastView = toast.getView();
                        // The row is removed when the toast view leaves the window, so it stays
                        // visible while the message shows. The row is found by its order code
                        // then, since earlier removals may have moved it.
                        toastView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {

                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                remove(ordercode);
                            }
                        });

                    }

                    else
                    {
                        Toast.makeText(context,"取消订单失败",Toast.LENGTH_SHORT).show();
                    }



                }
            });


        }
        else if(type.equals("refund"))
        {
            // The refund button first cancels the order through the same endpoint; only a "0000"
            // reply leads on to the payment refund.
            OkHttpUtils.getInstance(context).OkResult(url, map, new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Toast.makeText(context,"取消订单失败",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call call, String response) {
                    String code=JSON.parseObject(response).getString("code");
                    if(code.equals("0000"))
                    {
                        // The refund is a second request, and the row is removed only after that
                        // one succeeds as well.
                        refundOrder(ordercode,paytype,position);


                    }

                    else
                    {
                        Toast.makeText(context,"取消订单失败",Toast.LENGTH_SHORT).show();
                    }



                }
            });

        }



    }

    /**
     * Picks the refund endpoint by payment type: "alipay" and "wxpay" each post to their own
     * refund path. Any other payment value posts nothing and shows nothing, after the cancel has
     * already succeeded, so the row stays listed.
     */
    private void refundOrder(String ordercode, final  String paytype, final int position)
    {
        Map<String,String> map= new HashMap<>();
        // The refund body holds only the order code.
        map.put("code",ordercode);
        if(paytype.equals("alipay"))
        {
            String url= IpUtils.getUrl()+"/alipay/refund";
            OkHttpUtils.getInstance(context).OkResult(url, map, new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUitls.showShortToast(context,"退款失败");
                }

                @Override
                public void onResponse(Call call, String response) {
                    String code=JSON.parseObject(response).getString("code");
                    if(code.equals("0000"))
                    {
                        Toast toast = new Toast(context);
                        View view = LayoutInflater.from(context).inflate(R.layout.orderstate,null);
                        ScreenAdapterTools.getInstance().loadView(view);
                        TextView tv = view.findViewById(R.id.msg);
                        tv.setText("退款成功，稍后查看支付宝");
                        toast.setView(view);
                        toast.setGravity(Gravity.CENTER,0 ,0 );
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        View toastView = toast.getView();
                        // As in the cancel path, the row leaves only once this toast's view
                        // detaches.
                        toastView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {

                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                remove(ordercode);
                            }
                        });


                    }

                    else
                    {
                        ToastUitls.showShortToast(context,"退款失败");
                    }



                }
            });
        }
        else if(paytype.equals("wxpay"))
        {
            String url= IpUtils.getUrl()+"/wxpay/refund";
            OkHttpUtils.getInstance(context).OkResult(url, map, new OkHttpUtils.Callbacks() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUitls.showShortToast(context,"退款失败");
                }

                @Override
                public void onResponse(Call call, String response) {
                    // Same success rule as the other calls: only a code of "0000" counts.
                    String code=JSON.parseObject(response).getString("code");
                    if(code.equals("0000"))
                    {
                        Toast toast = new Toast(context);
                        View view = LayoutInflater.from(context).inflate(R.layout.orderstate,null);
                        ScreenAdapterTools.getInstance().loadView(view);
                        TextView tv = view.findViewById(R.id.msg);
                        tv.setText("退款成功，稍后查看微信");
                        toast.setView(view);
                        toast.setGravity(Gravity.CENTER,0 ,0 );
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        View toastView = toast.getView();
                        toastView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {

                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                remove(ordercode);
                            }
                        });

                    }

                    else
                    {
                        ToastUitls.showShortToast(context,"退款失败");
                    }



                }
            });

        }

    }



    /**
     * Removes by index and reports just that one removal, so later rows move up without a full
     * rebind; an index outside the list makes List.remove throw.
     */
    public void remove(int position)
    {
        list.remove(position);
        notifyItemRemoved(position);
    }

    /** Removes the row of the order with this code, wherever it stands now. */
    private void remove(String ordercode)
    {
        // Scans from the front and stops at the first matching code; if no entry has this code,
        // the list stays unchanged.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCode().equals(ordercode)) {
                remove(i);
                return;
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener=onItemClickListener;
    }

    public void setPayBtnClickListener(PayBtnClickListener payBtnClickListener)
    {
        this.payBtnClickListener=payBtnClickListener;
    }

    /**
     * Receives the tapped row's current position and its order.
     */
    public interface  OnItemClickListener{
        void onItemClick(View view, int position, OrderEntity orderEntity);
    }

    /**
     * Receives the paid amount string and the order code of the status-0 order whose pay button
     * was tapped.
     */
    public interface PayBtnClickListener{
        void payBtnClick(String money, String code);
    }

    /**
     * Stores the given callback in update.
     */
    public void setUpdateSize(Update updateSize)
    {
        update=updateSize;
    }

    public interface Update{
        void update(int position);
    }




}
