/*
 * Status overlay that holds a loading image, a no-data image and a view with a refresh button. The
 * caller switches states by setting each part's visibility on its own and reacts to retries
 * through setRefreshListener. The views are bound only by the two-argument constructor.
 */
package com.nornedex.resource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualalia.resource.R;

/**
 * @describe 页面刷新控件
 */

public class LoadingRefreshData extends RelativeLayout {
    private ImageView noData;
    private Button refresh;
    private ImageView loading;
    private RelativeLayout notDataView;
    public LoadingRefreshData(Context context) {
        super(context);
    }

    public LoadingRefreshData(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.loading_refresh_data,this);
        noData = (ImageView) findViewById(R.id.notDataImg);
        refresh = (Button) findViewById(R.id.refresh);
        loading = (ImageView) findViewById(R.id.dataLoadingImg);
        // notDataView is bound to the view with id notNetView, which holds the refresh button's
        // area.
        notDataView = (RelativeLayout) findViewById(R.id.notNetView);
    }

    public LoadingRefreshData(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * The listener runs when the user taps refresh. The caller decides which views to show next.
     */
    public void setRefreshListener(View.OnClickListener clickListener) {
        refresh.setOnClickListener(clickListener);
    }
    public void setNoDataImgVisible(int visible) {
        noData.setVisibility(visible);
    }

    public void setLoadingImgVisible(int visible) {
        loading.setVisibility(visible);
    }
    public void setNotDataViewVisible(int visible) {
        notDataView.setVisibility(visible);
    }


}
