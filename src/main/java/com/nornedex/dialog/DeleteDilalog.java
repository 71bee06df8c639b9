/*
 * Shows dialog_delete_item, which has a confirm_delete button and a close image button, and sends
 * both taps to a DeleteDilologListener. The three-argument constructor supplies the theme and the
 * listener, and onCreate inflates the layout and wires the clicks on first build. showDialog
 * configures the window only, so it is paired with show(). The confirm and close paths are not
 * told apart here.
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
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.nornedex.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public final class DeleteDilalog extends Dialog implements View.OnClickListener{

    Context context;
    DeleteDilologListener listener;
    DeleteDilalog dialog;
    int style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_item);

        // Placed after setContentView so the decor view contains the layout being adapted.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());

        Button confirm = findViewById(R.id.confirm_delete);
        confirm.setOnClickListener(this);
        ImageButton close = findViewById(R.id.close);
        close.setOnClickListener(this);
    }
    /**
     * Sets context and leaves listener unset; the other constructor does the reverse.
     */
    public DeleteDilalog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public DeleteDilalog(@NonNull Context context, int themeResId, DeleteDilologListener listener) {
        super(context, themeResId);
        this.listener = listener;

    }
    public void showDialog(){
        // Sizes the window to full width and wrapped height, centres it and lets an outside tap
        // cancel it.
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(true);
    }

    public interface DeleteDilologListener{
        void onClick(View view);
    }

    /**
     * confirm_delete and close both land here; the listener decides by view id what to do.
     */
    public void onClick(View view) {
        listener.onClick(view);
    }

}
