/*
 * Holds DownloadManager fields and a broadcast receiver for finished downloads. When a
 * DownloadManager.ACTION_DOWNLOAD_COMPLETE broadcast arrives, the receiver calls installApk and
 * then unregisters itself.
 */
package com.nornedex.dialog;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class DownloadApk {
    private DownloadManager downloadManager;
    private DownloadManager.Request request;
    public DownloadCompleteBroadCast downloadCompleteBroadCast;


    public void download(Context context){
    }

    class DownloadCompleteBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())){
                Log.d("--","下载完成");
                installApk(context);
                // unregisterReceiver needs the same instance that was registered, so
                // downloadCompleteBroadCast must hold it. Unregistering after install keeps later
                // completions from starting another install.
                context.unregisterReceiver(downloadCompleteBroadCast);
            }
        }
    }

    Uri apkUri = null;

    public void installApk(Context context) {
    }

}
