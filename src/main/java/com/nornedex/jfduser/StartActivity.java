/*
 * Launch screen that opens MainActivity and finishes itself at once, so pressing back from the
 * main screen does not return here.
 */
package com.nornedex.jfduser;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 再次打开应用时的启动页：直接进入主页面。
 */
public class StartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(StartActivity.this, MainActivity.class));
        finish();
    }
}
