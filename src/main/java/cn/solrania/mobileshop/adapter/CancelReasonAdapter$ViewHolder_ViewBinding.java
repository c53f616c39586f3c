/*
 * Fills and clears the three view fields of CancelReasonAdapter.ViewHolder. The constructor finds
 * the reason text, check icon and divider in the row by id, and unbind nulls them once, throwing
 * if it is called again.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class CancelReasonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CancelReasonAdapter.ViewHolder target;

  @UiThread
  public CancelReasonAdapter$ViewHolder_ViewBinding(CancelReasonAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, throws IllegalStateException naming the field.
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelReasonAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReason = null;
    target.ivCheck = null;
    target.line = null;
  }
}
