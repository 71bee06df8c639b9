/*
 * Shows a web page in a full-screen WebView, with the address taken from the starting Intent's
 * "url" extra. onCreate sets a white status bar, binds the WebView and the progress bar, keeps
 * link navigation inside the same WebView, and mirrors load progress in the bar until the page
 * completes.
 */
package com.nornedex.agreement;

import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.nornedex.jfduser.R;
import com.githang.statusbar.StatusBarCompat;

public class AgreeActivty extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree_activty);

        StatusBarCompat.setStatusBarColor(this,
                Color.parseColor("#ffffff"));

        // Read before the views are bound and passed unchanged to loadUrl at the end of onCreate,
        // so the caller has to put this extra on the Intent.
        String  url = getIntent().getStringExtra("url");

        webView = findViewById(R.id.agree_webview);
        progressBar = findViewById(R.id.web_progress);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation loads the requested address in this same WebView. Returning true
                // stops the WebView from following the link itself.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; at 100 the bar is removed from layout, while any
                // lower value, such as 40, shows it again filled to 40.
                if(newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                }else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        // Enabled before loadUrl so that scripts on the first page already run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
