/*
 * Collects a feedback type, text and pictures, and submits them with the nickname and phone looked
 * up when the screen opens. Picture results go to the presenter, which keeps them across picks and
 * sends back the full thumbnail list. A successful submit closes the screen.
 */
package com.nornedex.personalcenter.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.dialog.UploadDilalog;
import com.nornedex.entity.ContentEntity;
import com.nornedex.personalcenter.Contract.FeedBackContentContract;
import com.nornedex.personalcenter.presenter.FeedBackContentPresenterImpl;
import com.nornedex.utils.Type;
import com.githang.statusbar.StatusBarCompat;
import com.qualalia.personalcenter.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

/**
 * 意见反馈：类型、内容和图片（拍照或相册），连同 /info/query 查到的昵称和手机号一起提交。
 */
public class FeedBackContent extends AppCompatActivity implements FeedBackContentContract.FeedBackContentView {
    private FeedBackContentContract.FeedBackContentPresenter presenter;
    private RadioGroup typeGroup;
    private EditText content;
    private LinearLayout photos;
    private UploadDilalog uploadDilalog;
    /**
     * Name and phone are filled by queryInfo and the content at submit time. If the lookup has not
     * succeeded by then, name and phone are still unset when the feedback is sent.
     */
    private ContentEntity entity = new ContentEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_content);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        presenter = new FeedBackContentPresenterImpl(this, this);
        typeGroup = findViewById(R.id.type_group);
        content = findViewById(R.id.et_content);
        photos = findViewById(R.id.ll_photos);
        findViewById(R.id.add_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDilalog = new UploadDilalog(FeedBackContent.this, R.style.DialogTheme, new UploadDilalog.UploadDialogListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.camera) {
                            // Request codes 1 and 2 are not checked in onActivityResult. The model
                            // tells camera and gallery results apart by the Intent's contents.
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                        } else if (view.getId() == R.id.photo) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                        }
                        // Unlike the avatar screen, the dialog closes right after any button.
                        uploadDilalog.dismiss();
                    }
                });
                uploadDilalog.show();
                uploadDilalog.showDialog();
            }
        });
        findViewById(R.id.submit_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only content is rejected before anything is sent.
                if (TextUtils.isEmpty(content.getText().toString().trim())) {
                    showToast("请输入反馈内容");
                    return;
                }
                entity.setContent(content.getText().toString().trim());
                presenter.submit(FeedBackContent.this, entity, selectedType());
            }
        });
        presenter.queryInfo(this);
    }

    /**
     * Takes the checked radio button's text as the type. When nothing is checked, the type is 其他.
     */
    private Type selectedType() {
        RadioButton checked = findViewById(typeGroup.getCheckedRadioButtonId());
        return new Type(checked == null ? "其他" : checked.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Every successful result, from the camera or the gallery, goes to the same method,
            // and the current type selection is passed along.
            presenter.saveImage(this, data, selectedType());
        }
    }

    @Override
    public void submit(boolean tag) {
        // Only a success closes the screen. The model shows the server's desc as a toast in both
        // cases.
        if (tag) {
            finish();
        }
    }

    @Override
    public void queryInfo(boolean tag, String json) {
        if (tag) {
            // Expects a "data" object in the reply, and nickname and phone are read from it.
            JSONObject data = JSON.parseObject(json).getJSONObject("data");
            entity.setName(data.getString("nickname"));
            entity.setPhone(data.getString("phone"));
        }
    }

    @Override
    public void upload(boolean tag, List<String> urls, List<String> paths) {
        if (!tag) {
            // This warns only when some stored pictures could not be encoded. The feedback is
            // still sent without them.
            showToast("部分图片未能上传");
        }
    }

    @Override
    public void saveImage(boolean tag, List<Bitmap> bitmaps) {
        // The row is rebuilt from the full list each time, so thumbnails never appear twice.
        photos.removeAllViews();
        for (Bitmap bitmap : bitmaps) {
            ImageView image = new ImageView(this);
            image.setImageBitmap(bitmap);
            // Each thumbnail is a fixed 160x160 pixels.
            photos.addView(image, new LinearLayout.LayoutParams(160, 160));
        }
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }
}
