package com.dralanex.kdlibrary.util;

public class ValidateUtils {

	public static boolean isValidPhone(String phone) {
		return RegexUtils.isMobile(phone);
	}
}
