/*
 * Looks up the five views of one recharge grid item in a source view by resource id, stores them
 * in a ViewHolder's fields, and later clears those fields. The constructor fills every field at
 * once, and unbind empties them, so the holder's views are usable only between the two calls.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class RechargeGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null means the bindings are already cleared.
   */
  private RechargeGridAdapter.ViewHolder target;

  @UiThread
  public RechargeGridAdapter$ViewHolder_ViewBinding(RechargeGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name goes into the error ButterKnife raises when the id is missing from
    // source.
    target.lyRecharge = Utils.findRequiredViewAsType(source, R.id.ly_recharge, "field 'lyRecharge'", RelativeLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes a second unbind call throw instead of running again.
    this.target = null;

    // Dropping these references stops the holder from keeping the item's views reachable.
    target.lyRecharge = null;
    target.tvAmount = null;
    target.tvDesc = null;
    target.ivCheck = null;
    target.etAmount = null;
  }
}
