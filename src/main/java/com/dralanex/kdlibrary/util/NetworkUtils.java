/*
 * Reports connectivity from the active network; no connectivity service or no active network
 * counts as disconnected.
 */
package com.dralanex.kdlibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		return isConnected(context);
	}

	/**
	 * The negation of isConnected, so it is true whenever no network is active.
	 */
	public static boolean isNetworkUnavailable(Context context) {
		return !isConnected(context);
	}
}
