/*
 * Shows token_timeout_layout, which has a button with id longi and a close image button, and sends
 * both taps to a TokenTimeoutDilologListener. The listener comes from the three-argument
 * constructor. onCreate builds the content and click wiring when the window is first created.
 * showDialog only sets size, gravity and outside-touch cancelling, so the dialog still needs
 * show().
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

public final class TokenTimeOuTDialog extends Dialog implements View.OnClickListener{

    Context context;
    TokenTimeoutDilologListener listener;
    TokenTimeOuTDialog dialog;
    int style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.token_timeout_layout);

        // Comes after setContentView so the adapted decor view already contains the layout.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());

        // The button is looked up under the id longi in this layout.
        Button loginBtn = findViewById(R.id.longi);
        loginBtn.setOnClickListener(this);
        ImageButton close = findViewById(R.id.close);
        close.setOnClickListener(this);
    }
    /**
     * Stores only the context; the listener stays unset.
     */
    public TokenTimeOuTDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public TokenTimeOuTDialog(@NonNull Context context, int themeResId, TokenTimeoutDilologListener listener) {
        super(context, themeResId);
        this.listener = listener;

    }
    public void showDialog(){
        // Window spans the full width at content height, centred, and an outside tap cancels it.
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(true);
    }

    public interface TokenTimeoutDilologListener{
        void onClick(View view);
    }

    /**
     * Taps from longi and close both arrive here, and the listener separates them by id.
     */
    public void onClick(View view) {
        listener.onClick(view);
    }

}
