/*
 * Lists the user's saved routes and lets one be picked and returned to the caller. The presenter's
 * queryWay loads the routes and calls back into queryWay here, which fills the list or shows the
 * empty or retry views on the UI thread. Pull-to-refresh, the retry view and an "update" event on
 * the RxBus "way" tag all start that same load. Tapping a row returns it as the oftenroad extra
 * with result code 22 and closes the screen. The row's button opens the edit screen, and the top
 * bar's right title opens the add-route screen.
 */
package com.nornedex.jfduser.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.rxbus.RxBus;
import com.nornedex.adapter.OftenRoadAdapter;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.presenter.OftenWayPresenterImpl;
import com.nornedex.jfduser.index.view.EditTheWay;
import com.nornedex.personalcenter.Contract.OftenWayContract;
import com.nornedex.resource.AutoSwipRefreshLayout;
import com.nornedex.resource.LoadingRefreshData;
import com.nornedex.resource.TopBar;
import com.nornedex.utils.InternetUtils;
import com.githang.statusbar.StatusBarCompat;
import com.github.mzule.activityrouter.router.Routers;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class OftenWay extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, OftenWayContract.OftenWayView {

    private RecyclerView recyclerView;
    private OftenRoadAdapter oftenRoadAdapter;
    private LoadingRefreshData loadingRefreshData;
    private TopBar topBar;

    private AutoSwipRefreshLayout refreshLayout;
    private OftenWayContract.OftenWayPresenter presenter;
    private boolean isNetWork;
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_often_road);

        getWindow().setBackgroundDrawable(null);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        initWidget();
        presenter = new OftenWayPresenterImpl(this,this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();

        // The subscription is tied to this activity and removed in onDestroy. Only the "update"
        // message reloads the list.
        RxBus.getDefault().subscribe(this, "way", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                if("update".equals(s)){
                    select();
                }
            }
        });
    }

    private void select() {
        presenter.queryWay(this);
    }

    private void initWidget() {
        recyclerView = (RecyclerView)findViewById(R.id.often_road_list);
        topBar = (TopBar)findViewById(R.id.topbar);
        refreshLayout = (AutoSwipRefreshLayout)findViewById(R.id.refresh_list);
        loadingRefreshData = (LoadingRefreshData)findViewById(R.id.loadingRefresh);

        topBar.setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Routers.open(OftenWay.this,"nornedex://addway");
            }
        });

        loadingRefreshData.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry view checks connectivity before loading. When offline it shows a toast
                // and sends no request.
                isNetWork = InternetUtils.isNetworkAvailable(OftenWay.this);//判断网络
                if(isNetWork){
                    select();
                }else{
                    Toast.makeText(OftenWay.this,"请先连接网络",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // When offline no request is sent: the spinner stops and the retry view is shown instead.
        isNetWork = InternetUtils.isNetworkAvailable(OftenWay.this);//判断网络
        if(isNetWork){
            select();
        }else{
            loadingRefreshData.setLoadingImgVisible(View.GONE);//隐藏加载图
            loadingRefreshData.setNotDataViewVisible(View.VISIBLE);//显示刷新图
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void queryWay(boolean isQuery,final List<OrderEntity> list) {
        if(isQuery){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingRefreshData.setLoadingImgVisible(View.GONE);
                    loadingRefreshData.setNotDataViewVisible(View.GONE);
                    refreshLayout.setRefreshing(false);
                    // An empty list shows the no-data image and takes the earlier rows away.
                    if(list.size()>0){
                        loadingRefreshData.setNoDataImgVisible(View.GONE);

                        // Each successful load builds a new layout manager and adapter, which
                        // replace the earlier list completely.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(OftenWay.this, LinearLayoutManager.VERTICAL,false);
                        oftenRoadAdapter = new OftenRoadAdapter(OftenWay.this,list);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(oftenRoadAdapter);
                        oftenRoadAdapter.setButtonOnClickListener(new OftenRoadAdapter.ButtonInteface() {
                            @Override
                            public void onClick(View view, OrderEntity road) {
                                OftenWay.this.startActivity(new Intent(OftenWay.this, EditTheWay.class).putExtra("road",road));
                            }
                        });
                        oftenRoadAdapter.setOnItemClick(new OftenRoadAdapter.OnItemClick() {
                            @Override
                            public void onClick(OrderEntity orderentity) {
                                // Returns the picked route to the caller under oftenroad with
                                // result code 22, then closes this screen.
                                intent.putExtra("oftenroad",orderentity);
                                setResult(22,intent);
                                finish();
                            }
                        });

                    }else if(list.size() == 0){
                        loadingRefreshData.setNoDataImgVisible(View.VISIBLE);
                        recyclerView.setAdapter(null);
                    }
                }
            });
        }else{
            // On a failed query the spinner stops and the retry view is shown, so the user can
            // load again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                    loadingRefreshData.setLoadingImgVisible(View.GONE);
                    loadingRefreshData.setNotDataViewVisible(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void navigation(Class gotoClass) {

    }

    @Override
    protected void onPause() {
        overridePendingTransition(0,0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity so the bus stops delivering "way" events to it after it is
        // destroyed.
        RxBus.getDefault().unregister(this);
    }
}
