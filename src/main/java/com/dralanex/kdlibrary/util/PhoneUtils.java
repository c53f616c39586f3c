package com.dralanex.kdlibrary.util;

public class PhoneUtils {

	public static boolean isMobile(String phone) {
		return RegexUtils.isMobile(phone);
	}
}
