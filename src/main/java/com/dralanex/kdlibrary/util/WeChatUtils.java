/*
 * Detects whether WeChat is installed, opens the dialer for a number, and reads this app's version
 * details. The dial and install-check variants are aliases of one method each.
 */
package com.dralanex.kdlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 微信安装检测、拨打客服电话、应用版本信息
 */
public class WeChatUtils {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static boolean isWeChatInstalled(Context context) {
		try {
			// The lookup throws when the package is absent, and the catch turns that into false.
			return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isInstalled(Context context) {
		return isWeChatInstalled(context);
	}

	/**
	 * 打开拨号界面
	 */
	public static void dial(Activity activity, String phone) {
		// ACTION_DIAL only fills in the dialer, so the user still has to place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}

	public static void callPhone(Activity activity, String phone) {
		dial(activity, phone);
	}

	public static void dialPhone(Activity activity, String phone) {
		dial(activity, phone);
	}

	public static void contactService(Activity activity, String phone) {
		dial(activity, phone);
	}

	public static void openCustomerService(Activity activity, String phone) {
		dial(activity, phone);
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup of this app's own package returns null, and the callers fall back to
			// defaults.
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Returns 0 when the package info can't be read.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Returns the empty string when the package info can't be read.
		return info == null ? "" : info.versionName;
	}

	public static int getTargetSdkVersion(Context context) {
		return context.getApplicationInfo().targetSdkVersion;
	}
}
