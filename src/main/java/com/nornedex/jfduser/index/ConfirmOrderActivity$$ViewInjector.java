/*
 * Binds the confirm-order screen's widgets into a ConfirmOrderActivity and wires two of its click
 * handlers. inject looks up each view by resource id through the ButterKnife finder and stores it
 * in the matching package-visible field of the target. reset clears the same fields back to null.
 * The activity's onCreate calls ButterKnife.inject after setContentView, so these lookups run
 * against the inflated layout, and the activity then reads and fills these fields.
 */
package com.nornedex.jfduser.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornedex.jfduser.R;

public class ConfirmOrderActivity$$ViewInjector {
  /**
   * Each required lookup passes a description naming the field, and the method if any, that it
   * serves; ButterKnife uses this text in its error when the id is absent from source. The three
   * multiple-section views use findOptionalView instead, so those fields may be left null.
   */
  public static void inject(final ButterKnife.Finder finder, final com.nornedex.jfduser.index.ConfirmOrderActivity target, Object source) {
    View view;
    target.goodsName = (TextView) finder.findRequiredView(source, R.id.order_confirm_goods, "field 'goodsName'");
    target.allKM = (TextView) finder.findRequiredView(source, R.id.order_confirm_allKM, "field 'allKM'");
    target.startkm = (TextView) finder.findRequiredView(source, R.id.start_km, "field 'startkm'");
    target.nightPrice = (TextView) finder.findRequiredView(source, R.id.order_confirm_night_price, "field 'nightPrice'");
    target.startPrice = (TextView) finder.findRequiredView(source, R.id.order_confirm_start_price, "field 'startPrice'");
    target.singleSectionHint = (TextView) finder.findRequiredView(source, R.id.single_section_hint, "field 'singleSectionHint'");
    // order_confirm_section_price backs two fields, so it is looked up once and the same TextView
    // is assigned to single_section_price on the next line; text set through either field lands on
    // the one widget.
    target.sectionPrice = (TextView) finder.findRequiredView(source, R.id.order_confirm_section_price, "field 'sectionPrice' and field 'single_section_price'");
    target.single_section_price = target.sectionPrice;
    target.hightPrice = (TextView) finder.findRequiredView(source, R.id.order_confirm_hight_price, "field 'hightPrice'");
    target.rl_order_confirm_goods = (RelativeLayout) finder.findRequiredView(source, R.id.rl_order_confirm_goods, "field 'rl_order_confirm_goods'");
    target.rl_order_confirm_allKM = (RelativeLayout) finder.findRequiredView(source, R.id.rl_order_confirm_allKM, "field 'rl_order_confirm_allKM'");
    target.rl_order_confirm_start_price = (RelativeLayout) finder.findRequiredView(source, R.id.rl_order_confirm_start_price, "field 'rl_order_confirm_start_price'");
    target.rl_order_confirm_hight_price = (RelativeLayout) finder.findRequiredView(source, R.id.rl_order_confirm_hight_price, "field 'rl_order_confirm_hight_price'");
    target.rl_order_confirm_section_price = (RelativeLayout) finder.findRequiredView(source, R.id.rl_order_confirm_section_price, "field 'rl_order_confirm_section_price'");
    target.single_section_hint = (TextView) finder.findRequiredView(source, R.id.order_confirm_section_hint, "field 'single_section_hint'");
    target.rl_order_confirm_night_price = (RelativeLayout) finder.findRequiredView(source, R.id.rl_order_confirm_night_price, "field 'rl_order_confirm_night_price'");
    target.ll_multiple_section = (LinearLayout) finder.findRequiredView(source, R.id.ll_multiple_section, "field 'll_multiple_section'");
    // These ids also belong to the row layout the activity inflates for each multiple-section
    // segment; the optional lookup lets the main layout lack them, with the fields staying null
    // instead of failing.
    target.multiple_section_km = (TextView) finder.findOptionalView(source, R.id.order_confirm_multiple_section_km);
    target.multiple_section_hint = (TextView) finder.findOptionalView(source, R.id.multiple_section_price_hint);
    target.multiple_section_price = (TextView) finder.findOptionalView(source, R.id.order_confirm_multiple_section_price);
    // The agree-rules text is both stored and made clickable. The listener ignores the clicked
    // view and calls the target's no-argument onClick, which is separate from its onClick(View)
    // that handles the back, submit and red-pack views.
    view = finder.findRequiredView(source, R.id.agree_rules, "field 'jfdServiceRules' and method 'onClick'");
    target.jfdServiceRules = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0)
        {
          target.onClick();
        }
      });
    // The activity's initWidget also fetches this checkbox id into its own checkBox field, so both
    // fields refer to one widget.
    target.checkRules = (CheckBox) finder.findRequiredView(source, R.id.checkbox_order_rules, "field 'checkRules'");
    view = finder.findRequiredView(source, R.id.confirm_car_charge_rule, "field 'car_charge_rule' and method 'onCarChargeRule'");
    target.car_charge_rule = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0)
        {
          target.onCarChargeRule();
        }
      });
  }

  /**
   * Nulls every field that inject assigned, including both aliases of the section-price view; the
   * click listeners set on the two text views stay in place.
   */
  public static void reset(com.nornedex.jfduser.index.ConfirmOrderActivity target) {
    target.goodsName = null;
    target.allKM = null;
    target.startkm = null;
    target.nightPrice = null;
    target.startPrice = null;
    target.singleSectionHint = null;
    target.sectionPrice = null;
    target.single_section_price = null;
    target.hightPrice = null;
    target.rl_order_confirm_goods = null;
    target.rl_order_confirm_allKM = null;
    target.rl_order_confirm_start_price = null;
    target.rl_order_confirm_hight_price = null;
    target.rl_order_confirm_section_price = null;
    target.single_section_hint = null;
    target.rl_order_confirm_night_price = null;
    target.ll_multiple_section = null;
    target.multiple_section_km = null;
    target.multiple_section_hint = null;
    target.multiple_section_price = null;
    target.jfdServiceRules = null;
    target.checkRules = null;
    target.car_charge_rule = null;
  }
}
