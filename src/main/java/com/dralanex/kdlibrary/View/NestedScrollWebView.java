/*
 * A WebView that takes part in nested scrolling as a child, so a scrolling parent can consume part
 * of each vertical drag. onTouchEvent offers each move to the parent first, lets the WebView
 * scroll the rest, and then reports what is left over. The offsets applied along the way keep
 * event coordinates steady while the view itself moves in the window. The NestedScrollingChild
 * methods all forward to a shared helper.
 */
package com.dralanex.kdlibrary.View;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 支持嵌套滑动(CoordinatorLayout/AppBarLayout联动)的WebView
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild {
	private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
	/**
	 * Shared with the helper: index 1 receives how far the view moved in the window during the
	 * last dispatch.
	 */
	private final int[] scrollOffset = new int[2];
	private final int[] scrollConsumed = new int[2];
	private int lastY;
	/**
	 * Total window shift during the current gesture, added to each event copy so the WebView sees
	 * coordinates as if the view had not moved.
	 */
	private int nestedOffsetY;

	public NestedScrollWebView(Context context) {
		this(context, null);
	}

	public NestedScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNestedScrollingEnabled(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Works on a copy so the offsets never change the caller's event; the copy is recycled
		// before returning.
		MotionEvent event = MotionEvent.obtain(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// Each new gesture starts from zero shift.
			nestedOffsetY = 0;
		}
		int y = (int) ev.getY();
		event.offsetLocation(0, nestedOffsetY);
		boolean result;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
				result = super.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves up, which asks for content to scroll down.
				int dy = lastY - y;
				int oldY = getScrollY();
				lastY = y - scrollOffset[1];
				// The parent may consume first, for example collapsing a header: with dy 30 and 20
				// consumed, 10 is left for the WebView.
				if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
					dy -= scrollConsumed[1];
					lastY = y - scrollOffset[1];
					// Undoes the view's own shift in the window so the WebView does not see a drag
					// the parent already handled.
					event.offsetLocation(0, -scrollOffset[1]);
					nestedOffsetY += scrollOffset[1];
				}
				result = super.onTouchEvent(event);
				// The WebView's real scroll change; whatever part of dy it could not use is
				// offered to the parent as unconsumed.
				int scrolledDy = getScrollY() - oldY;
				// At the bottom of the page scrolledDy is 0, so the whole remaining dy, 10 in the
				// example, goes to the parent.
				if (dispatchNestedScroll(0, scrolledDy, 0, dy - scrolledDy, scrollOffset)) {
					event.offsetLocation(0, scrollOffset[1]);
					nestedOffsetY += scrollOffset[1];
					lastY -= scrollOffset[1];
				}
				break;
			default:
				// Every other action, including up and cancel, ends the nested scroll before the
				// WebView handles it.
				stopNestedScroll();
				result = super.onTouchEvent(event);
				break;
		}
		event.recycle();
		return result;
	}

	@Override
	public void setNestedScrollingEnabled(boolean enabled) {
		if (childHelper != null) { // 父类构造中可能先被调用
			childHelper.setNestedScrollingEnabled(enabled);
		}
	}

	@Override
	public boolean isNestedScrollingEnabled() {
		return childHelper.isNestedScrollingEnabled();
	}

	@Override
	public boolean startNestedScroll(int axes) {
		return childHelper.startNestedScroll(axes);
	}

	@Override
	public void stopNestedScroll() {
		childHelper.stopNestedScroll();
	}

	@Override
	public boolean hasNestedScrollingParent() {
		return childHelper.hasNestedScrollingParent();
	}

	@Override
	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
		return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
		return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
		return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}

	@Override
	public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		return childHelper.dispatchNestedPreFling(velocityX, velocityY);
	}
}
