/*
 * Fills the nine view fields of a CouponsAdapter.ItemViewHolder from one inflated coupon row and
 * later nulls them. The constructor does every lookup at once, so a row layout that lacks any of
 * these ids, or holds a view of another type under one, fails as soon as the holder is built.
 * unbind releases the row views and can be called a single time; target being null marks a binding
 * that is already cleared.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class CouponsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CouponsAdapter.ItemViewHolder target;

  @UiThread
  public CouponsAdapter$ItemViewHolder_ViewBinding(CouponsAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing or mistyped view stops the constructor,
    // leaving the rest of the fields unset.
    target.lyCoupons = Utils.findRequiredViewAsType(source, R.id.ly_coupons, "field 'lyCoupons'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvExpiry = Utils.findRequiredViewAsType(source, R.id.tv_expiry, "field 'tvExpiry'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvIndate = Utils.findRequiredViewAsType(source, R.id.tv_indate, "field 'tvIndate'", TextView.class);
    // The field name and the layout id differ here: tvBadge reads the view with id tv_status.
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvBadge'", TextView.class);
    target.btnUse = Utils.findRequiredViewAsType(source, R.id.btn_use, "field 'btnUse'", Button.class);
    target.lyClick = Utils.findRequiredViewAsType(source, R.id.ly_click, "field 'lyClick'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsAdapter.ItemViewHolder target = this.target;
    // Guard against clearing twice: target is dropped right after, so a repeated unbind finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyCoupons = null;
    target.tvMoney = null;
    target.tvExpiry = null;
    target.tvSource = null;
    target.tvRange = null;
    target.tvIndate = null;
    target.tvBadge = null;
    target.btnUse = null;
    target.lyClick = null;
  }
}
