/*
 * Shows messages through one reused Toast and cancels it with a posted Runnable. Each call first
 * removes the pending cancel, so a new message replaces the current one and gets its own full
 * display time.
 */
package com.dralanex.kdlibrary.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtils {
	private static Toast toast;
	/**
	 * new Handler() binds to the looper of the thread that loads this class, so that first use
	 * must happen on a looper thread such as the main thread.
	 */
	private static Handler handler = new Handler();
	private static Runnable runnable = new Runnable() {
		@Override
		public void run() {
			toast.cancel();
		}
	};

	private static void showToast(Context context, CharSequence text,
			int duration) {
		handler.removeCallbacks(runnable);
		final int flag = duration;
		// LENGTH_SHORT becomes a 1000 ms cancel delay and LENGTH_LONG 3000 ms. Any other value is
		// used both as the Toast duration flag and as the delay in milliseconds.
		switch (duration) {
		case Toast.LENGTH_SHORT:
			duration = 1000;
			break;

		case Toast.LENGTH_LONG:
			duration = 3 * 1000;
			break;
		default:
			break;
		}
		if (toast != null) {
			toast.setText(text);
			toast.setDuration(flag);
		} else {
			// The application context keeps the static toast from holding on to an Activity.
			toast = Toast.makeText(context.getApplicationContext(), text, flag);
		}
		handler.postDelayed(runnable, duration);
		toast.show();
	}

	public static void show(Context context, String text) {
		if (context != null) {
			showToast(context, text, Toast.LENGTH_SHORT);
		}
	}

	public static void show(Context context, String text, int duration) {
		if (context != null) {
			duration = duration < 0 ? Toast.LENGTH_SHORT : duration;
			showToast(context, text, duration);
		}
	}

	public static void show(Context context, int resId) {
		if (context != null) {
			String text = context.getResources().getString(resId);
			showToast(context, text, Toast.LENGTH_SHORT);
		}
	}

	public static void show(Context context, int resId, int duration) {
		if (context != null) {
			duration = duration < 0 ? Toast.LENGTH_SHORT : duration;
			String text = context.getResources().getString(resId);
			showToast(context, text, duration);
		}
	}
}
