/*
 * Binds a coupon row holder to its layout. The constructor finds, in the row view, the amount,
 * range and time texts, the use button, the check icon, the divider and the row container; unbind
 * nulls them all. A lookup throws when a view is missing or has another type, and unbind throws
 * IllegalStateException when called twice.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class PopCouponsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopCouponsAdapter.ViewHolder target;

  @UiThread
  public PopCouponsAdapter$ViewHolder_ViewBinding(PopCouponsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.btnUse = Utils.findRequiredViewAsType(source, R.id.btn_use, "field 'btnUse'", Button.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    // These two fields only need to be a View, so this lookup does no type check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.lyCoupons = Utils.findRequiredView(source, R.id.ly_coupons, "field 'lyCoupons'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PopCouponsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvRange = null;
    target.tvTime = null;
    target.btnUse = null;
    target.ivCheck = null;
    target.viewLine = null;
    target.lyCoupons = null;
  }
}
