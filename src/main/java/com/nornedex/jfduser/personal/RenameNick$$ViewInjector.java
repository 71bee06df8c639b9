/*
 * Binds RenameNick's three views from the given source, failing with the quoted description if a
 * required view is absent, and wires the clear icon and submit button to their handlers.
 */
package com.nornedex.jfduser.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nornedex.jfduser.R;

public class RenameNick$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final RenameNick target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_clear, "field 'clear' and method 'onClickClear'");
        target.clear = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                target.onClickClear();
            }
        });
        target.editname = (EditText) finder.findRequiredView(source, R.id.et_rename_nick, "field 'editname'");
        view = finder.findRequiredView(source, R.id.submit_nick, "field 'submit' and method 'onClidkSubmit'");
        target.submit = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                target.onClidkSubmit();
            }
        });
    }

    /**
     * Nulls the bound fields so the activity's views are no longer referenced after unbinding.
     */
    public static void reset(RenameNick target) {
        target.clear = null;
        target.editname = null;
        target.submit = null;
    }
}
