/*
 * Shows two check boxes for male and female, preselected from the incoming extra, and sends the
 * checked choice to the presenter when submit is pressed. The presenter answers through
 * updategender, and only a true answer closes the screen. The click handler keeps at most one box
 * checked, but both can end up unchecked.
 */
package com.nornedex.jfduser.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.nornedex.jfduser.R;
import com.nornedex.personalcenter.Contract.BasePersonalInfoContract;
import com.nornedex.personalcenter.presenter.BasePersonalInfoPresenterImpl;
import com.githang.statusbar.StatusBarCompat;

import java.util.Map;

/**
 * Gender choice opened from the profile with extra "gender" ("男" or "女"). It saves through the
 * profile presenter's updateGender and closes once the change is saved; the profile's other
 * view methods have nothing to show here.
 */
public class RenameGender extends AppCompatActivity implements View.OnClickListener, BasePersonalInfoContract.BasePersonalInfoView {
    private CheckBox male;
    private CheckBox female;
    private Button submit;
    private BasePersonalInfoContract.BasePersonalInfoPresenter presenter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename_gender);
        // Sets a white status bar through the StatusBarCompat library.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        male = (CheckBox) findViewById(R.id.check_male);
        male.setOnClickListener(this);
        female = (CheckBox) findViewById(R.id.check_female);
        female.setOnClickListener(this);
        submit = findViewById(R.id.gender_submit);
        // The activity is passed as both context and view, so presenter results come back to the
        // overrides below.
        presenter = new BasePersonalInfoPresenterImpl(this, this);

        Intent intent = getIntent();
        String gender = intent.getStringExtra("gender");
        // Any value other than "男" preselects female.
        if(gender.equals("男")){
            male.setChecked(true);
        }else{
            female.setChecked(true);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editGender();
            }
        });

    }

    private void editGender() {
        // Sends "male", else "female", else null when both boxes are unchecked; for example
        // tapping a checked male box unchecks it, leaves female unchecked, and submit then sends
        // null.
        presenter.updateGender(this, male.isChecked() ? "male" : female.isChecked() ? "female" : null);
    }

    @Override
    public void updategender(boolean tag) {
        // A false result leaves the screen open so the user can try again.
        if (tag) {
            finish();
        }
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getBaseInfo(Map<String, String> baseInfo) {
    }

    @Override
    public void updateHead(String url) {
    }

    @Override
    public void navigation(Class tag) {
    }

    @Override
    public void dialogDismiss(boolean tag) {
    }

    // keeps the two check boxes mutually exclusive
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.check_male:
                // Only a box that has just become checked clears the other; unchecking one never
                // checks the other.
                if (male.isChecked()) {
                    female.setChecked(false);
                }
                break;

            case R.id.check_female:
                if (female.isChecked()) {
                    male.setChecked(false);
                }
                break;

            default:
                break;
        }
    }




}
