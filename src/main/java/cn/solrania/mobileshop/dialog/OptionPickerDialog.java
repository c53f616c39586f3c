/*
 * Bottom-anchored, full-width dialog with an optional title over a three-column grid of options,
 * which reports taps to a listener along with a caller-chosen view. Callers configure it through
 * the chained setters, set the listener, then call showDialog. With checked mode off every tap
 * reports a selection. With it on, tapping a checked option unchecks it and reports a deselection,
 * and tapping any other option goes through the adapter's selectItem and reports a selection.
 */
package cn.solrania.mobileshop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solrania.mobileshop.adapter.PopPersonalAdapter;
import cn.solrania.mobileshop.model.CheckModel;

import java.util.List;

/**
 * 底部选项选择框
 */
public class OptionPickerDialog extends Dialog implements AdapterView.OnItemClickListener {
    private Activity activity;
    private TextView titleView;
    private PopPersonalAdapter adapter;
    private boolean showChecked;
    /**
     * Passed back unchanged as the first argument of each listener call, so one dialog can serve
     * several input views.
     */
    private View target;
    private OnOptionSelectListener listener;

    public interface OnOptionSelectListener {
        void onOptionSelected(View title, int index, String message);

        void onOptionDeselected(View title, int index, String message);
    }

    public OptionPickerDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 15 dp in pixels, e.g. 45 px at density 3, used for the outer padding, the space under
        // the title and the grid spacing.
        int pad = (int) (15 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, pad);
        layout.addView(titleView);
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(pad);
        grid.setVerticalSpacing(pad);
        adapter = new PopPersonalAdapter(activity);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        layout.addView(grid);
        setContentView(layout);
        Window window = getWindow();
        // The layout is applied after setContentView, so the window spans the screen width and
        // sits at the bottom.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    public OptionPickerDialog setOptions(List<CheckModel> options) {
        adapter.setCheckList(options);
        return this;
    }

    public OptionPickerDialog setShowChecked(boolean showChecked) {
        this.showChecked = showChecked;
        adapter.setCheckable(showChecked);
        return this;
    }

    /**
     * @param titleId 标题文字资源, 0不显示标题
     * @param target  选择结果回调时传回的控件
     */
    public OptionPickerDialog setTarget(int titleId, View target) {
        this.target = target;
        // A titleId of 0 hides the title; any other value is used as a string resource id.
        titleView.setVisibility(titleId == 0 ? View.GONE : View.VISIBLE);
        if (titleId != 0) {
            titleView.setText(titleId);
        }
        return this;
    }

    public void showDialog() {
        // Skips showing when already visible or when the activity is finishing, where adding a
        // window can fail.
        if (!isShowing() && !activity.isFinishing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckModel model = adapter.getModel(position);
        if (showChecked && model.isCheck()) {
            model.setCheck(false);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                // Without a listener a tap still changes the check state but reports nothing.
                listener.onOptionDeselected(target, position, model.getValue());
            }
        } else {
            if (showChecked) {
                adapter.selectItem(position);
            }
            if (listener != null) {
                listener.onOptionSelected(target, position, model.getValue());
            }
        }
    }
}
