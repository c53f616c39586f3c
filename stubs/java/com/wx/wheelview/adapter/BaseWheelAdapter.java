// Stand-in for WheelView's BaseWheelAdapter (com.wx.wheelview): the wheel's items, with blank rows above and below.
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelAdapter<T> extends BaseAdapter {
    protected List<T> mList = new ArrayList<>();
    private WheelView<T> mWheelView;

    public void bind(WheelView<T> wheelView, List<T> list) {
        mWheelView = wheelView;
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    private int blanks() {
        return mWheelView == null ? 0 : mWheelView.getWheelSize() / 2;
    }

    @Override
    public int getCount() {
        return mList.size() + 2 * blanks();
    }

    @Override
    public T getItem(int position) {
        int index = position - blanks();
        return index >= 0 && index < mList.size() ? mList.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int index = position - blanks();
        View view = bindView(index, convertView, parent);
        if (mWheelView != null) mWheelView.styleItem(view, index);
        return view;
    }

    /** position is the index in the data, or outside it for a blank row. */
    protected abstract View bindView(int position, View convertView, ViewGroup parent);
}
