/*
 * Attaches the six views of an AddrUsualAdapter.ViewHolder to its fields by resource id, and
 * releases them on unbind. These are the name, phone, map address, detail address, edit icon and
 * divider. Each lookup uses Butter Knife's required-view helpers, which fail if the item layout
 * lacks that id.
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

public class AddrUsualAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AddrUsualAdapter.ViewHolder holder;

    @UiThread
    public AddrUsualAdapter$ViewHolder_ViewBinding(AddrUsualAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        holder.tvPhone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        holder.tvMapAddress = Utils.findRequiredViewAsType(view, R.id.tv_mapAddress, "field 'tvMapAddress'", TextView.class);
        holder.tvAddress = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        holder.ivEdit = Utils.findRequiredViewAsType(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        // The divider is kept as a plain View because only its visibility is changed.
        holder.viewLine = Utils.findRequiredView(view, R.id.view_line, "field 'viewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AddrUsualAdapter.ViewHolder holder = this.holder;
        // Guards against a second unbind of an already released holder.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        this.holder = null;
        holder.tvName = null;
        holder.tvPhone = null;
        holder.tvMapAddress = null;
        holder.tvAddress = null;
        holder.ivEdit = null;
        holder.viewLine = null;
    }
}
