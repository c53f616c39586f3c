/*
 * Fills an invite row holder's fields from its inflated row: the phone, time, status and
 * description text views plus the divider. Each is found by id when the binding is created and set
 * back to null by unbind. A required view that is absent from the row, or has the wrong type,
 * makes the lookup fail with the quoted field name in the error.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class InviteDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private InviteDetailAdapter.ItemViewHolder target;

    @UiThread
    public InviteDetailAdapter$ItemViewHolder_ViewBinding(InviteDetailAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.tvTel = Utils.findRequiredViewAsType(source, R.id.item_invite_tel, "field 'tvTel'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.item_invite_time, "field 'tvTime'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.item_invite_status, "field 'tvStatus'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.item_invite_desc, "field 'tvDesc'", TextView.class);
        // The divider is fetched as a plain View, so no type check is made for it.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteDetailAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTel = null;
        target.tvTime = null;
        target.tvStatus = null;
        target.tvDesc = null;
        target.line = null;
    }
}
