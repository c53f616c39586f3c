/*
 * Connects PayResultActivity's views and click handling. The constructor binds the three text
 * views and lyDesc. It also puts debouncing click listeners on btn_left and btn_right, and both
 * forward to target.onViewClicked. The button views are kept so that unbind can detach those
 * listeners. unbind runs once; a second call throws IllegalStateException.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class PayResultActivity_ViewBinding implements Unbinder {
    private PayResultActivity target;

    /**
     * Held only so unbind can clear the listeners set in the constructor.
     */
    private View btnLeftView;
    private View btnRightView;

    @UiThread
    public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
        this.target = target;

        View view;
        target.tvGrow = Utils.findRequiredViewAsType(source, R.id.tv_grow, "field 'tvGrow'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        // lyDesc is bound as a plain View, so no type check beyond existence is done.
        target.lyDesc = Utils.findRequiredView(source, R.id.ly_desc, "field 'lyDesc'");
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
        btnLeftView = view;
        // The debouncing listener filters rapid repeat clicks, so a double tap does not open the
        // next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayResultActivity target = this.target;
        // target doubles as the bound flag, and it is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGrow = null;
        target.tvScore = null;
        target.tvComment = null;
        target.lyDesc = null;

        // The anonymous listeners capture the activity, so they are detached to drop that
        // reference.
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
    }
}
