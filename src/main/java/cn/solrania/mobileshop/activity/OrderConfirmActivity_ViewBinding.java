/*
 * Binds the order-confirm screen's views into fields of an OrderConfirmActivity and sends taps on
 * three areas to its onViewClicked. The constructor finds each view by id inside the given source
 * hierarchy. The three clickable views are kept in this object's own fields, because unbind must
 * later detach their listeners. Construction and unbind form a one-time pair: unbind clears the
 * target, and a second unbind throws.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private OrderConfirmActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity itself never receives
   * this view.
   */
  private View mapAddressView;

  private View timeView;

  private View operView;

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the found view is not of the
    // requested class. The quoted text names the member in that error, so the layout must hold
    // every id listed here.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvMapAddressHint = Utils.findRequiredViewAsType(source, R.id.tv_mapAddress_hint, "field 'tvMapAddressHint'", TextView.class);
    target.tvMapAddress = Utils.findRequiredViewAsType(source, R.id.tv_mapAddress, "field 'tvMapAddress'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_time_hint, "field 'tvTimeHint'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", ListViewForScrollView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // All three clickable areas call the same onViewClicked, so the activity has to tell them
    // apart by the id of the view it is passed.
    view = Utils.findRequiredView(source, R.id.ly_mapAddress, "method 'onViewClicked'");
    mapAddressView = view;
    // The debouncing listener ignores a further tap until the main thread has run the re-enable it
    // posts after each click. A quick double tap therefore calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_time, "method 'onViewClicked'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oper, "method 'onViewClicked'");
    operView = view;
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
    OrderConfirmActivity target = this.target;
    // Reading and clearing the field first makes a repeated unbind fail here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.tvMapAddressHint = null;
    target.tvMapAddress = null;
    target.etAddress = null;
    target.tvTimeHint = null;
    target.tvTime = null;
    target.etPhone = null;
    target.etName = null;
    target.etRemark = null;
    target.tvGood = null;
    target.lvGoods = null;
    target.scrollview = null;
    target.tvAmount = null;

    // Each anonymous listener holds the final target from the constructor, so removing the
    // listeners drops the views' references to the activity.
    mapAddressView.setOnClickListener(null);
    mapAddressView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    operView.setOnClickListener(null);
    operView = null;
  }
}
