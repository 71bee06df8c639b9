/*
 * Dialog offering a city change: onCreate inflates its layout and routes both the change button
 * and the close image to onClick, which hands the view to the listener, and the listener tells the
 * two apart by view id. showDialog makes the window full width and wrap-content height, centers
 * it, and lets a touch outside cancel it.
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
import android.widget.ImageView;

import com.nornedex.jfduser.R;

public class CityDialog extends Dialog implements View.OnClickListener{

    Context context;
    CityDialog dialog;
    DilologListener listener;
    int style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_city_linyi);

        Button btn = (Button) findViewById(R.id.change_linyi);
        btn.setOnClickListener(this);
        ImageView imageView = (ImageView)findViewById(R.id.close);
        imageView.setOnClickListener(this);

    }

    public CityDialog(Context context){
        super(context);
        this.context = context;
    }

    /**
     * Stores only the listener; the context field is set only by the one-argument constructor,
     * which in turn leaves listener unset.
     */
    public CityDialog(Context context, int theme, DilologListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    public interface DilologListener {

        void onClick(View v);
    }

    public void showDialog() {
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置布局管理器居中显示
        window.setGravity(Gravity.CENTER);
        // 设置点击窗口外边，窗口消失
        setCanceledOnTouchOutside(true);

    }

    @Override
    public void onClick(View v) {

        listener.onClick(v);

    }
}
