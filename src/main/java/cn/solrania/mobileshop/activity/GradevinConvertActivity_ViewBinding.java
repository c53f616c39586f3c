/*
 * Connects GradevinConvertActivity's annotated fields to views found under the given root view and
 * routes clicks on the btn view to onViewClicked; unbind reverses both. The constructor must run
 * before the activity reads those fields. unbind works once: a second call throws
 * IllegalStateException because target is already null.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;

public class GradevinConvertActivity_ViewBinding implements Unbinder {
  private GradevinConvertActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View btnView;

  @UiThread
  public GradevinConvertActivity_ViewBinding(final GradevinConvertActivity target, View source) {
    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lv'", ListViewForScrollView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_totalCount, "field 'tvTotalCount'", TextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_totalValue, "field 'tvTotalValue'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    GradevinConvertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails the check above instead of running again.
    this.target = null;

    target.tvTips = null;
    target.lv = null;
    target.tvTotalCount = null;
    target.tvTotalValue = null;
    target.btn = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
