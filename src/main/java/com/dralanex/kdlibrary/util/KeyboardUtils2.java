/*
 * Shows or hides the soft keyboard through the system InputMethodManager.
 */
package com.dralanex.kdlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils2 {

	/**
	 * 开启软键盘
	 */
	public static void showKeyboard(EditText editText, Context context) {

		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);// 开启输入法
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);// 显示输入法
	}

	/**
	 * 关闭软键盘
	 */
	public static void hideKeyboard(Context context) {

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		// If the service is null, nothing happens.
		if (imm != null) {
			// The context is cast to Activity to reach its decor view's window token, so any other
			// kind of Context throws ClassCastException.
			imm.hideSoftInputFromWindow(((Activity) context).getWindow()
					.getDecorView().getWindowToken(), 0);
		}
	}
}
