/*
 * Dialog that shows the page at UrlUtils.activeRules in a JavaScript-enabled WebView built in
 * onCreate. showDialog stretches the window to full width with no padding or side margin and
 * paints its decor green, and onClick hands any view it receives to the listener given at
 * construction.
 */
package com.nornedex.jfduser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nornedex.jfduser.Utils.UrlUtils;

public class ActiveDialog extends Dialog implements View.OnClickListener{

    Context context;
    ActiveDialog dialog;
    DilologListener listener;
    int style;
    /**
     * Leaves listener unset; only the three-argument constructor stores it.
     */
    public ActiveDialog(Context context){
        super(context);
        this.context = context;
    }

    public ActiveDialog(Context context, int theme, DilologListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    public interface DilologListener {

        void onClick(View v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the context field, which both constructors set.
        WebView webView = new WebView(context);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(UrlUtils.activeRules);
        setContentView(webView);

    }

    public void showDialog() {
        Window win = this.getWindow();
        win.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = win.getAttributes();
        // width属性设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // horizontalMargin属性设置左右间距，同样地，verticalMargin属性可设置上下间距
        lp.horizontalMargin = 0;
        win.setAttributes(lp);
        win.getDecorView().setBackgroundColor(Color.GREEN);

    }

    @Override
    public void onClick(View v) {

        // Forwards the view unchanged, so the listener can tell which view was clicked.
        listener.onClick(v);

    }
}
