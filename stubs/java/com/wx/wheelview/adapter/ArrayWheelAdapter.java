// Stand-in for WheelView's ArrayWheelAdapter (com.wx.wheelview): each item shown as its text.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {
    private final Context mContext;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setText(position >= 0 && position < mList.size() ? String.valueOf(mList.get(position)) : "");
        return view;
    }
}
