/*
 * Looks up the sticky header's text view in the header row and stores it on the holder; unbind
 * drops that reference and forgets the holder, so a repeat call fails.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class BalanceDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private BalanceDetailAdapter.HeaderViewHolder target;

  @UiThread
  public BalanceDetailAdapter$HeaderViewHolder_ViewBinding(BalanceDetailAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with this id or the view is not a
    // TextView.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceDetailAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
