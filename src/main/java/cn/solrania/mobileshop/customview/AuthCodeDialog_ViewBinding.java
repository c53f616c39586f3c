/*
 * Fills the view fields of an AuthCodeDialog by looking each one up by id in a source view, and
 * nulls them again on unbind. Construction must run on the UI thread. Each lookup requires the
 * view to exist with the declared type.
 */
package cn.solrania.mobileshop.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class AuthCodeDialog_ViewBinding implements Unbinder {
  private AuthCodeDialog target;

  @UiThread
  public AuthCodeDialog_ViewBinding(AuthCodeDialog target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type; the quoted field name is used in that error message.
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    target.tvDialogDoCancel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_do_cancel, "field 'tvDialogDoCancel'", TextView.class);
    target.tvDialogDoConfirm = Utils.findRequiredViewAsType(source, R.id.tv_dialog_do_confirm, "field 'tvDialogDoConfirm'", TextView.class);
    // The auth_old field is typed as NumberInputView, so the layout's view with that id must be
    // that class.
    target.etDialogAuthOld = Utils.findRequiredViewAsType(source, R.id.et_dialog_auth_old, "field 'etDialogAuthOld'", NumberInputView.class);
    target.etDialogAuth = Utils.findRequiredViewAsType(source, R.id.et_dialog_auth, "field 'etDialogAuth'", EditText.class);
    target.tvDialogTime = Utils.findRequiredViewAsType(source, R.id.tv_dialog_time, "field 'tvDialogTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthCodeDialog target = this.target;
    // The target is cleared before the fields, so a second unbind call fails with an
    // IllegalStateException instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogContent = null;
    target.tvDialogDoCancel = null;
    target.tvDialogDoConfirm = null;
    target.etDialogAuthOld = null;
    target.etDialogAuth = null;
    target.tvDialogTime = null;
  }
}
