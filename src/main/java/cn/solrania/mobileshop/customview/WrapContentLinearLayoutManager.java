/*
 * Linear layout manager that lays out children as its parent does but catches an
 * IndexOutOfBoundsException from a layout pass, logs it and returns instead of crashing.
 */
package cn.solrania.mobileshop.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

//数据刷新与布局不同步时RecyclerView会抛出IndexOutOfBoundsException(Inconsistency detected)，此处捕获。
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentLLM", e.toString());
        }
    }
}
