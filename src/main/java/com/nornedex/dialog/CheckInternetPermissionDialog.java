/*
 * Shows check_internet_permission_dialog, which has a setInternet button and a close image, and
 * passes each tap to a DilologListener. The three-argument constructor stores the listener, and
 * onCreate sets the content and the click wiring when Dialog first builds the window. showDialog
 * only sizes and places the window, so show() is still needed to display it.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.nornedex.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class CheckInternetPermissionDialog extends Dialog implements View.OnClickListener{
    Context context;
    DilologListener listener;
    CheckInternetPermissionDialog dialog;
    int style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_internet_permission_dialog);

        // Called after setContentView so the decor view already holds the inflated layout.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());

        Button set = findViewById(R.id.setInternet);
        set.setOnClickListener(this);

        ImageView close = findViewById(R.id.close);
        close.setOnClickListener(this);
    }

    /**
     * Stores the context but no listener; the three-argument constructor stores the listener but
     * not the context.
     */
    public CheckInternetPermissionDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public CheckInternetPermissionDialog(@NonNull Context context, int themeResId, DilologListener listener) {
        super(context, themeResId);
        this.listener = listener;

    }
    public void showDialog(){
        // Full width, content height, centred, and a touch outside cancels the dialog; it does not
        // display it.
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(true);
    }

    public interface DilologListener{
        void onClick(View view);
    }

    /**
     * Both the button and the close image come here, and the listener tells them apart by the
     * view's id.
     */
    public void onClick(View view) {
        listener.onClick(view);
    }
}
