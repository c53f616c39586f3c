/*
 * Binds the three views of an AddrCurrentAdapter.ViewHolder to its fields by resource id, and
 * clears them again through Butter Knife's Unbinder contract. The constructor fills the fields.
 * unbind releases the holder and nulls each field, and it may run only once per binding.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class AddrCurrentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AddrCurrentAdapter.ViewHolder holder;

    @UiThread
    public AddrCurrentAdapter$ViewHolder_ViewBinding(AddrCurrentAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.tvAddr = Utils.findRequiredViewAsType(view, R.id.tv_addr, "field 'tvAddr'", TextView.class);
        holder.ivCheck = Utils.findRequiredViewAsType(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        holder.line = Utils.findRequiredView(view, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AddrCurrentAdapter.ViewHolder holder = this.holder;
        // A second unbind finds the reference already nulled and fails here instead of silently
        // doing nothing.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        this.holder = null;
        holder.tvAddr = null;
        holder.ivCheck = null;
        holder.line = null;
    }
}
