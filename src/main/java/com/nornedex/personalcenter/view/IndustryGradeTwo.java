/*
 * Lists the child industries of the IndustryEntity passed as the "industry" extra and saves the
 * one the user taps. The presenter turns the children into display names through getData and saves
 * a tapped name through submitIndustry. On success the screen returns result code 1 with
 * finish=true.
 */
package com.nornedex.personalcenter.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornedex.adapter.IndustryTwoGradeAdapter;
import com.nornedex.entity.IndustryEntity;
import com.nornedex.personalcenter.Contract.IndustryGradeTwoContract;
import com.nornedex.personalcenter.presenter.IndustryGradeTwoPresenterImpl;
import com.githang.statusbar.StatusBarCompat;
import com.qualalia.personalcenter.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

/**
 * 二级行业：列出 extra "industry" 的子行业，点选即保存；保存成功后以结果码 1 和 finish=true 返回，
 * 一级行业界面随之关闭。
 */
public class IndustryGradeTwo extends AppCompatActivity implements IndustryGradeTwoContract.IndustryGradeTwoView {
    private IndustryGradeTwoContract.IndustryGradeTwoPresenter presenter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_grade_two);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        recyclerView = findViewById(R.id.two_grade_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new IndustryGradeTwoPresenterImpl(this, this);
        // The extra is required: without it industry is null and the next line throws.
        IndustryEntity industry = (IndustryEntity) getIntent().getSerializableExtra("industry");
        // The presenter answers through getData with the list of names to display.
        presenter.editIndustry(this, industry.getChildren());
    }

    @Override
    public void getData(boolean tag, List<String> grade) {
        IndustryTwoGradeAdapter adapter = new IndustryTwoGradeAdapter(this, grade);
        adapter.setOnItemClickViewListener(new IndustryTwoGradeAdapter.OnClickItemViewClickListener() {
            @Override
            public void onItemClick(int position, View v, String name) {
                // The tapped item's name is saved. Each tap sends a new request, with no guard
                // against repeats.
                presenter.submitIndustry(IndustryGradeTwo.this, name);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void submitState(boolean tag) {
        if (tag) {
            // Nothing is returned on failure, and the screen stays open for another choice.
            setResult(1, new Intent().putExtra("finish", true));
            finish();
        }
    }

    @Override
    public void showtToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }
}
