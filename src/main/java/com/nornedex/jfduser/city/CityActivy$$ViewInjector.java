/*
 * Binds CityActivy's annotated views and click handlers: inject looks up each view by id in
 * source, casts it into the matching field, and wires the location row and back views to the
 * activity's onClick and back methods; reset clears those same five fields.
 */
package com.nornedex.jfduser.city;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.nornedex.jfduser.R;

public class CityActivy$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.nornedex.jfduser.city.CityActivy target, Object source) {
        View view;
        // The quoted text names the field and method being bound, for the finder to report if the
        // view is not found.
        view = finder.findRequiredView(source, R.id.rl_location_city, "field 'location_city' and method 'onClick'");
        target.location_city = (RelativeLayout) view;
        // The clicked view p0 is ignored; every tap calls target.onClick() with no arguments.
        view.setOnClickListener(
                new View.OnClickListener() {
            @Override public void onClick(
                    View p0
            ) {
                target.onClick();
            }
        });
        target.thisCity = (TextView) finder.findRequiredView(source, R.id.this_city, "field 'thisCity'");
        target.hot_city = (GridView) finder.findRequiredView(source, R.id.grid_hot_city, "field 'hot_city'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
        target.back = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
            @Override public void onClick(
                    View p0
            ) {
                target.back();
            }
        });
        target.mapView = (MapView) finder.findRequiredView(source, R.id.map, "field 'mapView'");
    }

    /**
     * Nulls each field that inject assigned, in the same order.
     */
    public static void reset(com.nornedex.jfduser.city.CityActivy target) {
        target.location_city = null;
        target.thisCity = null;
        target.hot_city = null;
        target.back = null;
        target.mapView = null;
    }
}
