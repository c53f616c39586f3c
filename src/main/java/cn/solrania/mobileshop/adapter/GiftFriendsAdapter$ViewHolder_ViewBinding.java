/*
 * Assigns the four text views of a GiftFriendsAdapter.ViewHolder from one inflated gift row, and
 * clears them in unbind. Each lookup throws if its id is missing or is not a TextView, so a broken
 * layout fails when the holder is built. A second unbind throws, because the first one already
 * cleared target.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class GiftFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GiftFriendsAdapter.ViewHolder target;

  @UiThread
  public GiftFriendsAdapter$ViewHolder_ViewBinding(GiftFriendsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fields are filled in this order; the first failed lookup stops the constructor and leaves
    // the later fields null.
    target.tvSerialno = Utils.findRequiredViewAsType(source, R.id.tv_serialno, "field 'tvSerialno'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftFriendsAdapter.ViewHolder target = this.target;
    // Rejects a repeated unbind; target is nulled just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSerialno = null;
    target.tvName = null;
    target.tvQuantity = null;
    target.tvPrice = null;
  }
}
