/*
 * Looks up the name and address text views of an AddrSearchAdapter.ViewHolder by id and assigns
 * them to its fields, and undoes that on unbind. Butter Knife's required-view lookup fails when an
 * id is absent, so the item layout must contain both.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class AddrSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AddrSearchAdapter.ViewHolder holder;

    @UiThread
    public AddrSearchAdapter$ViewHolder_ViewBinding(AddrSearchAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        holder.tvAddr = Utils.findRequiredViewAsType(view, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddrSearchAdapter.ViewHolder holder = this.holder;
        // Bindings can be cleared only once; a repeat call throws.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        this.holder = null;
        holder.tvName = null;
        holder.tvAddr = null;
    }
}
