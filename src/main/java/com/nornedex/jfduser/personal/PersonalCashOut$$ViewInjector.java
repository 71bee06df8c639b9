/*
 * Binds PersonalCashOut's seven view fields to the views with matching ids in the given source,
 * and clears them again. inject must run before the activity touches any of these fields, and
 * reset drops every reference it set.
 */
package com.nornedex.jfduser.personal;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornedex.jfduser.R;

public class PersonalCashOut$$ViewInjector {
  /**
   * The string passed with each id names the field in the error raised when no view has that id.
   * Each result is cast to the field's widget type, so a layout view of a different class fails at
   * this point.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalCashOut target, Object source) {
    target.submit = (Button) finder.findRequiredView(source, R.id.btn_submit, "field 'submit'");
    target.back = (ImageView) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.edit_amount = (EditText) finder.findRequiredView(source, R.id.edit_cash_out_amount, "field 'edit_amount'");
    target.canUseMoney = (TextView) finder.findRequiredView(source, R.id.can_use_money, "field 'canUseMoney'");
    target.wx = (CheckBox) finder.findRequiredView(source, R.id.checkbox_wechat_out, "field 'wx'");
    target.alipay = (CheckBox) finder.findRequiredView(source, R.id.checkbox_alipay_out, "field 'alipay'");
    target.llAll = (LinearLayout) finder.findRequiredView(source, R.id.ll_all, "field 'llAll'");
  }

  /**
   * Sets every field that inject assigned back to null, so the activity no longer holds its views.
   */
  public static void reset(PersonalCashOut target) {
    target.submit = null;
    target.back = null;
    target.edit_amount = null;
    target.canUseMoney = null;
    target.wx = null;
    target.alipay = null;
    target.llAll = null;
  }
}
