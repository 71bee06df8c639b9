/*
 * Shows the user's avatar, nickname, gender, phone and industry, and routes each item to its
 * editing screen. The profile is re-queried in onResume, so changes made on the other screens
 * appear on return. A new avatar comes back through onActivityResult, is written to a cache file
 * whose path is stored under "headpath", and is then uploaded by the presenter, which answers
 * through updateHead and dialogDismiss.
 */
package com.nornedex.personalcenter.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.rxbus.RxBus;
import com.nornedex.dialog.UploadDilalog;
import com.nornedex.jfduser.personal.IndustryActivity;
import com.nornedex.jfduser.personal.RenameGender;
import com.nornedex.jfduser.personal.RenameNick;
import com.nornedex.personalcenter.Contract.BasePersonalInfoContract;
import com.nornedex.personalcenter.presenter.BasePersonalInfoPresenterImpl;
import com.nornedex.resource.ItemBar;
import com.nornedex.utils.SharedUtils;
import com.githang.statusbar.StatusBarCompat;
import com.qualalia.personalcenter.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 个人基本信息：头像（拍照或相册）、昵称、性别、手机号、行业。每次回到本页都重新查询；离开时在 "update"
 * 上通知个人中心刷新。
 */
public class BasePersonalInfo extends AppCompatActivity implements BasePersonalInfoContract.BasePersonalInfoView {
    /**
     * Request codes that tell onActivityResult whether a result came from the gallery or from the
     * camera.
     */
    private static final int CAMERA = 1, PHOTO = 2;
    private ItemBar headbar, nickbar, genderbar, phonebar, industrybar;
    private BasePersonalInfoContract.BasePersonalInfoPresenter presenter;
    private UploadDilalog uploadDilalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_personal_info);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        presenter = new BasePersonalInfoPresenterImpl(this, this);
        headbar = findViewById(R.id.headbar);
        nickbar = findViewById(R.id.nickbar);
        genderbar = findViewById(R.id.genderbar);
        phonebar = findViewById(R.id.phonebar);
        industrybar = findViewById(R.id.industrybar);
        nickbar.setItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigation(RenameNick.class);
            }
        });
        genderbar.setItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gender label currently displayed is passed along as the "gender" extra.
                startActivity(new Intent(BasePersonalInfo.this, RenameGender.class).putExtra("gender", genderbar.getRightText()));
            }
        });
        industrybar.setItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigation(IndustryActivity.class);
            }
        });
        headbar.setItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and stored in the field, so dialogDismiss and
                // the cancel branch always close the latest one.
                uploadDilalog = new UploadDilalog(BasePersonalInfo.this, R.style.DialogTheme, new UploadDilalog.UploadDialogListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.camera) {
                            // No output Uri is given, so the camera returns only a thumbnail
                            // Bitmap in the result extras.
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
                        } else if (view.getId() == R.id.photo) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PHOTO);
                        } else {
                            // Only the remaining button closes the dialog here. After a camera or
                            // gallery choice it stays open until dialogDismiss receives true.
                            uploadDilalog.dismiss();
                        }
                    }
                });
                uploadDilalog.show();
                uploadDilalog.showDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here instead of in onCreate refreshes the fields after returning from the
        // nickname, gender or industry screens.
        presenter.queryInfo(this);
    }

    /**
     * 相册返回图片的 Uri，相机返回 extras 里的缩略图；存成缓存文件 "headpath" 后上传。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent leaves the avatar unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap;
            // A gallery result is decoded from its Uri. A camera result, or a gallery result
            // without a Uri, falls back to the thumbnail in extras.
            if (requestCode == PHOTO && data.getData() != null) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } else {
                bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            }
            if (bitmap == null) {
                showToast("图片读取失败");
                return;
            }
            // The fixed name means each new avatar overwrites the previous cache file.
            File file = new File(getCacheDir(), "head.jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // The presenter gets only a Context, so the path must be stored under "headpath"
            // before saveImage is called.
            SharedUtils.setData(this, "jfduser", "headpath", file.getAbsolutePath());
            presenter.saveImage(this);
        } catch (IOException e) {
            showToast("图片读取失败");
        }
    }

    @Override
    public void getBaseInfo(Map<String, String> baseInfo) {
        headbar.setHead(baseInfo.get("photo_url"));
        nickbar.setRightText(baseInfo.get("nickname"));
        String gender = baseInfo.get("gender");
        // The server values "male" and "female" are shown as 男 and 女. Any other value, including
        // null, shows nothing.
        genderbar.setRightText("male".equals(gender) ? "男" : "female".equals(gender) ? "女" : "");
        phonebar.setRightText(baseInfo.get("phone"));
        industrybar.setRightText(baseInfo.get("occupation"));
    }

    @Override
    public void updateHead(String url) {
        headbar.setHead(url);
    }

    @Override
    public void updategender(boolean tag) {
        // The flag is ignored: the profile is re-queried either way, so the label shows whatever
        // the server now holds.
        presenter.queryInfo(this);
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigation(Class tag) {
        startActivity(new Intent(this, tag));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 个人中心在 "update" 上重新查询，显示改过的昵称和头像
        RxBus.getDefault().post("update", "update");
    }

    @Override
    public void dialogDismiss(boolean tag) {
        // The dialog stays open on a false flag, and the null check covers a call made before any
        // dialog was opened.
        if (tag && uploadDilalog != null) {
            uploadDilalog.dismiss();
        }
    }
}
