/*
 * Fills the fields of an AddressListAdapter.ViewHolder with views found by id in an address list
 * row. These are three text views for name, phone and address, the delete and edit areas, and a
 * divider. unbind nulls those fields and the stored target so the row views are no longer held.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class AddressListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressListAdapter.ViewHolder target;

  @UiThread
  public AddressListAdapter$ViewHolder_ViewBinding(AddressListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_userPhone = Utils.findRequiredViewAsType(source, R.id.tv_userPhone, "field 'tv_userPhone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // The delete and edit areas are bound as plain Views because the adapter only sets click
    // listeners and tags on them.
    target.ly_delete = Utils.findRequiredView(source, R.id.ly_delete, "field 'ly_delete'");
    target.ly_edit = Utils.findRequiredView(source, R.id.ly_edit, "field 'ly_edit'");
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_userName = null;
    target.tv_userPhone = null;
    target.tv_address = null;
    target.ly_delete = null;
    target.ly_edit = null;
    target.view_line = null;
  }
}
