/*
 * Contract for the feedback screen: submitting a ContentEntity under a Type, querying info
 * returned as JSON text, and turning an Intent's data into bitmaps. Model methods repeat the
 * presenter's arguments and add an ICallBack. The callback's results have the same parameter lists
 * as the view's methods.
 */
package com.nornedex.personalcenter.Contract;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.nornedex.entity.ContentEntity;
import com.nornedex.utils.Type;

import java.util.List;

public class FeedBackContentContract {

    /**
     * 回调方法
     */
    public interface ICallBack {
        void submitState(boolean tag);

        void queryInfoState(boolean tag, String json);

        /**
         * Reports URLs and paths as two separate lists; no presenter method is named for
         * uploading, yet both the callback and the view carry this result.
         */
        void uploadState(boolean tag, List<String> urls, List<String> paths);

        void saveImage(boolean tag, List<Bitmap> bitmaps);

        void showToast(String toast);
    }

    /**
     * 触发事件
     */

    public interface FeedBackContentPresenter {

        void submit(Context context, ContentEntity content, Type type);

        void queryInfo(Context context);

        void saveImage(Context context,Intent data,Type type);
    }

    /**
     * 展示界面
     */
    public interface FeedBackContentView {
        void submit(boolean tag);

        void queryInfo(boolean tag, String json);

        void upload(boolean tag, List<String> urls, List<String> paths);

        void saveImage(boolean tag, List<Bitmap> bitmaps);

        void showToast(String toast);
    }


    /**
     * 业务逻辑
     */
    public interface FeedBackContentModel {
        void submit(Context context, ContentEntity content, Type type, ICallBack iCallBack);

        void queryInfo(Context context, ICallBack iCallBack);

        void saveImage(Context context,Intent data,Type type, ICallBack iCallBack);
    }
}
