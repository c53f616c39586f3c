/*
 * Fills the view fields of a CancelReasonDialog by id from a source view and clears them on
 * unbind. Five fields are bound, and each lookup requires the view to exist.
 */
package cn.solrania.mobileshop.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class CancelReasonDialog_ViewBinding implements Unbinder {
  private CancelReasonDialog target;

  @UiThread
  public CancelReasonDialog_ViewBinding(CancelReasonDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view with this id must be a ListViewForScrollView, or the typed lookup fails.
    target.lvReason = Utils.findRequiredViewAsType(source, R.id.lv_reason, "field 'lvReason'", ListViewForScrollView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    // lyClose is declared as a plain View, so this lookup checks only that the id exists, not its
    // type.
    target.lyClose = Utils.findRequiredView(source, R.id.ly_close, "field 'lyClose'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelReasonDialog target = this.target;
    // Nulling target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvReason = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.lyClose = null;
  }
}
