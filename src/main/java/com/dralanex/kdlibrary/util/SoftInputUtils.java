package com.dralanex.kdlibrary.util;

import android.app.Activity;

public class SoftInputUtils {

	public static void hideKeyboard(Activity activity) {
		KeyboardUtils2.hideKeyboard(activity);
	}
}
