/*
 * Resizes an activity's content view when the soft keyboard opens or closes, and can report each
 * change to a listener. The static entry points build an instance that registers a global-layout
 * listener on the first child of android.R.id.content, and that listener keeps the instance
 * reachable. The first layout pass records the keyboard-free height. Each later pass compares the
 * visible window height with the last one seen, then sets the view's layout-params height and
 * requests a new layout.
 */
package cn.solrania.mobileshop.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dralanex.kdlibrary.util.ScreenUtils;

public class DialogUtils {
	private int statusBarHeight;// 状态栏高度
	private int fullHeight; // 全屏不显示键盘时的可见高度
	private int previousVisibleHeight; // 上次记录的可视高度
	private View contentView; // android.R.id.content的第一个子视图
	private boolean firstLayout = true;// 是否首次运行onGlobalLayout方法
	private FrameLayout.LayoutParams contentParams; // contentView的布局参数

	private OnKeyboardChangeListener listener;// 键盘状态回调接口

	/**
	 * 根据键盘状态调整内容视图高度
	 * 
	 * @param activity
	 */
	public static void attach(Activity activity) {
		// The instance is not stored anywhere; it lives on through the layout listener its
		// constructor registers.
		new DialogUtils(activity);
	}

	public static void init(Activity activity) { attach(activity); }

	/**
	 * 根据键盘状态调整内容视图高度，并监听键盘状态
	 * 
	 * @param activity
	 * @param listener
	 */
	public static void setKeyboardListener(Activity activity, OnKeyboardChangeListener listener) {
		new DialogUtils(activity, listener);
	}

	private DialogUtils(Activity activity) {
		statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
		// Precondition: the activity's content must already be set so the content frame has a
		// child; otherwise getChildAt(0) returns null and the next line throws
		// NullPointerException.
		contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// This assumes the keyboard is hidden on the first pass, because this height is
				// restored whenever the keyboard is later judged closed.
				if (firstLayout) {
					// 首先获取在不显示键盘时全屏比例下的高度
					fullHeight = contentView.getHeight();
					firstLayout = false;
				}
				adjustContentHeight();
			}
		});
		// The params are read after the listener is added, but the callback only runs on a later
		// layout pass, so contentParams is set before adjustContentHeight uses it.
		contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
	}

	private DialogUtils(Activity activity, OnKeyboardChangeListener listener) {
		this.listener = listener;
		statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
		contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (firstLayout) {
					// 首先获取在不显示键盘时全屏比例下的高度
					fullHeight = contentView.getHeight();
					firstLayout = false;
				}
				adjustContentHeight();
			}
		});
		contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
	}

	private void adjustContentHeight() {
		// 获取可视的显示高度
		int visibleHeight = getVisibleHeight();
		// previousVisibleHeight starts at 0, so the first pass always adjusts. After that, passes
		// with an unchanged visible height do nothing.
		if (visibleHeight != previousVisibleHeight) {
			int rootViewHeight = contentView.getRootView().getHeight();
			int heightDiff = rootViewHeight - visibleHeight;
			boolean isShowing = false;
			// The keyboard counts as shown when it hides more than a quarter of the root view.
			// Example: root 1920 and visible 1000 gives a diff of 920, which is more than 480, so
			// it is shown. With a 60 px status bar on KitKat or later, the height becomes 1920 -
			// 920 + 60 = 1060. Visible 1850 gives a diff of 70, so the keyboard is hidden and the
			// height returns to fullHeight.
			if (heightDiff > (rootViewHeight / 4)) {
				// 键盘显示时的高度
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
					// 当前可视高度 + 状态栏高度 = 全屏比例下界面的高度
					contentParams.height = rootViewHeight - heightDiff + statusBarHeight;
				} else {
					contentParams.height = rootViewHeight - heightDiff;
				}
				isShowing = true;
			} else {
				contentParams.height = fullHeight;
				isShowing = false;
			}

			// The layout this triggers calls onGlobalLayout again. Since previousVisibleHeight is
			// updated just below, that repeat pass stops at the comparison.
			contentView.requestLayout();
			previousVisibleHeight = visibleHeight;

			// 执行回调
			if (null != listener) {
				// The reported height is the value just written to the layout params.
				listener.onKeyboardChanged(isShowing, contentParams.height);
			}
		}
	}

	// 可视高度
	private int getVisibleHeight() {
		Rect visibleRect = new Rect();
		contentView.getWindowVisibleDisplayFrame(visibleRect);
		// This is the height of the window's visible display frame, the part not covered by system
		// bars or the keyboard.
		return visibleRect.bottom - visibleRect.top;
	}

	/**
	 * 键盘监听接口
	 */
	public interface OnKeyboardChangeListener {
		/**
		 * 当键盘状态发生改变时的回调
		 * 
		 * @param isShown
		 *            键盘是否是显示状态
		 * @param contentHeight
		 *            内容高度
		 */
		public void onKeyboardChanged(boolean isShown, int contentHeight);
	}
}
