/*
 * Binds the two agreement TextViews of a UserLogin from the view source by id and nulls them again
 * in reset; inject must run after the layout is inflated, as UserLogin.onCreate does right after
 * setContentView.
 */
package com.nornedex.jfduser.login;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornedex.jfduser.R;

public class UserLogin$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nornedex.jfduser.login.UserLogin target, Object source) {
    target.agree3 = (TextView) finder.findRequiredView(source, R.id.agree_rules3, "field 'agree3'");
    target.user_agree = (TextView) finder.findRequiredView(source, R.id.user_agree, "field 'user_agree'");
  }

  public static void reset(com.nornedex.jfduser.login.UserLogin target) {
    target.agree3 = null;
    target.user_agree = null;
  }
}
