package com.dralanex.kdlibrary.utils;

import android.content.Context;

public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return com.dralanex.kdlibrary.util.ScreenUtils.getScreenWidth(context);
	}
}
