/*
 * Shows update_version_layout with update_now and update_pause buttons plus a close image button,
 * and forwards every tap to an UpdateDilologListener. The three-argument constructor sets the
 * theme and listener. onCreate inflates and wires the three views when the dialog is first built.
 * showDialog sizes and centres the window but does not display it, so show() is still required.
 */
package com.nornedex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.nornedex.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public final class UpdateVersionDialog extends Dialog implements View.OnClickListener {

		Context context;
		UpdateDilologListener listener;
		UpdateVersionDialog dialog;
		int style;

		/**
		 * Keeps the context only; no listener is assigned.
		 */
		public UpdateVersionDialog(@NonNull Context context) {
				super(context);
				this.context = context;
		}

		public UpdateVersionDialog(@NonNull Context context, int themeResId, UpdateDilologListener listener) {
				super(context, themeResId);
				this.listener = listener;

		}



		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.update_version_layout);

				// Follows setContentView so the decor view passed in already holds the buttons.
				ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
				Button nowBtn = findViewById(R.id.update_now);
				Button pauBtn = findViewById(R.id.update_pause);
				nowBtn.setOnClickListener(this);
				pauBtn.setOnClickListener(this);
				ImageButton close = findViewById(R.id.close);
				close.setOnClickListener(this);
		}





		public void showDialog() {
				// Full width, content height, centred, and a touch outside cancels it.
				Window dialogWindow = this.getWindow();
				dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				dialogWindow.setGravity(Gravity.CENTER);
				this.setCanceledOnTouchOutside(true);
		}

		public interface UpdateDilologListener {
				void onClick(View view);
		}

		/**
		 * update_now, update_pause and close all come here, and the listener picks the action from
		 * the view id.
		 */
		public void onClick(View view) {
				listener.onClick(view);
		}

}
