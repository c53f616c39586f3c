/*
 * Fills the six view fields of a ConfirmDialog by id and clears them on unbind. The button fields
 * must be real Buttons and the title row a LinearLayout, or the typed lookup fails.
 */
package cn.solrania.mobileshop.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  @UiThread
  public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
    this.target = target;

    target.tv_dialog_content = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tv_dialog_content'", TextView.class);
    // Both action views are looked up as Button, matching the field types in the dialog.
    target.tv_dialog_do_cancel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_do_cancel, "field 'tv_dialog_do_cancel'", Button.class);
    target.tv_dialog_do_confirm = Utils.findRequiredViewAsType(source, R.id.tv_dialog_do_confirm, "field 'tv_dialog_do_confirm'", Button.class);
    target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
    target.iv_dialog_title = Utils.findRequiredViewAsType(source, R.id.iv_dialog_title, "field 'iv_dialog_title'", ImageView.class);
    // The header layout is bound separately from its title text and icon, so the dialog can hide
    // all three together.
    target.ly_dialog_title = Utils.findRequiredViewAsType(source, R.id.ly_dialog_title, "field 'ly_dialog_title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialog target = this.target;
    // A cleared target means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dialog_content = null;
    target.tv_dialog_do_cancel = null;
    target.tv_dialog_do_confirm = null;
    target.tv_dialog_title = null;
    target.iv_dialog_title = null;
    target.ly_dialog_title = null;
  }
}
