/*
 * Stores the login token and phone number in a private SharedPreferences file opened through the
 * application context. getInstance builds a new wrapper on each call, but all wrappers read and
 * write the same file.
 */
package com.dralanex.kdlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录信息存储 (token、手机号)
 */
public class PreferenceUtils {
	private static final String NAME = "loginInfo";
	private static final String KEY_TOKEN = "jwtAuth";
	private static final String KEY_TEL = "tel";
	private SharedPreferences sp;

	private PreferenceUtils(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static PreferenceUtils getInstance(Context context) {
		return new PreferenceUtils(context);
	}

	public void setLoginInfo(String token) {
		// apply writes to disk in the background, but reads in this process see the new value at
		// once.
		sp.edit().putString(KEY_TOKEN, token).apply();
	}

	public void saveToken(String token) {
		setLoginInfo(token);
	}

	public String getToken() {
		// A missing token reads as the empty string.
		return sp.getString(KEY_TOKEN, "");
	}

	public String getJwtAuth() {
		return getToken();
	}

	public boolean isLoggedIn() {
		// The login state comes only from the stored token: logged in when EmptyUtils.isBlank does
		// not report it as blank.
		return !EmptyUtils.isBlank(getToken());
	}

	public void setTel(String tel) {
		sp.edit().putString(KEY_TEL, tel).apply();
	}

	public String getPhone() {
		// Returns the empty string when no number has been saved through setTel.
		return sp.getString(KEY_TEL, "");
	}
}
