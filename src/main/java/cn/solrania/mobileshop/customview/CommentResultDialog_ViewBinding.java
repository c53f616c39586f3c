/*
 * Fills the score text and close layout fields of a CommentResultDialog by id and nulls them on
 * unbind. Both lookups require a view of the declared type.
 */
package cn.solrania.mobileshop.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import com.zhy.autolayout.AutoLinearLayout;

public class CommentResultDialog_ViewBinding implements Unbinder {
  private CommentResultDialog target;

  @UiThread
  public CommentResultDialog_ViewBinding(CommentResultDialog target, View source) {
    this.target = target;

    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // The close view must be an AutoLinearLayout, matching the field type in the dialog.
    target.lyClose = Utils.findRequiredViewAsType(source, R.id.ly_close, "field 'lyClose'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentResultDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind throw instead of running
    // twice.
    this.target = null;

    target.tvScore = null;
    target.lyClose = null;
  }
}
