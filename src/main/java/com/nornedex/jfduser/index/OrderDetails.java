/*
 * Shows the details of one order on an Android screen. onCreate binds the views, creates the
 * presenter and asks it for the order named by the "code" intent extra. The presenter answers
 * through the OrderDetailView callbacks: queryOrderDetail fills the list and shows or hides the
 * driver panel, getCarModel opens CarChargeRule, and showToast shows messages. The intent field is
 * shared by navigation and dialing.
 */
package com.nornedex.jfduser.index;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nornedex.entity.OrderDetailEntity;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.OrderDetailsAdapter;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Trace.Trace;
import com.nornedex.jfduser.Trace.TraceListAdapter;
import com.nornedex.jfduser.index.Contract.OrderDetailContract;
import com.nornedex.jfduser.index.presenter.OrderDetailPresenterImpl;
import com.nornedex.jfduser.index.view.CarChargeRule;
import com.nornedex.jfduser.index.view.MyItemDecoration;
import com.nornedex.resource.CircleImageView;
import com.nornedex.resource.ItemBar;
import com.nornedex.resource.SendAddr;
import com.githang.statusbar.StatusBarCompat;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

public class OrderDetails extends AppCompatActivity implements OrderDetailContract.OrderDetailView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oder_details);
        getWindow().setBackgroundDrawable(null);
        // Runs after setContentView, so the decor view already holds the inflated layout to adapt.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        ButterKnife.inject(OrderDetails.this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        // Views must be bound before the detail request, because the queryOrderDetail callback
        // writes into them.
        findView();
        presenter = new OrderDetailPresenterImpl(OrderDetails.this, this);
        // getStringExtra gives null when the launching intent has no "code" extra, and that null
        // goes on to the presenter.
        ordercode = getIntent().getStringExtra("code");
        queryOrderDetail();
    }

    private void getCarModel() {
        // mid is null until a successful queryOrderDetail callback has stored the order's model
        // id.
        presenter.getCarModel(this, mid);
    }

    private void queryOrderDetail() {
        presenter.queryOrderDetail(this, ordercode, sectionViews);
    }

    private String type, actuallypay, ordermoney, redmoney;
    private List<Trace> traceList = new ArrayList<>();
    private TraceListAdapter adapter;
    private View driver;
    private TextView drivername, driver_phonenumber, driver_license, order_type;
    private TextView car_type;
    private CircleImageView driver_head;
    private String orderDetail, driverinfo, ordercode, mid;
    private RecyclerView orderdetail;
    private OrderDetailsAdapter orderDetailsAdapter;
    private ListView sectionViews;
    private ImageView phonecall;
    /**
     * The single Intent is reused by getCarModel and the dial button. Class, action, data and
     * extras set by one use stay on the object for the next.
     */
    private Intent intent = new Intent();
    private OrderDetailContract.OrderDetailPresenter presenter;
    /**
     * Holds every entity from successful callbacks. Entries are appended and never cleared, so
     * repeated results grow the list.
     */
    private List<OrderDetailEntity> list = new ArrayList<>();

    private void findView() {
        orderdetail = findViewById(R.id.orderdetial);
        driver = findViewById(R.id.driverinfo);
        drivername = driver.findViewById(R.id.driver_name);
        driver_head = driver.findViewById(R.id.driver_head);
        driver_phonenumber = driver.findViewById(R.id.driver_phone);
        driver_license = driver.findViewById(R.id.driver_license);
        car_type = driver.findViewById(R.id.order_detail_car_type);
        phonecall = driver.findViewById(R.id.order_detail_call);
        order_type = driver.findViewById(R.id.order_type);
    }

    private LinearLayout ll_get_addr;
    private LinearLayout singles;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishing the activity does not consume the key: the event still goes on to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private RelativeLayout driverlayout;

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getCarModel(boolean result, String carname) {
        // Opens the charge-rule screen only on success, passing the car name as the "carname"
        // extra. A false result does nothing here.
        if (result) {
            intent.setClass(this, CarChargeRule.class);
            intent.putExtra("carname", carname);
            startActivity(intent);
        }
    }

    @Override
    public void queryOrderDetail(boolean result, OrderDetailEntity orderDetailEntity) {
        if (result) {
            // Each successful callback appends the entity, then builds a new adapter and layout
            // manager around the whole list.
            list.add(orderDetailEntity);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            orderDetailsAdapter = new OrderDetailsAdapter(OrderDetails.this);
            orderDetailsAdapter.setData(list);
            orderdetail.setLayoutManager(linearLayoutManager);
            orderdetail.addItemDecoration(new MyItemDecoration());
            orderdetail.setAdapter(orderDetailsAdapter);
            // Keeps the model id for a later getCarModel request.
            mid = orderDetailEntity.getModelid();
            // States 0, 1, 5 and 6 hide the driver panel, and 2 to 4 fill and show it. Any other
            // state leaves the panel's visibility as the layout set it.
            switch (orderDetailEntity.getState()) {
                case 0:
                case 1:
                case 5:
                case 6:
                    driver.setVisibility(View.GONE);
                    break;
                case 2:
                case 3:
                case 4:
                    setDriverinfo(orderDetailEntity);
                    break;
            }
        }
    }

    private SendAddr sendaddr;
    private OrderEntity orderEntity;
    private ItemBar timeBar;
    private ItemBar allKMBar;
    private ItemBar startPriceBar;
    private ItemBar allMoneyBar;
    private ItemBar chargeBar;
    private ItemBar jamcostBar;
    private ItemBar sericeBar;
    private ItemBar redpackBar;
    private ItemBar refundBar;
    private ItemBar goodsBar;
    private ItemBar codeBar;


    /**
     * Shows the panel and copies the order type and the driver's name, phone, licence, photo and
     * car model into it. Glide loads the photo into the round image view.
     */
    public void setDriverinfo(OrderDetailEntity orderDetailEntity) {
        order_type.setText(orderDetailEntity.getOrderType());
        driver.setVisibility(View.VISIBLE);
        drivername.setText(orderDetailEntity.getDriverInfoEntity().getName());
        driver_phonenumber.setText(orderDetailEntity.getDriverInfoEntity().getPhone());
        driver_license.setText(orderDetailEntity.getDriverInfoEntity().getNumber());
        Glide.with(this).load(orderDetailEntity.getDriverInfoEntity().getPhoto_url()).into(driver_head);
        car_type.setText(orderDetailEntity.getDriverInfoEntity().getModel());
        phonecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.setAction(Intent.ACTION_DIAL);
                // The number is read from the phone TextView at click time, so the dial screen
                // opens with "tel:" plus whatever that view shows.
                intent.setData(Uri.parse("tel:" + driver_phonenumber.getText().toString()));
                startActivity(intent);
            }
        });
    }
}
