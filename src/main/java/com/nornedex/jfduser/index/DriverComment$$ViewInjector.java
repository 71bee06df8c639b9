/*
 * Binds the views of a DriverComment screen to that activity's fields and later detaches them.
 * inject looks up each required view by id from source through the finder, stores it in every
 * field declared for that id, and routes clicks on the submit button to the target's onClick.
 * reset then nulls each field inject assigned, so the activity holds no view references
 * afterwards.
 */
package com.nornedex.jfduser.index;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornedex.jfduser.R;
import com.nornedex.jfduser.self_widget.CircleImageView;

public class DriverComment$$ViewInjector {
    /**
     * Each lookup passes a description of the fields it fills, which findRequiredView uses to name
     * them if the view is absent. Chained assignments make both fields of a pair refer to the same
     * view object.
     */
    public static void inject(ButterKnife.Finder finder, final com.nornedex.jfduser.index.DriverComment target, Object source) {
        View view;
        target.drivername = target.driverName = (TextView) finder.findRequiredView(source, R.id.driver_name, "field 'driverName' and field 'drivername'");
        target.driverlicence = target.driverLicence = (TextView) finder.findRequiredView(source, R.id.tv_car_license, "field 'driverLicence' and field 'driverlicence'");
        target.driverphone = target.driverPhone = (TextView) finder.findRequiredView(source, R.id.driver_phone, "field 'driverPhone' and field 'driverphone'");
        target.car_type = target.carModel = (TextView) finder.findRequiredView(source, R.id.car_type, "field 'carModel' and field 'car_type'");
        target.circleImageView = target.driverHead = (CircleImageView) finder.findRequiredView(source, R.id.driver_photo_url, "field 'driverHead' and field 'circleImageView'");
        target.phonecall = target.callPhone = (ImageView) finder.findRequiredView(source, R.id.call_phone, "field 'callPhone' and field 'phonecall'");
        target.star = (RatingBar) finder.findRequiredView(source, R.id.star, "field 'star'");
        target.opinion = (TextView) finder.findRequiredView(source, R.id.star_opinion, "field 'opinion'");
        // The submit view is held in a local so that it can be stored in a field and also given a
        // listener that forwards each click to target.onClick.
        view = finder.findRequiredView(source, R.id.submit_opinion, "field 'submit' and method 'onClick'");
        target.submit = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick();
            }
        });
        target.edit_opinion = (EditText) finder.findRequiredView(source, R.id.et_opinion, "field 'edit_opinion'");
        target.ordercode = (TextView) finder.findRequiredView(source, R.id.driver_comment_order_code, "field 'ordercode'");
    }

    /**
     * Clears both names of every paired view as well as the single ones; any field added to inject
     * needs a matching null here.
     */
    public static void reset(com.nornedex.jfduser.index.DriverComment target) {
        target.driverName = null;
        target.drivername = null;
        target.driverLicence = null;
        target.driverlicence = null;
        target.driverPhone = null;
        target.driverphone = null;
        target.carModel = null;
        target.car_type = null;
        target.driverHead = null;
        target.circleImageView = null;
        target.callPhone = null;
        target.phonecall = null;
        target.star = null;
        target.opinion = null;
        target.submit = null;
        target.edit_opinion = null;
        target.ordercode = null;
    }
}
