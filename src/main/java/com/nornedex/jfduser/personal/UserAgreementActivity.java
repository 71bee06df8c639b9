/*
 * Shows the user agreement page in a WebView created in code and used as the whole content view.
 */
package com.nornedex.jfduser.personal;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.webkit.WebView;

import com.nornedex.jfduser.Utils.IpUtils;

public class UserAgreementActivity extends AppCompatActivity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The address is built from the host and port held in IpUtils, followed by a fixed page
        // path.
        webView.loadUrl("http://"+IpUtils.ALIIP+":"+IpUtils.PORT+"/JFDBackstage/static/clause/jsp/protocol.html");
        setContentView(webView);
    }
}
