// Stand-in for WheelView (com.wx.wheelview): a ListView showing wheelSize rows, the middle row being the selection; scrolling settles on a row and reports it.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {
    private BaseWheelAdapter<T> mWheelAdapter;
    private List<T> mList = new ArrayList<>();
    private int mWheelSize = 3;
    private int mCurrentPosition;
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;
    private final int mItemHeight;
    private final Paint mPaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) (45 * getResources().getDisplayMetrics().density + 0.5f);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                View first = getChildAt(0);
                if (scrollState != SCROLL_STATE_IDLE || first == null) return;
                int position = getFirstVisiblePosition();
                if (first.getTop() < -first.getHeight() / 2) position++;
                setSelection(position);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        adapter.bind(this, mList);
        setAdapter(adapter);
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        requestLayout();
        refresh();
    }

    public int getWheelSize() {
        return mWheelSize;
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        refresh();
    }

    public void setWheelData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        mCurrentPosition = Math.max(0, Math.min(mCurrentPosition, mList.size() - 1));
        refresh();
        super.setSelection(mCurrentPosition);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mOnWheelItemSelectedListener = listener;
    }

    @Override
    public void setSelection(int selection) {
        if (mList.isEmpty()) return;
        mCurrentPosition = Math.max(0, Math.min(selection, mList.size() - 1));
        refresh();
        super.setSelection(mCurrentPosition);
        if (mOnWheelItemSelectedListener != null) {
            mOnWheelItemSelectedListener.onItemSelected(mCurrentPosition, mList.get(mCurrentPosition));
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public T getSelectionItem() {
        return mCurrentPosition < mList.size() ? mList.get(mCurrentPosition) : null;
    }

    public int getWheelCount() {
        return mList.size();
    }

    private void refresh() {
        if (mWheelAdapter != null) mWheelAdapter.bind(this, mList);
    }

    /** Row height and the text style of a row: the selected one and the others. */
    public void styleItem(View view, int position) {
        view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight));
        if (view instanceof TextView) {
            boolean selected = position == mCurrentPosition;
            int color = selected ? mStyle.selectedTextColor : mStyle.textColor;
            int size = selected ? mStyle.selectedTextSize : mStyle.textSize;
            ((TextView) view).setTextColor(color != -1 ? color : selected ? Color.BLACK : Color.GRAY);
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, size != -1 ? size : selected ? 18 : 16);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * mWheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only Holo draws anything here, the two lines around the middle row, while Common draws
        // nothing, unlike the library's Common skin with its background and frame.
        if (mSkin == Skin.Holo) {
            mPaint.setColor(mStyle.holoBorderColor != -1 ? mStyle.holoBorderColor : Color.LTGRAY);
            mPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
            int top = mItemHeight * (mWheelSize / 2), bottom = top + mItemHeight;
            canvas.drawLine(0, top, getWidth(), top, mPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, mPaint);
        }
    }

    public enum Skin {
        Common, Holo, None
    }

    public static class WheelViewStyle {
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }
}
