/*
 * Connects a load-footer holder of the invite list to its two layouts. The constructor finds the
 * loading row and the no-more row by id in the given view and stores them in the holder, and
 * unbind sets those fields back to null.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class InviteDetailAdapter$FootViewHolder_ViewBinding implements Unbinder {
    private InviteDetailAdapter.FootViewHolder target;

    @UiThread
    public InviteDetailAdapter$FootViewHolder_ViewBinding(InviteDetailAdapter.FootViewHolder target, View source) {
        this.target = target;

        target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loadFooter_loading, "field 'll_loading'", LinearLayout.class);
        target.ll_noMore = Utils.findRequiredViewAsType(source, R.id.ll_loadFooter_noMore, "field 'll_noMore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteDetailAdapter.FootViewHolder target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_loading = null;
        target.ll_noMore = null;
    }
}
