/*
 * Connects GradevinGiftActivity's remark field, goods list and total texts to views by id and
 * sends button taps to onBtnClick. The constructor fails on any missing or mistyped view. unbind
 * may run only once and clears those fields and the button's listener.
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

public class GradevinGiftActivity_ViewBinding implements Unbinder {
  private GradevinGiftActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View viewBtn;

  @UiThread
  public GradevinGiftActivity_ViewBinding(final GradevinGiftActivity target, View source) {
    this.target = target;

    View view;
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lv'", ListViewForScrollView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_totalCount, "field 'tvTotalCount'", TextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_totalValue, "field 'tvTotalValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "method 'onBtnClick'");
    viewBtn = view;
    // The debouncing listener filters taps that follow one another too quickly before onBtnClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GradevinGiftActivity target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRemark = null;
    target.lv = null;
    target.tvTotalCount = null;
    target.tvTotalValue = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
