/*
 * Shows the privacy rules page from UrlUtils.privateRules in a code-built WebView with JavaScript
 * turned on.
 */
package com.nornedex.jfduser.personal;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.webkit.WebView;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.Utils.UrlUtils;

public class UserPrivateAgreement extends AppCompatActivity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_private_agreement);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(UrlUtils.privateRules);
        // This second call replaces the inflated layout, so only the WebView is shown.
        setContentView(webView);
    }
}
