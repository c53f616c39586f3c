/*
 * Checks sign-in input strings. Apart from isMobile, each check returns false on null and must
 * match the whole string, because Pattern.matches and the ^…$ anchors leave no room for extra
 * characters.
 */
package com.dralanex.kdlibrary.utils;

import com.dralanex.kdlibrary.util.RegexUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtils {

	public static boolean isMobile(String str) {
		return RegexUtils.isMobile(str);
	}

	/** 6位数字验证码 */
	public static boolean isVerifyCode(String str) {
		return str != null && Pattern.matches("^\\d{6}$", str);
	}

	/** 6-20位英文字母、数字或下划线 */
	public static boolean isPassword(String str) {
		return str != null && Pattern.matches("^\\w{6,20}$", str);
	}

	/** 金额, 最多两位小数 */
	public static boolean isAmount(String str) {
		// For example, "12", "12.5" and "12.50" pass, while "12.", ".5" and "12.505" fail.
		return str != null && Pattern.matches("^\\d+(\\.\\d{1,2})?$", str);
	}
}
