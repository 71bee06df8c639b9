/*
 * Version check and self-update for the About screen. updateVersion asks /config/version and
 * passes back the server's version value as a string. download queues the new package with the
 * system DownloadManager, then waits for a completion broadcast. Only a file whose signatures
 * equal this app's is reported back; a missing or differently signed file is deleted and reported
 * as a failure with a null file.
 */
package com.nornedex.personalcenter.Model;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.nornedex.personalcenter.Contract.AboutJFDUserContract;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 关于界面：/config/version 取最新版本号（去掉点后的整数，与设置页相同），下载新版安装包。下载完成后
 * 只有与本应用签名相同的安装包才交给界面安装，其余删除。
 */
public class AboutJFDUserModelImpl implements AboutJFDUserContract.AboutJFDUserModel {

    @Override
    public void updateVersion(Context context, final AboutJFDUserContract.ICallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "true");
        OkHttpUtils.getInstance(context).OkResult(IpUtils.getUrl() + "/config/version", map, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On network failure, the callback gets false with no version, plus a toast.
                callBack.updateState(false, null);
                callBack.showToast("网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {
                callBack.updateState(true, JSON.parseObject(response).getJSONObject("data").getString("item_value"));
            }
        });
    }

    @Override
    public void download(Context context, final AboutJFDUserContract.ICallBack callBack) {
        final File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "KuaiDaPeiSong.apk");
        // Removing any older file first means the file checked on completion can only come from
        // this download.
        apk.delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://updates.example/download/apk/KuaiDaPeiSong.apk"));
        request.setTitle("快达新版本更新");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "KuaiDaPeiSong.apk");
        // enqueue returns the id that the receiver below uses to pick out this download.
        final long id = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        callBack.showToast("正在下载新版本");
        // Registered on the application context, so it does not depend on the calling screen
        // staying alive.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The completion broadcast arrives for every download in the system; broadcasts
                // for other downloads are ignored and leave the receiver registered.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                // Unregistering before the check means each download reports only once.
                context.unregisterReceiver(this);
                // A failed download leaves no file, so isFile is false and the result is a
                // failure.
                boolean ok = apk.isFile() && signedLikeThisApp(context, apk);
                if (!ok) {
                    apk.delete();
                }
                callBack.downloadState(ok, ok ? apk : null);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private static boolean signedLikeThisApp(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // An unreadable archive yields null and an unsigned one yields no signatures; both count
        // as a mismatch.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            // Arrays.equals compares the two signer lists element by element, in order.
            return Arrays.equals(archive.signatures, pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
