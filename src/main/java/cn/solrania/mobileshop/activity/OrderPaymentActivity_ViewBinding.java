/*
 * Wires the order-payment screen's views into an OrderPaymentActivity and routes clicks back to
 * it. The constructor looks up each view by id under a source view and stores it in the activity's
 * fields. It attaches debouncing click listeners to seven of those views, and all of them call the
 * activity's single onViewClicked(View) handler, which tells the clicks apart by the view it
 * receives. The seven clickable views are also kept here so that unbind can detach their
 * listeners. unbind then clears the activity fields and can run only once.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import com.zhy.autolayout.AutoLinearLayout;

public class OrderPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private OrderPaymentActivity target;

  /**
   * Each of these fields keeps the raw clickable view so that unbind can remove the listener it
   * was given; none of them is exposed to the activity.
   */
  private View couponsClickView;

  private View halfClickView;

  private View balanceIconClickView;

  private View balanceClickView;

  private View wechatClickView;

  private View alipayClickView;

  private View payClickView;

  /**
   * Must run on the UI thread with a source view whose hierarchy contains every id used below; a
   * missing id or a view of the wrong type makes the Butter Knife lookup throw, so the layout and
   * the activity's fields must stay in step.
   */
  @UiThread
  public OrderPaymentActivity_ViewBinding(OrderPaymentActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: each one is fetched as a plain View, cast for the activity
    // field, and that same reference is then stored for unbinding and given a listener.
    View view;
    target.tvExpiry = Utils.findRequiredViewAsType(source, R.id.tv_expiry, "field 'tvExpiry'", TextView.class);
    target.tvPtotal = Utils.findRequiredViewAsType(source, R.id.tv_ptotal, "field 'tvPtotal'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    target.ivCoupons = Utils.findRequiredViewAsType(source, R.id.iv_coupons, "field 'ivCoupons'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_coupons, "field 'lyCoupons' and method 'onViewClicked'");
    target.lyCoupons = Utils.castView(view, R.id.ly_coupons, "field 'lyCoupons'", AutoLinearLayout.class);
    couponsClickView = view;
    // The anonymous listener captures the constructor's target parameter, not the field, so it
    // keeps the activity reachable until unbind removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHalfN = Utils.findRequiredViewAsType(source, R.id.tv_half_n, "field 'tvHalfN'", TextView.class);
    target.tvHalf = Utils.findRequiredViewAsType(source, R.id.tv_half, "field 'tvHalf'", TextView.class);
    target.ivHalf = Utils.findRequiredViewAsType(source, R.id.iv_half, "field 'ivHalf'", ImageView.class);
    target.lyHalfY = Utils.findRequiredViewAsType(source, R.id.ly_half_y, "field 'lyHalfY'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_half, "field 'lyHalf' and method 'onViewClicked'");
    target.lyHalf = Utils.castView(view, R.id.ly_half, "field 'lyHalf'", AutoLinearLayout.class);
    halfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // The balance icon and the balance row both get listeners that reach the same handler, so a
    // tap on either one is reported, each with its own view.
    view = Utils.findRequiredView(source, R.id.iv_balance, "field 'ivBalance' and method 'onViewClicked'");
    target.ivBalance = Utils.castView(view, R.id.iv_balance, "field 'ivBalance'", ImageView.class);
    balanceIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_balance, "field 'lyBalance' and method 'onViewClicked'");
    target.lyBalance = Utils.castView(view, R.id.ly_balance, "field 'lyBalance'", AutoLinearLayout.class);
    balanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_wechat, "field 'lyWechat' and method 'onViewClicked'");
    target.lyWechat = Utils.castView(view, R.id.ly_wechat, "field 'lyWechat'", AutoLinearLayout.class);
    wechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_alipay, "field 'lyAlipay' and method 'onViewClicked'");
    target.lyAlipay = Utils.castView(view, R.id.ly_alipay, "field 'lyAlipay'", AutoLinearLayout.class);
    alipayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Like the layout rows, the pay button passes itself to onViewClicked, so the handler sees the
    // button's id.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPaymentActivity target = this.target;
    // A second call finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Works through the local copy because the field is already null; clearing these lets the
    // activity drop its view references.
    target.tvExpiry = null;
    target.tvPtotal = null;
    target.tvStatus = null;
    target.tvId = null;
    target.tvTime = null;
    target.tvCoupons = null;
    target.ivCoupons = null;
    target.lyCoupons = null;
    target.tvHalfN = null;
    target.tvHalf = null;
    target.ivHalf = null;
    target.lyHalfY = null;
    target.lyHalf = null;
    target.tvBalance = null;
    target.ivBalance = null;
    target.lyBalance = null;
    target.ivWechat = null;
    target.lyWechat = null;
    target.ivAlipay = null;
    target.lyAlipay = null;
    target.tvAmount = null;
    target.tvDesc = null;
    target.btnPay = null;

    // Removing each listener breaks the link from view to listener to activity that the captured
    // target would otherwise keep; the stored view references are then dropped as well.
    couponsClickView.setOnClickListener(null);
    couponsClickView = null;
    halfClickView.setOnClickListener(null);
    halfClickView = null;
    balanceIconClickView.setOnClickListener(null);
    balanceIconClickView = null;
    balanceClickView.setOnClickListener(null);
    balanceClickView = null;
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    alipayClickView.setOnClickListener(null);
    alipayClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
  }
}
