/*
 * Reads the number of a dimension resource, ignoring its unit, through one shared TypedValue
 * guarded by a lock.
 */
package com.dralanex.kdlibrary.util;

import android.content.Context;
import android.util.TypedValue;

public class ResourceUtils {
	
	private static TypedValue sharedValue = new TypedValue();
	
	public static int getDimension(Context context, int resId){
		int result = 0;
		synchronized (sharedValue) {
			TypedValue value = sharedValue;
			context.getResources().getValue(resId, value, true);
			// complexToFloat drops the unit, so 16dp yields 16, not a pixel count.
			result = (int)TypedValue.complexToFloat(value.data);
		}
		return result;
	}

}
