package com.dralanex.kdlibrary.utils;

import android.content.Context;

import com.dralanex.kdlibrary.util.WeChatUtils;

public class AppUtils {

	public static boolean isWeChatInstalled(Context context) {
		return WeChatUtils.isWeChatInstalled(context);
	}
}
