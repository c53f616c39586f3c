/*
 * Checks for a mobile number format, with isPhone as an alias.
 */
package com.dralanex.kdlibrary.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {
	/**
	 * 11 digits: a 1, a second digit from 3 to 9, then nine more digits; 13812345678 matches,
	 * while 12812345678 and 10-digit input don't.
	 */
	public static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

	public static boolean isMobile(String str) {
		// Null returns false rather than throwing.
		return str != null && Pattern.matches(REGEX_MOBILE, str);
	}

	public static boolean isPhone(String str) {
		return isMobile(str);
	}
}
