/*
 * Shows a vertical list of orders awaiting payment, built from hard-coded sample entries rather
 * than a server reply. onCreate finds the RecyclerView, and initdata fills orderlist and attaches
 * a WaitOrderAdapter with a vertical LinearLayoutManager.
 */
package com.nornedex.jfduser.index;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.adapter.WaitOrderAdapter;
import com.nornedex.jfduser.entity.GetAddrInfo;
import com.nornedex.jfduser.entity.OrderEntity;
import com.nornedex.jfduser.entity.SendAddrInfo;

import java.util.ArrayList;
import java.util.List;

public class WaitToPayActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    WaitOrderAdapter adapter;
    List<OrderEntity> orderlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_to_pay);
        recyclerView = findViewById(R.id.wait_order_list);
        initdata();
    }

    /**
     * Builds two OrderEntity objects that share the same status text, sender details and amount
     * text. The first has one GetAddrInfo entry and the second has three, and then the list is
     * bound. The WrongConstant suppression covers the setOrientation call below.
     */
    @SuppressLint("WrongConstant")
    private void initdata() {
        orderlist = new ArrayList<>();
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.setOrder_code("38965896");
        orderEntity.setType("等待支付");
        SendAddrInfo sendAddrInfo = new SendAddrInfo();
        sendAddrInfo.setName("李师傅");
        sendAddrInfo.setPhone("15700000000");
        sendAddrInfo.setAddr("宏达路");
        orderEntity.setSendAddrInfo(sendAddrInfo);
        List<GetAddrInfo> list = new ArrayList<>();
        GetAddrInfo getAddrInfo = new GetAddrInfo();
        getAddrInfo.setGet_man("王先生");
        getAddrInfo.setGet_man_phone("1570000000");
        getAddrInfo.setGet_man_addr("大山路");
        list.add(getAddrInfo);
        orderEntity.setGetAddrInfoList(list);
        orderEntity.setMoney("￥200");
        orderlist.add(orderEntity);
        OrderEntity orderEntity2 = new OrderEntity();
        orderEntity2.setOrder_code("6666666");
        orderEntity2.setType("等待支付");
        SendAddrInfo sendAddrInfo2 = new SendAddrInfo();
        sendAddrInfo2.setName("李师傅");
        sendAddrInfo2.setPhone("15700000000");
        sendAddrInfo2.setAddr("宏达路");
        orderEntity2.setSendAddrInfo(sendAddrInfo2);
        List<GetAddrInfo> list2 = new ArrayList<>();
        GetAddrInfo getAddrInfo2 = new GetAddrInfo();
        getAddrInfo2.setGet_man("田先生");
        getAddrInfo2.setGet_man_phone("1570000000");
        getAddrInfo2.setGet_man_addr("大山路");
        list2.add(getAddrInfo2);
        GetAddrInfo getAddrInfo3 = new GetAddrInfo();
        getAddrInfo3.setGet_man("潘先生");
        getAddrInfo3.setGet_man_phone("1570000000");
        getAddrInfo3.setGet_man_addr("北京路");
        list2.add(getAddrInfo3);
        orderEntity2.setGetAddrInfoList(list2);
        GetAddrInfo getAddrInfo4 = new GetAddrInfo();
        getAddrInfo4.setGet_man("功先生");
        getAddrInfo4.setGet_man_phone("1570000000");
        getAddrInfo4.setGet_man_addr("南京路");
        list2.add(getAddrInfo4);
        // Called a second time after the third entry is added to list2. It passes the same list
        // object as the earlier call, which now holds three GetAddrInfo entries.
        orderEntity2.setGetAddrInfoList(list2);
        orderEntity2.setMoney("￥200");
        orderlist.add(orderEntity2);
        // The adapter is created only after orderlist is complete, so the list it receives already
        // holds both orders.
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new WaitOrderAdapter(this,orderlist);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

}
