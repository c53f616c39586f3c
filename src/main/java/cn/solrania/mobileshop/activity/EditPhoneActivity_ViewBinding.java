/*
 * Connects EditPhoneActivity's annotated fields and click handler to the inflated views. The
 * constructor looks up each required view by id and assigns it to the target's field. It also
 * attaches debounced click listeners that forward the get-code button, the main button and the
 * contact view to onViewClicked. unbind reverses this and may be called only once.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class EditPhoneActivity_ViewBinding implements Unbinder {
  private EditPhoneActivity target;

  private View captchaButtonView;
  private View bindButtonView;
  private View contactView;

  @UiThread
  public EditPhoneActivity_ViewBinding(EditPhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has the wrong
    // type; the quoted text names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_getCaptcha, "field 'btnGetCaptcha' and method 'onViewClicked'");
    target.btnGetCaptcha = Utils.castView(view, R.id.btn_getCaptcha, "field 'btnGetCaptcha'", TextView.class);
    captchaButtonView = view;
    // The debouncing listener ignores a repeated tap that arrives before the first one is handled,
    // so one press does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'btnButton' and method 'onViewClicked'");
    target.btnButton = Utils.castView(view, R.id.btn, "field 'btnButton'", Button.class);
    bindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyDesc = Utils.findRequiredViewAsType(source, R.id.ly_desc, "field 'lyDesc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onViewClicked'");
    contactView = view;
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
    EditPhoneActivity target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCaptcha = null;
    target.btnGetCaptcha = null;
    target.btnButton = null;
    target.lyDesc = null;

    // Listeners are removed from the stored views so they no longer hold a reference back to the
    // activity.
    captchaButtonView.setOnClickListener(null);
    captchaButtonView = null;
    bindButtonView.setOnClickListener(null);
    bindButtonView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }
}
