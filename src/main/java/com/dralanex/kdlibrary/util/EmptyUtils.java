/*
 * Null-or-empty checks for strings, lists and arrays, where the String overloads also count
 * whitespace-only text as empty.
 */
package com.dralanex.kdlibrary.util;

import android.text.TextUtils;

import java.util.List;

/**
 * 空对象
 */
public class EmptyUtils {

	/**
	 * 是否为空
	 */
	public static boolean isBlank(String text) {
		// trim strips characters up to U+0020, so null, "" and " \t" all return true.
		if (TextUtils.isEmpty(text) || text.trim().length() == 0) {
			return true;
		}
		return false;
	}

	public static boolean isEmpty(String text) {
		return isBlank(text);
	}

	public static boolean isEmpty(List list) {
		if (list == null || list.size() <= 0) {
			return true;
		}
		return false;
	}
	
	public static boolean isEmpty(String[] arr) {
		if (arr == null || arr.length <= 0) {
			return true;
		}
		return false;
	}
	
	public static boolean isEmpty(boolean[] arr) {
		if (arr == null || arr.length <= 0) {
			return true;
		}
		return false;
	}

}
