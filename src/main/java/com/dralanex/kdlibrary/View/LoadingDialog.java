/*
 * A loading dialog whose content is built in code: a rounded translucent panel holding a spinner
 * and a message line, on a transparent, undimmed window that doesn't close on outside touches.
 * showLoading updates the text and shows the dialog only when it is not already showing and the
 * activity is not finishing; hideLoading dismisses it only when it is showing, so both can be
 * called repeatedly.
 */
package com.dralanex.kdlibrary.View;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {
	protected Activity activity;
	protected TextView textView;

	public LoadingDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		// Must precede setContentView, since window features can't be requested once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = activity.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad * 2, pad, pad * 2, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(8 * density);
		layout.setBackground(bg);
		layout.addView(new ProgressBar(activity));
		textView = new TextView(activity);
		textView.setTextColor(Color.WHITE);
		textView.setPadding(0, pad / 2, 0, 0);
		layout.addView(textView);
		setContentView(layout);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Zero dim leaves the screen behind undarkened, so only the panel is visible.
			getWindow().setDimAmount(0f);
		}
		setCanceledOnTouchOutside(false);
		// Sets the default text so a bare show still has a message.
		setMessage("加载中...");
	}

	public void setMessage(String message) {
		textView.setText(message);
	}

	public void showLoading() {
		showLoading("加载中...");
	}

	public void showLoading(String message) {
		setMessage(message);
		// The text is updated even when the dialog is already showing; show is skipped if the
		// activity is finishing.
		if (!isShowing() && !activity.isFinishing()) {
			show();
		}
	}

	public void hideLoading() {
		if (isShowing()) {
			dismiss();
		}
	}
}
