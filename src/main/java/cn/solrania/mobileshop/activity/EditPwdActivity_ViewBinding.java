/*
 * Connects the password-change screen's layout to an EditPwdActivity instance. The constructor
 * looks up three password inputs, their show/hide icons, a container layout and a button, and
 * stores them in the activity's fields. It routes clicks from the button and three toggle areas to
 * the activity's single onViewClicked(View). unbind() reverses all of this and may run only once
 * per binding.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import com.zhy.autolayout.AutoRelativeLayout;

public class EditPwdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), so a null value marks this binding as already released.
   */
  private EditPwdActivity target;

  /**
   * Views that carry click listeners are kept here so unbind() can detach those listeners later.
   */
  private View btnView;
  private View lyPwdOperView;
  private View lyPwdNewOperView;
  private View lyPwdAgainOperView;

  /**
   * Each lookup fails with an exception if the layout lacks the id or the view has the wrong type,
   * so the layout and the activity fields must stay in step.
   */
  @UiThread
  public EditPwdActivity_ViewBinding(EditPwdActivity target, View source) {
    this.target = target;

    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.ivPwdToggle = Utils.findRequiredViewAsType(source, R.id.iv_pwd_toggle, "field 'ivPwdToggle'", ImageView.class);
    target.rlPsw = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPsw'", AutoRelativeLayout.class);
    target.etPwdNew = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'etPwdNew'", EditText.class);
    target.ivPwdNewToggle = Utils.findRequiredViewAsType(source, R.id.iv_pwd_new_toggle, "field 'ivPwdNewToggle'", ImageView.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    target.ivPwdAgainToggle = Utils.findRequiredViewAsType(source, R.id.iv_pwd_again_toggle, "field 'ivPwdAgainToggle'", ImageView.class);
    View view;
    // The same view fills the btnButton field and also receives a click listener, so it is fetched
    // once and then cast separately.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btnButton' and method 'onViewClicked'");
    target.btnButton = Utils.castView(view, R.id.btn, "field 'btnButton'", Button.class);
    btnView = view;
    // Each listener captures the constructor's target parameter, not the field. Clearing
    // this.target alone would not stop these clicks, which is why unbind() also detaches every
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four click sources call the same handler with the clicked view, so the activity must
        // tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pwd_oper, "method 'onViewClicked'");
    lyPwdOperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pwd_new_oper, "method 'onViewClicked'");
    lyPwdNewOperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pwd_again_oper, "method 'onViewClicked'");
    lyPwdAgainOperView = view;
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
    // Copied to a local first because the field is nulled straight after, while the activity's
    // fields still need clearing through it.
    EditPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.ivPwdToggle = null;
    target.rlPsw = null;
    target.etPwdNew = null;
    target.ivPwdNewToggle = null;
    target.etPwdAgain = null;
    target.ivPwdAgainToggle = null;
    target.btnButton = null;

    // Detaching listeners drops the views' references to the activity through the anonymous
    // listeners.
    btnView.setOnClickListener(null);
    btnView = null;
    lyPwdOperView.setOnClickListener(null);
    lyPwdOperView = null;
    lyPwdNewOperView.setOnClickListener(null);
    lyPwdNewOperView = null;
    lyPwdAgainOperView.setOnClickListener(null);
    lyPwdAgainOperView = null;
  }
}
