package com.dralanex.kdlibrary.utils;

import com.dralanex.kdlibrary.util.EmptyUtils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return EmptyUtils.isBlank(str);
	}
}
