/*
 * Shows the installed version, asks the presenter for the server's version and offers a download
 * when that version is newer, then opens the system installer for the downloaded package. The
 * comparison uses versionName, which is read in onCreate before the presenter is created and
 * queried, so the value is in place before any reply arrives.
 */
package com.nornedex.personalcenter.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.blankj.rxbus.RxBus;
import com.nornedex.jfduser.MainModelImpl;
import com.nornedex.personalcenter.Contract.AboutJFDUserContract;
import com.nornedex.personalcenter.presenter.AboutJFDUserPresenterImpl;
import com.githang.statusbar.StatusBarCompat;
import com.qualalia.personalcenter.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.File;

/**
 * 关于：当前版本，有新版本时可下载；看过之后在 "hide" 上通知设置页隐藏新版本红点。
 */
public class AboutJFDUser extends AppCompatActivity implements AboutJFDUserContract.AboutJFDUserView {
    private AboutJFDUserContract.AboutJFDUserPresenter presenter;
    private TextView newVersion;
    private Button download;
    /**
     * Keeps its initial value if the package lookup fails, so the label and the comparison never
     * see null.
     */
    private String versionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_jfduser);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本 " + versionName);
        newVersion = findViewById(R.id.tv_new_version);
        download = findViewById(R.id.download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button prevents repeated taps from starting parallel downloads.
                // download() re-enables it on both outcomes.
                download.setEnabled(false);
                presenter.download(AboutJFDUser.this);
            }
        });
        // The presenter is built only after the views are found, because its callbacks write to
        // newVersion and download.
        presenter = new AboutJFDUserPresenterImpl(this, this);
        presenter.updateVersion(this);
    }

    @Override
    public void updateVersion(boolean tag, String versionCode) {
        if (!tag) {
            return;
        }
        // Only a positive result from compareVersions, with the server version passed first,
        // counts as newer.
        boolean newer = MainModelImpl.compareVersions(versionCode, versionName) > 0;
        newVersion.setText(newer ? "发现新版本" : "已是最新版本");
        download.setVisibility(newer ? View.VISIBLE : View.GONE);
        // The "hide" event is posted on every successful version reply, whether or not a newer
        // version exists.
        RxBus.getDefault().post("hide", "hide");
    }

    @Override
    public void download(boolean tag, File file) {
        download.setEnabled(true);
        if (!tag) {
            showToast("下载失败，请稍后再试");
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The read-permission grant lets the package installer open the content Uri built below.
        // The authority string must match a FileProvider declared by the app, or getUriForFile
        // throws.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(FileProvider.getUriForFile(this, "com.nornedex.jfduser.fileprovider", file), "application/vnd.android.package-archive");
        startActivity(install);
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }
}
