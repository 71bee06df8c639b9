/*
 * Shows an order's driver and lets the user rate the trip with stars and a written opinion.
 * onCreate reads the order from the "order" extra and asks the presenter for the driver's details,
 * which come back through queryInfo and fill the header and a dial button. The star listener keeps
 * a short label in the opinion view in step with the rating. Submitting packs the order code, a
 * 0–100 grade, that label and the typed text into one entity for the presenter, and a successful
 * submit callback closes the screen.
 */
package com.nornedex.jfduser.index.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.nornedex.entity.DriverCommentEntity;
import com.nornedex.entity.DriverInfoEntity;
import com.nornedex.entity.OrderEntity;
import com.nornedex.jfduser.R;
import com.nornedex.jfduser.index.Contract.DriverCommentContract;
import com.nornedex.jfduser.index.presenter.DriverCommentPresenterImpl;
import com.nornedex.resource.CircleImageView;
import com.githang.statusbar.StatusBarCompat;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class    DriverComment extends AppCompatActivity implements RatingBar.OnRatingBarChangeListener, DriverCommentContract.DriverCommentView {

    CircleImageView driverHead;
    TextView drivername;
    @InjectView(R.id.driverphone)
    TextView driverphone;
    TextView driverlicence;
    @InjectView(R.id.car_type)
    TextView car_type;
    @InjectView(R.id.star)
    RatingBar star;
    @InjectView(R.id.opinion)
    TextView opinion;
    @InjectView(R.id.edit_opinion)
    EditText edit_opinion;
    @InjectView(R.id.submit)
    Button submit;
    @InjectView(R.id.circleImageView)
    CircleImageView circleImageView;
    @InjectView(R.id.driverName)
    TextView driverName;
    @InjectView(R.id.driverPhone)
    TextView driverPhone;
    @InjectView(R.id.driverLicence)
    TextView driverLicence;
    @InjectView(R.id.carModel)
    TextView carModel;
    @InjectView(R.id.editNuber)
    TextView editNuber;
    @InjectView(R.id.ordercode)
    TextView ordercode;
    @InjectView(R.id.callPhone)
    ImageView callPhone;
    private GridView gridView;
    private List<Map<String, Object>> datalist;
    private DriverCommentContract.DriverCommentPresenter presenter;
    private OrderEntity orderEntity;
    private String code;
    ImageView phonecall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_comment);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        // Injection looks the annotated views up in the layout inflated just above, so it must
        // follow setContentView; init and the text watcher below both use injected views.
        ButterKnife.inject(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        init();
        presenter = new DriverCommentPresenterImpl(this, this);
        // The presenter is created first and the order is read before queryDriverInfo runs, since
        // that call hands both to the presenter.
        orderEntity = (OrderEntity) getIntent().getSerializableExtra("order");
        queryDriverInfo();
        edit_opinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many characters have been typed, e.g. 37 characters gives "37/200";
                // the count is only displayed here, not enforced.
                editNuber.setText(s.length() + "/200");
            }
        });

    }

    private void init() {
        // Every rating change goes to onRatingChanged, which sets the label that is later sent as
        // the evaluation label.
        star.setOnRatingBarChangeListener(this);
        gridView = (GridView) findViewById(R.id.comments);


    }

    private void queryDriverInfo() {
        // The result comes back asynchronously through queryInfo.
        presenter.queryInfo(this, orderEntity);
    }


    //初始化数据
    private void initdata() {
        String[] name = {"速度快", "东西完好", "服务好", "按时到达", "态度好", "超级好"};

        datalist = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            Map<String, Object> map = new HashMap<>();

            map.put("title", name[i]);
            datalist.add(map);

        }
    }


    @OnClick(R.id.submit)
    public void onClick() {
        // An empty opinion stops the submit with a toast; the star rating alone is not enough.
        if (TextUtils.isEmpty(edit_opinion.getText())) {
            Toast.makeText(getApplicationContext(), "请输入您对司机的评价", Toast.LENGTH_LONG).show();
        } else {
            DriverCommentEntity commentEntity = new DriverCommentEntity();
            commentEntity.setOrdercode(orderEntity.getCode());
            // Stars are scaled to a 0–100 grade and truncated to an int, e.g. 3.5 stars gives 70
            // and 4.5 gives 90, sent as a string.
            commentEntity.setEvaluate_grade("" + (int) (star.getRating() * 20));
            // The label is whatever onRatingChanged last put in the opinion view.
            commentEntity.setEvaluate_label(opinion.getText().toString());
            commentEntity.setEvaluate_content(edit_opinion.getText().toString());
            presenter.submit(this, commentEntity);
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Each whole star value and the half step above it share one label, e.g. 2 and 2.5 both
        // give the same text; a rating below 1 matches no branch and leaves the label as it was.
        if (rating == 1 || rating == 1.5) {
            opinion.setText("好");
        }
        if (rating == 2 || rating == 2.5) {
            opinion.setText("很好");
        }
        if (rating == 3 || rating == 3.5) {
            opinion.setText("非常好");
        }
        if (rating == 4 || rating == 4.5) {
            opinion.setText("非常棒");
        }
        if (rating == 5) {
            opinion.setText("超级棒");

        }

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void queryInfo(boolean success, DriverInfoEntity entity) {
        // On failure nothing in the header changes.
        if (success) {
            Glide.with(this).load(entity.getPhoto_url()).into(driverHead);
            drivername.setText(entity.getName());
            driverPhone.setText(entity.getPhone());
            driverlicence.setText(entity.getNumber());
            car_type.setText(entity.getModel());
            phonecall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the driver's number filled in but does not
                    // place the call.
                    Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entity.getPhone()));
                    startActivity(intent1);
                }
            });


        }
    }

    @Override
    public void submit(boolean success) {
        // The screen stays open on failure so the user can try again.
        if (success) {
            finish();
        }
    }
}
