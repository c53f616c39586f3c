/*
 * Keeps an activity's content above the soft keyboard by resizing the first child of
 * android.R.id.content. A global-layout listener also holds the otherwise unreferenced instance
 * alive. On every layout it recomputes the visible window height and, when that height changes,
 * sets the child's height to either the visible height or the full root height.
 */
package com.dralanex.kdlibrary.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 
 *         主要功能：解决键盘弹起，布局遮盖的问题
 * 
 *         use: inside onCreate() of the Activity, invoke
 *         KeyboardLayoutFixer.attach(this). As the attach() is inside
 *         onCreate(), it is totally transparent to users.
 */
public class KeyboardLayoutFixer {

	Activity activity;
	private View contentView;
	private int lastVisibleHeight;
	private FrameLayout.LayoutParams contentParams;

	public static void attach(Activity activity) {
		new KeyboardLayoutFixer(activity);
	}

	private KeyboardLayoutFixer(Activity activity) {
		this.activity = activity;

		FrameLayout content = (FrameLayout) this.activity
				.findViewById(android.R.id.content);
		// Must run after setContentView, because otherwise getChildAt(0) is null. The child's
		// layout params are cast to FrameLayout.LayoutParams.
		contentView = content.getChildAt(0);

		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						adjustContentHeight();
					}
				});
		contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
	}

	private void adjustContentHeight() {

		int visibleHeight = getVisibleHeight();

		if (visibleHeight != lastVisibleHeight) {

			int totalHeight = contentView.getRootView().getHeight();
			int keyboardHeight = totalHeight - visibleHeight;

			// The quarter threshold tells a keyboard apart from small insets. For example, root
			// 1920 and visible 1100 give 820 > 480, so the height becomes 1100.
			if (keyboardHeight > (totalHeight / 4)) {
				contentParams.height = totalHeight - keyboardHeight;
			} else {
				contentParams.height = totalHeight;
			}
			contentView.requestLayout();
			lastVisibleHeight = visibleHeight;
		}
	}

	private int getVisibleHeight() {
		Rect rect = new Rect();
		contentView.getWindowVisibleDisplayFrame(rect);
		if (rect.top == 0) {
			rect.top = ScreenUtils.getStatusBarHeight(activity);
		}
		return rect.bottom - rect.top;
	}

}
