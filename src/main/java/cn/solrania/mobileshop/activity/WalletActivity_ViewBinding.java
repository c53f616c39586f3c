/*
 * Binds a WalletActivity's avatar and balance views from source. Clicks on the balance, coupons,
 * score and recharge rows go to myOnClick, and each row is kept so unbind can detach it. unbind
 * nulls the two view fields and the listeners, and throws if called again.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks a binding that has finished.
   */
  private WalletActivity target;

  private View viewBalance;

  private View viewCoupons;

  private View viewScore;

  private View viewRecharge;

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // The avatar view must be a CircleImageView, the type WalletActivity declares, or the typed
    // lookup fails.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_userAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // Rows are wired in the order balance, coupons, score, recharge. myOnClick switches on the
    // view id, so this order has no effect.
    view = Utils.findRequiredView(source, R.id.ly_balance, "method 'myOnClick'");
    viewBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_coupons, "method 'myOnClick'");
    viewCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_score, "method 'myOnClick'");
    viewScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge, "method 'myOnClick'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach rows that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvBalance = null;

    // Each listener is removed before its row reference is cleared.
    viewBalance.setOnClickListener(null);
    viewBalance = null;
    viewCoupons.setOnClickListener(null);
    viewCoupons = null;
    viewScore.setOnClickListener(null);
    viewScore = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}
