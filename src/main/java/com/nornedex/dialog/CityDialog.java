/*
 * Shows alert_dialog_city_linyi, which has a change_linyi button and a close image, and forwards
 * every tap to a DilologListener. onCreate runs when Dialog first builds the window and wires both
 * views to this class. showDialog sets width, gravity and outside-touch cancelling but leaves
 * displaying to show(). The listener is set only by the three-argument constructor.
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

public class CityDialog extends Dialog implements View.OnClickListener{
    Context context;
    DilologListener listener;
    CityDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_city_linyi);

        // Runs after setContentView so ScreenAdapterTools sees the inflated views in the decor
        // view.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());

        Button confirm = findViewById(R.id.change_linyi);
        confirm.setOnClickListener(this);

        ImageView close = findViewById(R.id.close);
        close.setOnClickListener(this);
    }

    /**
     * Keeps the context only; no listener is stored here.
     */
    public CityDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public CityDialog(@NonNull Context context, int themeResId, DilologListener listener) {
        super(context, themeResId);
        this.listener = listener;

    }
    public void showDialog(){
        // Window becomes full width and content height, centred, and a touch outside cancels it.
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(true);
    }

    public interface DilologListener{
        void onClick(View view);
    }

    /**
     * Gets taps from both change_linyi and close, so the listener has to check the view id.
     */
    public void onClick(View view) {
        listener.onClick(view);
    }

}
