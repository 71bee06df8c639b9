/*
 * Links the feedback screen to FeedBackContentModelImpl for loading existing data, submitting a
 * ContentEntity and saving picked images. Each request is passed on with this presenter as the
 * callback, and submit and saveImage also pass a Type. The model's results are forwarded to the
 * view unchanged, whatever the state: raw JSON, decoded bitmaps, and upload urls with their local
 * paths.
 */
package com.nornedex.personalcenter.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.nornedex.entity.ContentEntity;
import com.nornedex.personalcenter.Contract.FeedBackContentContract;
import com.nornedex.personalcenter.Model.FeedBackContentModelImpl;
import com.nornedex.utils.Type;

import java.util.List;

public class FeedBackContentPresenterImpl implements FeedBackContentContract.FeedBackContentPresenter, FeedBackContentContract.ICallBack {
    private Context context;
    private FeedBackContentContract.FeedBackContentView view;
    private FeedBackContentContract.FeedBackContentModel model;

    public FeedBackContentPresenterImpl(Context context, FeedBackContentContract.FeedBackContentView view) {
        this.context = context;
        this.view = view;
        this.model = new FeedBackContentModelImpl();
    }
    @Override
    public void queryInfo(Context context) {
        model.queryInfo(context,this);
    }

    @Override
    public void submit(Context context, ContentEntity entity, Type type) {
        model.submit(context,entity,type,this);
    }

    @Override
    public void saveImage(Context context, Intent intent, Type type) {
        // The Intent is handed to the model as is, so the model decides how to read the image data
        // from it.
        model.saveImage(context,intent,type,this);
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }

    @Override
    public void queryInfoState(boolean state, String json) {
        // json is passed through as a string; no parsing happens here.
        view.queryInfo(state,json);
    }

    @Override
    public void submitState(boolean state) {
        view.submit(state);
    }

    /**
     * This overload is the model's callback, separate from the request method saveImage(Context,
     * Intent, Type) above.
     */
    @Override
    public void saveImage(boolean state, List<Bitmap> bitmaps) {
        view.saveImage(state,bitmaps);
    }

    /**
     * urls and paths are passed on as given, without reordering.
     */
    @Override
    public void uploadState(boolean state, List<String> urls, List<String> paths) {
        view.upload(state,urls,paths);
    }


}
