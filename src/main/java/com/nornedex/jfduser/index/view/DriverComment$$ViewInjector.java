/*
 * Connects DriverComment's view fields to the inflated layout. inject looks up each required view
 * by id and stores it on the target, wires the submit button to target.onClick, and gives each
 * alias pair one shared view. reset nulls the same fields, including both names of each pair, so
 * the target keeps no views after unbinding. Keep inject and reset in step: a field added to one
 * but not the other either stays null or outlives its layout.
 */
package com.nornedex.jfduser.index.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornedex.jfduser.R;
import com.nornedex.resource.CircleImageView;

/**
 * Binds the DriverComment views from a ButterKnife Finder. queryInfo writes to the unannotated twins
 * (driverHead, drivername, driverlicence, phonecall), so each twin is given the same view as its
 * annotated field.
 */
public class DriverComment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.nornedex.jfduser.index.view.DriverComment target, Object source) {
        View view;
        target.driverphone = (TextView) finder.findRequiredView(source, R.id.driverphone, "field 'driverphone'");
        target.car_type = (TextView) finder.findRequiredView(source, R.id.car_type, "field 'car_type'");
        target.star = (RatingBar) finder.findRequiredView(source, R.id.star, "field 'star'");
        target.opinion = (TextView) finder.findRequiredView(source, R.id.opinion, "field 'opinion'");
        target.edit_opinion = (EditText) finder.findRequiredView(source, R.id.edit_opinion, "field 'edit_opinion'");
        // The description string only feeds ButterKnife's error when the id is missing from the
        // layout.
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = (Button) view;
        // The listener holds the final target, so clicks reach whichever DriverComment was
        // injected.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick();
            }
        });
        // Chained assignment stores the CircleImageView in both fields, so a write through either
        // name reaches the same view.
        target.driverHead = target.circleImageView = (CircleImageView) finder.findRequiredView(source, R.id.circleImageView, "field 'circleImageView'");
        target.drivername = target.driverName = (TextView) finder.findRequiredView(source, R.id.driverName, "field 'driverName'");
        // driverPhone and driverphone are separate fields bound to different ids.
        target.driverPhone = (TextView) finder.findRequiredView(source, R.id.driverPhone, "field 'driverPhone'");
        target.driverlicence = target.driverLicence = (TextView) finder.findRequiredView(source, R.id.driverLicence, "field 'driverLicence'");
        target.carModel = (TextView) finder.findRequiredView(source, R.id.carModel, "field 'carModel'");
        target.editNuber = (TextView) finder.findRequiredView(source, R.id.editNuber, "field 'editNuber'");
        target.ordercode = (TextView) finder.findRequiredView(source, R.id.ordercode, "field 'ordercode'");
        target.phonecall = target.callPhone = (ImageView) finder.findRequiredView(source, R.id.callPhone, "field 'callPhone'");
    }

    public static void reset(com.nornedex.jfduser.index.view.DriverComment target) {
        target.driverphone = null;
        target.car_type = null;
        target.star = null;
        target.opinion = null;
        target.edit_opinion = null;
        target.submit = null;
        // Both names of each pair are cleared, so neither keeps the old view alive.
        target.driverHead = target.circleImageView = null;
        target.drivername = target.driverName = null;
        target.driverPhone = null;
        target.driverlicence = target.driverLicence = null;
        target.carModel = null;
        target.editNuber = null;
        target.ordercode = null;
        target.phonecall = target.callPhone = null;
    }
}
