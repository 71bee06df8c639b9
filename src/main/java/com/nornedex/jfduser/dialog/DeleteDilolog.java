/*
 * Confirmation dialog for deleting an item: the confirm button and the close image button both
 * call onClick, which forwards the clicked view to the listener, so the listener decides by id
 * whether to delete or just close. showDialog sizes the window to full width and content height,
 * centers it and lets a touch outside cancel it.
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
import android.widget.ImageButton;

import com.nornedex.jfduser.R;

public final class DeleteDilolog extends Dialog implements View.OnClickListener{

    Context context;
    DeleteDilolog dialog;
    DeleteDilologListener listener;
    int style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_item);

        Button btn = (Button) findViewById(R.id.confirm_delete);
        btn.setOnClickListener(this);
        ImageButton imageButton = findViewById(R.id.close);
        imageButton.setOnClickListener(this);

    }

    public DeleteDilolog(Context context){
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor sets the listener that onClick depends on; the context field stays
     * unset here.
     */
    public DeleteDilolog(Context context, int theme, DeleteDilologListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    public interface DeleteDilologListener {

        void onClick(View v);
    }

    public void showDialog() {
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置布局管理器居中显示
        window.setGravity(Gravity.CENTER);
        // 设置点击窗口外边，窗口消失
        this.setCanceledOnTouchOutside(true);

    }

    @Override
    public void onClick(View v) {

        listener.onClick(v);

    }
}
