// Stand-in for FlowLayout's TagFlowLayout (com.zhy:flowlayout-lib): tags from a TagAdapter, selected by clicks (attribute max_select: -1 any number, 1 single choice).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("max_select".equals(attrs.getAttributeName(i))) mSelectedMax = attrs.getAttributeIntValue(i, -1);
        }
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.mLayout = this;
        changeAdapter();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        int m = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            MarginLayoutParams lp = tagView.getLayoutParams() instanceof MarginLayoutParams
                    ? (MarginLayoutParams) tagView.getLayoutParams() : null;
            if (lp == null) {
                lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(m, m, m, m);
            }
            addView(tagView, lp);
            final int position = i;
            if (mTagAdapter.mCheckedPosList.contains(i)) setChecked(position, tagView, true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(position, tagView);
                }
            });
        }
    }

    private void doSelect(int position, View tagView) {
        if (mSelectedView.contains(position)) {
            setChecked(position, tagView, false);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            int pre = mSelectedView.iterator().next();
            setChecked(pre, getChildAt(pre), false);
            setChecked(position, tagView, true);
        } else if (mSelectedMax <= 0 || mSelectedView.size() < mSelectedMax) {
            setChecked(position, tagView, true);
        }
    }

    private void setChecked(int position, View view, boolean checked) {
        // The tag view itself takes the selected state here, where the library wraps each tag in a
        // checkable TagView and sets state_checked on that wrapper.
        view.setSelected(checked);
        if (checked) {
            mSelectedView.add(position);
            mTagAdapter.onSelected(position, view);
        } else {
            mSelectedView.remove(position);
            mTagAdapter.unSelected(position, view);
        }
    }
}
