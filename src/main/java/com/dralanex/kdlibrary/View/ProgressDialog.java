/*
 * A LoadingDialog with extra method names, each forwarding to showLoading or hideLoading and so
 * keeping their show and dismiss guards.
 */
package com.dralanex.kdlibrary.View;

import android.app.Activity;

/**
 * 进度框
 */
public class ProgressDialog extends LoadingDialog {

	public ProgressDialog(Activity activity) {
		super(activity);
	}

	public void showLoadingWithText(String message) {
		showLoading(message);
	}

	public void dismissLoading() {
		hideLoading();
	}

	public void showProgress() {
		showLoading();
	}

	public void hideProgress() {
		hideLoading();
	}
}
