/*
 * Fills the balance row holder's four text views and its divider view from the inflated row, and
 * nulls all five on unbind. The adapter's bind step then writes text, color and divider visibility
 * into these fields.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class BalanceDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BalanceDetailAdapter.ItemViewHolder target;

  @UiThread
  public BalanceDetailAdapter$ItemViewHolder_ViewBinding(BalanceDetailAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The divider is fetched as a plain View, with no type check, since the adapter only changes
    // its visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceDetailAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeat call hits the check above instead of
    // nulling the fields twice.
    this.target = null;

    target.tvContent = null;
    target.tvBalance = null;
    target.tvId = null;
    target.tvTime = null;
    target.line = null;
  }
}
