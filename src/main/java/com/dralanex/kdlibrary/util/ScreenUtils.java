/*
 * Answers screen and view geometry questions and switches status bar icons between dark and light.
 * On API 23 and above the status-bar helpers use the platform flag. On API 19–22 they try vendor
 * window extensions reached by reflection, MIUI first and then Meizu. Each reflective setter
 * returns false instead of throwing when its extension is absent, and the returned code tells the
 * caller which path applied.
 */
package com.dralanex.kdlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics reports the app's usable display area, which can exclude system bars such as
		// the navigation bar.
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		return width;
	}

	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		return height;
	}

	public static int getRealScreenHeight(Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		// getRealMetrics, available from API 17, includes system decorations. Older versions fall
		// back to the usable-area height.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealMetrics(metrics);
		} else {
			display.getMetrics(metrics);
		}
		return metrics.heightPixels;
	}

	/**
	 * 测量控件宽高
	 */
	public static int measureViewSize(View v, boolean width) {
		int h = 0;
		int w = 0;
		// UNSPECIFIED specs let the view report its own desired size with no limits from a parent.
		// The call overwrites the view's measured size until the next layout pass.
		int wSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int hSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		v.measure(wSpec, hSpec);
		h = v.getMeasuredHeight();
		w = v.getMeasuredWidth();

		return !width ? h : w;
	}

	/**
	 * 获取控件在屏幕中的位置
	 */
	public static int getViewLocation(View v, boolean aixs_x) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// Index 0 holds the x coordinate and index 1 the y coordinate.
		return aixs_x ? location[0] : location[1];
	}

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect rect = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		// The visible frame top can be 0, for example before the window has been laid out. In that
		// case the height is read by reflection from the internal framework dimension resource.
		// Any failure is printed and 0 is returned.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(o).toString());
				statusBarHeight = activity.getResources()
						.getDimensionPixelSize(x);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 *
	 * @param activity
	 * @return 1:android6.0 2:MIUI 3:Flyme 4:默认 0:4.4以下
	 */
	public static int applyStatusBarDarkMode(Activity activity) {
		int result = 1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// 6.0
				activity.getWindow().getDecorView()
						.setSystemUiVisibility(0x00002400);
				result = 1;
			} else {
				// Below API 23, MIUI is tried first and Meizu only if MIUI fails. A result of 4
				// means neither applied.
				if (setMiuiStatusBarDark(activity.getWindow(), true)) {
					result = 2;
				} else if (setMeizuStatusBarDark(activity.getWindow(), true)) {
					result = 3;
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					activity.getWindow().getDecorView()
							.setSystemUiVisibility(0x00002400);
					result = 3;
				} else {
					result = 4;
				}
			}
		} else {
			result = 0;
		}
		return result;
	}

	public static int clearStatusBarDarkMode(Activity activity) {
		int result = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Setting visibility to 0 clears every system UI flag on the decor view, not only
				// the dark-icon one.
				activity.getWindow().getDecorView().setSystemUiVisibility(0);
				result = 1;
			} else {
				if (setMiuiStatusBarDark(activity.getWindow(), false)) {
					result = 2;
				} else if (setMeizuStatusBarDark(activity.getWindow(), false)) {
					result = 3;
				} else {
					result = 4;
				}
			}
		}
		return result;
	}

	public static boolean setMeizuStatusBarDark(Window window, boolean dark) {
		boolean result = false;
		if (window != null) {
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class
						.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class
						.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// The flag constant is static, so it is read with a null instance. The edited
				// flags take effect only once the params are passed back through setAttributes.
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (dark) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				window.setAttributes(lp);
				result = true;
			} catch (Exception e) {

			}
		}
		return result;
	}

	/**
	 * 需要MIUIV6以上
	 * 
	 * @param dark
	 *            状态栏字体是否为黑色
	 * @return boolean 成功执行返回true
	 */
	public static boolean setMiuiStatusBarDark(Window window, boolean dark) {
		boolean result = false;
		if (window != null) {
			Class<? extends Window> clazz = window.getClass();
			try {
				int darkModeFlag = 0;
				Class<?> layoutParams = Class
						.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams
						.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				// The field is static, so the object argument is ignored. setExtraFlags takes the
				// new bits and a mask: dark sets the bit, and clearing writes 0 under the same
				// mask.
				darkModeFlag = field.getInt(layoutParams);
				Method extraFlagField = clazz.getMethod("setExtraFlags",
						int.class, int.class);
				if (dark) {
					extraFlagField.invoke(window, darkModeFlag, darkModeFlag);// 状态栏透明且黑色字体
				} else {
					extraFlagField.invoke(window, 0, darkModeFlag);// 清除黑色字体
				}
				result = true;
			} catch (Exception e) {

			}
		}
		return result;
	}

}
