/*
 * An int-dp form of DensityUtils.dp2px, so results round the same way.
 */
package com.dralanex.kdlibrary.util;

import android.content.Context;

public class DisplayUtil {

	public static int dpToPx(Context context, int dp) {
		return DensityUtils.dp2px(context, dp);
	}
}
