/*
 * Reports the scroll offset to a listener on every touch event, and keeps reporting after the
 * finger lifts while a fling is still moving. On ACTION_UP a message goes to the handler, which
 * compares getScrollY with lastScrollY. The handler requeues itself while the two differ, so
 * polling stops once the offset stays the same between two checks. Each moving step also checks
 * whether the offset has reached the bottom and, if so, calls the bottom listener.
 */
package cn.solrania.mobileshop.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 监听滑动的ScrollView
 */
public class SupremeScrollView extends ScrollView {
    private ScrollListener scrollListener;
    private OnBottomListener bottomListener;
    private int lastScrollY;

    public SupremeScrollView(Context context) {
        super(context);
    }

    public SupremeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupremeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public interface ScrollListener {
        void onScrolled(int y);
    }

    public void OnBottomClickListener(OnBottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    public interface OnBottomListener{
        void onBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollListener != null) {
            // lastScrollY is refreshed on every touch event, so the handler's first check after
            // release compares against the offset at release.
            lastScrollY = getScrollY();
            scrollListener.onScrolled(lastScrollY);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 1);
                break;
        }
        return super.onTouchEvent(event);
    }

    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = getScrollY();
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                // Requeue with a 1 ms delay while the offset is still changing.
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 1);
                // 判断是否到达底部
                int t = getChildAt(0).getMeasuredHeight();
                int h = getHeight();
                // The bottom is reached when the offset equals the child's measured height minus
                // the view height. For example, content 2000 tall in a view 800 tall is at the
                // bottom at offset 1200.
                if (lastScrollY == t - h && bottomListener != null) {
                        bottomListener.onBottom();
                }
            }
            // Runs on every poll, including the last one that finds the offset unchanged.
            if (scrollListener != null)
                scrollListener.onScrolled(scrollY);
        }

    };
}
