/*
 * Wires the gift-package screen to its layout. The constructor finds seven views inside the given
 * root and stores them in the target's fields. It also attaches click listeners to the three share
 * rows, and each listener forwards to the target's onViewClicked. unbind reverses this exactly
 * once, clearing the fields and listeners; a second call throws.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;

public class GradevinGiftPackageActivity_ViewBinding<T extends GradevinGiftPackageActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, so a null value marks bindings that
   * were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this row's listener, since the activity has no field for the
   * row itself.
   */
  private View wechatView;

  /**
   * Held for the same reason as wechatView, to detach its listener in unbind.
   */
  private View circleView;

  /**
   * Held for the same reason as wechatView, to detach its listener in unbind.
   */
  private View smsView;

  @UiThread
  public GradevinGiftPackageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and names the field
    // from the description string. A layout missing any of these views therefore fails at bind
    // time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvGiftDesc = Utils.findRequiredViewAsType(source, R.id.tv_gift_desc, "field 'tvGiftDesc'", TextView.class);
    target.tvGiftItemWords = Utils.findRequiredViewAsType(source, R.id.tv_giftItem_words, "field 'tvGiftItemWords'", TextView.class);
    target.lvGiftItemProductList = Utils.findRequiredViewAsType(source, R.id.lv_giftItem_productList, "field 'lvGiftItemProductList'", ListViewForScrollView.class);
    target.tvGiftItemQuantity = Utils.findRequiredViewAsType(source, R.id.tv_giftItem_quantity, "field 'tvGiftItemQuantity'", TextView.class);
    target.tvGiftItemTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_giftItem_totalValue, "field 'tvGiftItemTotalValue'", TextView.class);
    target.etFocus = Utils.findRequiredViewAsType(source, R.id.et_focus, "field 'etFocus'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_gift_wechat, "method 'onViewClicked'");
    wechatView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-arms, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift_circle, "method 'onViewClicked'");
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift_sms, "method 'onViewClicked'");
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; fields are cleared only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvGiftDesc = null;
    target.tvGiftItemWords = null;
    target.lvGiftItemProductList = null;
    target.tvGiftItemQuantity = null;
    target.tvGiftItemTotalValue = null;
    target.etFocus = null;

    // Removing the listeners drops the anonymous classes' reference to target, so the views no
    // longer hold the activity.
    wechatView.setOnClickListener(null);
    wechatView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    smsView.setOnClickListener(null);
    smsView = null;

    this.target = null;
  }
}
