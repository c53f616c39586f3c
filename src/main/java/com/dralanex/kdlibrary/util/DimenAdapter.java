/*
 * Scales layout sizes in proportion to the device's shorter screen side, treating that side as 720
 * units. init must run first. It records the screen sides and density, fills a lookup table for
 * 0–720 and precomputes the public size fields. scaledPx then reads from the table and computes
 * larger values directly.
 */
package com.dralanex.kdlibrary.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

public class DimenAdapter {

	/**
	 * 当前机器上运行的项目所在的最短边长
	 */
	private static int screenShortSide;
	/**
	 * 当前机器上运行的项目所在的最长边长
	 */
	private static int screenLongSide;

	public static float density;
	
	/**
	 * Divides by density and rounds half up, so with density 2.0 an input of 30 gives 15.
	 */
	public static int dpToPx(float dpValue) {
	    return (int)(dpValue / density + 0.5f);
	}

	public static int[] dpLookupTable;

	/**
	 * 尺寸常量缩放
	 */
	public static int dp60,dp42,dp42b,dp36,dp30,
		dp72,dp60b,dp54,dp48,dp42c,dp39,dp36b,dp30b,dp28,dp24,dp21,dp18,dp15,dp10;

	public static float defaultTextSize;

	public static void init(Context context) {

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenShortSide = dm.widthPixels;
		screenLongSide = dm.heightPixels;
		// The swap makes the scale use the shorter side whatever the orientation at init time.
		if (screenShortSide > screenLongSide) {
			int tmp = screenShortSide;
			screenShortSide = screenLongSide;
			screenLongSide = tmp;
		}

		// 保存设备的像素密度
		DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();

		density = mDisplayMetrics.density;

		dpLookupTable = new int [721];

		for (int i = 0; i < dpLookupTable.length; i++) {
			dpLookupTable[i] = computeScaledPx(i);
		}

		//有尺寸常量则进行缩放
		dp60 = scaledPx(60);
		dp42 = scaledPx(42); dp42b = scaledPx(42);
		dp36 = scaledPx(36); dp30 = scaledPx(30); dp72 = scaledPx(72);
		dp60b = scaledPx(60); dp54 = scaledPx(54); dp48 = scaledPx(48); dp42c = scaledPx(42); dp39 = scaledPx(39);
		dp36b = scaledPx(36); dp30b = scaledPx(30); dp28 = scaledPx(28); dp24 = scaledPx(24); dp21 = scaledPx(21);
		dp18 = scaledPx(18); dp15 = scaledPx(15); dp10 = scaledPx(10);
		defaultTextSize = 10;
	}

	/**
	 * 将整数转换为缩放后的像素点数
	 *
	 * @param value 需要转换的(经过缩放)的dp点数
	 * @return 转换后的缩放点数
	 */
	public static final int scaledPx(int value) {
		// A negative value throws ArrayIndexOutOfBoundsException, and a call before init throws
		// NullPointerException because the table is still unset.
		return value > 720 ? computeScaledPx(value) : dpLookupTable[value];
	}

	/**
	 * 计算缩放后的像素点数
	 *
	 * @param value 需要计算的dp点数
	 * @return 计算后的像素点数
	 */
	private static final int computeScaledPx(int value) {
		if (value == 0)
			return value;

		// With short side 1080, value 60 gives 90. With short side 480, value 1 gives 0, which is
		// raised to 1 so that no nonzero size collapses to nothing.
		int rv = (screenShortSide * value) / 720;

		return rv == 0 ? 1 : rv;
	}

	public static void setTextSizePx(TextView textView, int value) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
	}

}
