/*
 * Shows the user's red-pack list in a pull-to-refresh list. onCreate builds the widgets, creates
 * the presenter and then requests a refresh. The refresh listener checks the network and either
 * asks the presenter for data or shows the no-network view. The presenter answers through getData,
 * which on success updates the loading view and binds a fresh adapter on the UI thread. The top
 * bar's right title opens RedPackNotUse, and the loading view's retry queries again, or shows a
 * toast when offline.
 */
package com.nornedex.personalcenter.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nornedex.adapter.RedPackAdapter;
import com.nornedex.entity.RedPackEntity;
import com.nornedex.personalcenter.Contract.PersonalWalletContract;
import com.nornedex.personalcenter.RedPackNotUse;
import com.nornedex.personalcenter.presenter.PersonalWalletPresenterImpl;
import com.nornedex.resource.AutoSwipRefreshLayout;
import com.nornedex.resource.LoadingRefreshData;
import com.nornedex.resource.TopBar;
import com.nornedex.utils.InternetUtils;
import com.githang.statusbar.StatusBarCompat;
import com.qualalia.personalcenter.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class PersonalRedPack extends AppCompatActivity implements PersonalWalletContract.PersonalWalletView {
    private TopBar topBar;
    protected AutoSwipRefreshLayout swipeRefreshLayout;
    private PersonalWalletContract.PersonalWalletPresenter presenter;
    private RecyclerView recyclerView;
    private LoadingRefreshData loadingRefreshData;
    private ImageView notDataImg;

    private List<RedPackEntity> list;

    private Intent intent;
    {
        intent = new Intent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_wallet);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        initWidget();
        // The presenter must exist before autoRefresh below, because the refresh listener calls
        // queryRedPack.
        presenter = new PersonalWalletPresenterImpl(PersonalRedPack.this,PersonalRedPack.this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                boolean isNetWork = InternetUtils.isNetworkAvailable(PersonalRedPack.this);

                // With no network, no query is made, so getData will not come to stop the spinner.
                // This branch stops it itself and shows only the no-network view.
                if (isNetWork) {
                    queryRedPack();
                } else if (!isNetWork) {
                    loadingRefreshData.setLoadingImgVisible(View.GONE);
                    loadingRefreshData.setNoDataImgVisible(View.GONE);
                    loadingRefreshData.setNotDataViewVisible(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Requests the first refresh as the screen opens.
        swipeRefreshLayout.autoRefresh();
    }

    private void queryRedPack() {
        presenter.queryRedPack(PersonalRedPack.this);
    }


    private void initWidget() {
        topBar = findViewById(R.id.topbar);
        swipeRefreshLayout = findViewById(R.id.swiplayout);
        recyclerView = findViewById(R.id.red_pack_list);
        notDataImg = findViewById(R.id.notDataImg);
        loadingRefreshData = (LoadingRefreshData) findViewById(R.id.loadingRefresh);
        topBar.setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.setClass(PersonalRedPack.this, RedPackNotUse.class);
                startActivity(intent);
            }
        });
        topBar.setTitleRightColor(Color.DKGRAY);
        // Retry on the loading view queries when the network is up; otherwise it only shows a
        // toast, and the views are left as they are.
        loadingRefreshData.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isNetWork = InternetUtils.isNetworkAvailable(PersonalRedPack.this);
                if (isNetWork) {
                    queryRedPack();
                } else {
                    Toast.makeText(PersonalRedPack.this, "请先连接网络", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Only a successful result changes the screen; with state false nothing runs, and the views
     * keep their current state. When state is true, list must not be null.
     */
    @Override
    public void getData(boolean state, final List<RedPackEntity> list) {
        if (state) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingRefreshData.setLoadingImgVisible(View.GONE);
                    loadingRefreshData.setNotDataViewVisible(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    // An empty list shows the no-data image while the list view stays visible; a
                    // non-empty list hides the image.
                    if (list.size() == 0) {
                        loadingRefreshData.setNoDataImgVisible(View.VISIBLE);
                    } else if (list.size() > 0) {
                        loadingRefreshData.setNoDataImgVisible(View.GONE);
                    }

                    // Each result gets a new layout manager and adapter over the given list,
                    // replacing whatever was shown before.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(PersonalRedPack.this, LinearLayoutManager.VERTICAL, false);
                    RedPackAdapter adapter = new RedPackAdapter(PersonalRedPack.this, list);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);

                }
            });
        }
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(PersonalRedPack.this, toast, Toast.LENGTH_SHORT).show();
    }
}
