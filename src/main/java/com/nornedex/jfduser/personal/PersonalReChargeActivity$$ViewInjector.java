/*
 * Binds the rules checkbox and rules text of PersonalReChargeActivity by id, and routes clicks on
 * the text to the activity's no-argument onClick; reset sets both fields back to null.
 */
package com.nornedex.jfduser.personal;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornedex.jfduser.R;

public class PersonalReChargeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PersonalReChargeActivity target, Object source) {
    target.checkRecharge = (CheckBox) finder.findRequiredView(source, R.id.checkbox_recharge_rules, "field 'checkRecharge'");
    View view;
    // The description string names the field and method, for use in the error raised when the view
    // is absent from source.
    view = finder.findRequiredView(source, R.id.recharge_rules, "field 'rechargeRules' and method 'onClick'");
    target.rechargeRules = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(PersonalReChargeActivity target) {
    target.checkRecharge = null;
    target.rechargeRules = null;
  }
}
