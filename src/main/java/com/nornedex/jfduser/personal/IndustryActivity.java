/*
 * Shows the first-grade industry list and hands every decision to an
 * IndustryActivityPresenterImpl, which is built with this activity as both its context and its
 * view. The presenter answers getData by calling back getData with the list, which becomes the
 * adapter. Each tap goes to presenter.updateIndustry, and the presenter replies through one of two
 * callbacks: updateIndustryState closes the screen, while navigation opens a child screen under
 * request code 1. onActivityResult then closes this screen as well when that child returns result
 * code 1 with a true "finish" extra.
 */
package com.nornedex.jfduser.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nornedex.adapter.IndustryOneGradeAdatper;
import com.nornedex.entity.IndustryEntity;
import com.nornedex.jfduser.R;
import com.nornedex.personalcenter.Contract.IndustryActivityContract;
import com.nornedex.personalcenter.presenter.IndustryActivityPresenterImpl;
import com.githang.statusbar.StatusBarCompat;

import java.util.List;

/**
 * Shows the first-grade industry list from the server. Tapping an item with one child saves that
 * industry as the user's occupation at once; one with more opens IndustryGradeTwo with that item.
 */
public class IndustryActivity  extends AppCompatActivity implements IndustryActivityContract.IndustryActivityView {
    RecyclerView recyclerView;
    IndustryOneGradeAdatper oneGradeAdatper;
    ImageView back;
    private IndustryActivityContract.IndustryActivityPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        recyclerView = findViewById(R.id.one_grade_list);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        presenter = new IndustryActivityPresenterImpl(this, this);
        presenter.getData(this);
    }

    @Override
    public void getData(boolean tag, List<IndustryEntity> grade) {
        // A new adapter and layout manager are built on every callback, so a repeated call
        // replaces the list rather than appending to it; the tag flag is not read.
        oneGradeAdatper = new IndustryOneGradeAdatper(getApplicationContext(), grade);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(oneGradeAdatper);
        oneGradeAdatper.setOnItemClickListener(new IndustryOneGradeAdatper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, IndustryEntity industry) {
                // The tapped entity goes to the presenter unchanged; whether it saves right away
                // or navigates is decided there and reported back through updateIndustryState or
                // navigation.
                presenter.updateIndustry(IndustryActivity.this, industry);
            }
        });
    }

    @Override
    public void updateIndustryState(boolean tag) {
        // The tag is ignored, so any state report closes the screen, success or not.
        finish();
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigation(Class tag, IndustryEntity industry) {
        // Request code 1 must match the case handled in onActivityResult, otherwise the child's
        // close request is never seen.
        startActivityForResult(new Intent(this, tag).putExtra("industry", industry), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                //从行业二级列表返回且要求关闭时，finish()
                if (resultCode == 1 && data.getBooleanExtra("finish", false) == true) {
                    finish();
                }
                break;
        }
    }
}
