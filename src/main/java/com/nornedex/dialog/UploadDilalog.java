/*
 * Shows upload_cemera_or_photo with camera, photo and dismiss buttons and hands each tap to an
 * UploadDialogListener, which tells them apart by view id. The listener comes from the
 * three-argument constructor, and onCreate inflates the layout and wires the buttons when the
 * dialog is first built. showDialog anchors the window to the bottom, and show() is still needed
 * to display it.
 */
package com.nornedex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.nornedex.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public final class UploadDilalog extends Dialog implements View.OnClickListener{

    private Context context;
    private UploadDialogListener listener;
    private UploadDilalog dialog;
    private int style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_cemera_or_photo);
        // -1 is MATCH_PARENT, so the window fills the screen both ways. A later showDialog call
        // narrows the height to WRAP_CONTENT, but calling showDialog before the first show() lets
        // this line override it.
        getWindow().setLayout(-1,-1);

        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());

        Button camera =findViewById(R.id.camera);
        camera.setOnClickListener(this);

        Button photo = findViewById(R.id.photo);
        photo.setOnClickListener(this);

        // The dismiss button does not close the dialog itself; like the others, it only reports
        // the tap to the listener.
        Button cancel = findViewById(R.id.dismiss);
        cancel.setOnClickListener(this);
    }


    /**
     * Stores the context and no listener.
     */
    public UploadDilalog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public UploadDilalog(@NonNull Context context, int themeResId, UploadDialogListener listener) {
        super(context, themeResId);
        this.listener = listener;

    }
    public void showDialog(){
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the other dialogs, this one sits at the bottom of the screen instead of the
        // centre.
        dialogWindow.setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
    }

    public interface UploadDialogListener{
        void onClick(View view);
    }

    public void onClick(View view) {
        listener.onClick(view);
    }

}
