/*
 * Dialog with camera, photo and dismiss choices: onCreate wires the two rows and the button to
 * onClick, which forwards the clicked view to the listener. showDialog pins the window to the
 * bottom at full width and content height and lets a touch outside cancel it.
 */
package com.nornedex.jfduser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nornedex.jfduser.R;

public final class UploadDilolog extends Dialog implements View.OnClickListener{

    Context context;
    UploadDilolog dialog;
    UploadDialogListener listener;
    int style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_cemera_or_photo);

        RelativeLayout camera = (RelativeLayout) findViewById(R.id.rl_camera);
        camera.setOnClickListener(this);

        RelativeLayout photo = (RelativeLayout) findViewById(R.id.rl_photo);
        photo.setOnClickListener(this);

        // The dismiss button does not close the dialog here; like the two rows it only reaches the
        // listener, which has to act on it.
        Button button = (Button) findViewById(R.id.dismiss);
        button.setOnClickListener(this);

    }

    public UploadDilolog(Context context){
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor sets the listener; the one-argument form stores the context instead.
     */
    public UploadDilolog(Context context, int theme, UploadDialogListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    public interface UploadDialogListener {

        void onClick(View v);
    }

    public void showDialog() {
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置布局管理器底部显示
        window.setGravity(Gravity.BOTTOM);
        // 设置点击窗口外边，窗口消失
        this.setCanceledOnTouchOutside(true);

    }

    @Override
    public void onClick(View v) {

        listener.onClick(v);

    }
}
