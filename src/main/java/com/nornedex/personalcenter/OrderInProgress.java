/*
 * Shows the user's in-progress orders in a pull-to-refresh list, fetching them through
 * OrderInProgressPresenterImpl and drawing whatever the presenter hands back to getData. onCreate
 * binds the views in init and creates the presenter. It then either requests data or, with no
 * network, shows only the LoadingRefreshData not-data view. A swipe and a tap on the
 * LoadingRefreshData view both lead back to orderIn. getData switches the shared views between the
 * loading, empty, list and failure states, and wires item and pay-button clicks to router routes.
 */
package com.nornedex.personalcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nornedex.adapter.OrderInProgressAdapter;
import com.nornedex.entity.OrderEntity;
import com.nornedex.personalcenter.Contract.OrderInProgressContract;
import com.nornedex.personalcenter.presenter.OrderInProgressPresenterImpl;
import com.nornedex.resource.AutoSwipRefreshLayout;
import com.nornedex.resource.LoadingRefreshData;
import com.nornedex.utils.InternetUtils;
import com.githang.statusbar.StatusBarCompat;
import com.github.mzule.activityrouter.router.Routers;
import com.qualalia.personalcenter.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

/**
 * 进行中的订单界面
 */
public class OrderInProgress extends AppCompatActivity  implements OrderInProgressContract.OrderInProgressView {
    private OrderInProgressAdapter orderInProgressAdapter;
    private AutoSwipRefreshLayout swipRefreshLayout;
    private RecyclerView in_progress;
    private OrderInProgressContract.OrderInProgressPresenter orderInProgressPresenter;
    private LoadingRefreshData loadingRefreshData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_in_progress);
        // Clears the window background so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        // Runs after setContentView so the inflated layout is already part of the decor view it is
        // given.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        init();
        // The presenter must exist before orderIn below, which calls straight into it; the retry
        // listener set in init only uses it later, on a click.
        orderInProgressPresenter=new OrderInProgressPresenterImpl(this,this);
        boolean isInternet= InternetUtils.isNetworkAvailable(this);
        // With a network the request starts at once; otherwise the loading and no-data images are
        // hidden and only the not-data view is left showing.
        if(isInternet){
            orderIn();
        }else if(!isInternet) {
            loadingRefreshData.setLoadingImgVisible(View.GONE);
            loadingRefreshData.setNoDataImgVisible(View.GONE);
            loadingRefreshData.setNotDataViewVisible(View.VISIBLE);
        }

        swipRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                orderIn();
            }
        });
        swipRefreshLayout.autoRefresh();
    }
    private void init(){
        swipRefreshLayout= (AutoSwipRefreshLayout) findViewById(R.id.swiplayoutIn);
        in_progress= (RecyclerView) findViewById(R.id.order_in_progress);
        loadingRefreshData= (LoadingRefreshData) findViewById(R.id.loadingRefresh);
        // Tapping the placeholder retries only when the network is available; otherwise it just
        // asks the user to connect first.
        loadingRefreshData.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isNet=InternetUtils.isNetworkAvailable(OrderInProgress.this);
                if (isNet){
                    orderIn();
                }else {
                    Toast.makeText(OrderInProgress.this,"请先连接网络",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 获取进行中的数据
     */
    private void orderIn(){
        // Passes this activity as the view, so the result comes back through getData.
        orderInProgressPresenter.orderIn(this);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void getData(final boolean success, final List<OrderEntity> list) {
        // Only a successful result changes the list; on failure the refresh indicator is stopped
        // and a toast is shown.
        if (success) {
            // The presenter may call back from any thread, so every view change is posted through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stops the swipe spinner and clears the loading and not-data states before
                    // choosing between the empty view and the list.
                    swipRefreshLayout.setRefreshing(false);
                    loadingRefreshData.setLoadingImgVisible(View.GONE);
                    loadingRefreshData.setNotDataViewVisible(View.GONE);
                    in_progress.setVisibility(View.VISIBLE);
                    // An empty list shows the no-data image and hides the RecyclerView.
                    if(list.size()==0){
                        in_progress.setVisibility(View.GONE);
                        loadingRefreshData.setNoDataImgVisible(View.VISIBLE);
                    }else if(list.size()>0){
                        loadingRefreshData.setNoDataImgVisible(View.GONE);
                        // A new layout manager and adapter are built on each successful load,
                        // replacing whatever the previous refresh installed.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OrderInProgress.this, RecyclerView.VERTICAL, false);
                        orderInProgressAdapter = new OrderInProgressAdapter(OrderInProgress.this, list);
                        in_progress.setLayoutManager(linearLayoutManager);
                        in_progress.setAdapter(orderInProgressAdapter);
                        // When the adapter later reports that it has shrunk to zero items, the
                        // no-data image is shown again, while the RecyclerView itself stays
                        // visible.
                        orderInProgressAdapter.setUpdateSize(new OrderInProgressAdapter.Update() {
                            @Override
                            public void update(int size) {
                                if(size==0){
                                    loadingRefreshData.setNoDataImgVisible(View.VISIBLE);
                                }
                            }
                        });
                        // An item tap opens the orderdetails route with the tapped order's code as
                        // its code query parameter.
                        orderInProgressAdapter.setOnItemClickListener(new OrderInProgressAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, OrderEntity orderEntity) {
                                /**
                                 * 进行中订单项的点击事件，
                                 */
                                Routers.open(OrderInProgress.this,"nornedex://orderdetails?code="+orderEntity.getCode());
                            }
                        });
                        // The pay button opens the paytype route, passing the amount and order
                        // code supplied by the adapter as the money and orderCode parameters.
                        orderInProgressAdapter.setPayBtnClickListener(new OrderInProgressAdapter.PayBtnClickListener() {
                            @Override
                            public void payBtnClick(String money, String orderCode) {
                                Routers.open(OrderInProgress.this,"nornedex://paytype?money="+money+"&orderCode="+orderCode);
                            }
                        });
                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipRefreshLayout.setRefreshing(false);
                    Toast.makeText(OrderInProgress.this,"加载失败",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
