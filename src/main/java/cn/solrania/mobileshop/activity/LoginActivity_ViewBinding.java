/*
 * Wires the login screen's views into LoginActivity. The constructor looks up each view by id
 * under a root view and stores it in the activity's matching field. For the clickable views it
 * attaches a debounced listener that forwards to the activity's single onViewClicked handler. The
 * binding keeps its own reference to every view that got a listener so unbind can detach it later.
 * Create it once the layout is inflated and call unbind at most once; unbind nulls the activity
 * fields, removes the listeners and throws on a second call.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as already
   * cleared.
   */
  private LoginActivity target;

  /**
   * Views that received a click listener, kept so unbind can remove each listener. The three
   * ly_pwd_*_oper views have no activity field and are reachable only through these references.
   */
  private View tvTitle1View;
  private View tvTitle2View;
  private View btnGetCaptchaView;
  private View btnButtonView;
  private View tvResetPwdView;
  private View lyWechatView;
  private View lyPwdOperView;
  private View lyPwdNewOperView;
  private View lyPwdAgainOperView;

  /**
   * Lookups run against source, not the activity, so the root passed in must contain every id used
   * here. A required view that is missing, or of the wrong class, makes Utils throw, and the error
   * names the field or method from the description string. Every listener passes the clicked View,
   * so onViewClicked has to branch on its id.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_1, "field 'tvTitle1' and method 'onViewClicked'");
    target.tvTitle1 = Utils.castView(view, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    tvTitle1View = view;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a quick double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_2, "field 'tvTitle2' and method 'onViewClicked'");
    target.tvTitle2 = Utils.castView(view, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    tvTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getCaptcha, "field 'btnGetCaptcha' and method 'onViewClicked'");
    // The captcha button is cast to TextView, so the activity field must accept a TextView.
    target.btnGetCaptcha = Utils.castView(view, R.id.btn_getCaptcha, "field 'btnGetCaptcha'", TextView.class);
    btnGetCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlCaptcha = Utils.findRequiredViewAsType(source, R.id.rl_captcha, "field 'rlCaptcha'", RelativeLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.ivPwdToggle = Utils.findRequiredViewAsType(source, R.id.iv_pwd_toggle, "field 'ivPwdToggle'", ImageView.class);
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    target.etPwdNew = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'etPwdNew'", EditText.class);
    target.ivPwdNewToggle = Utils.findRequiredViewAsType(source, R.id.iv_pwd_new_toggle, "field 'ivPwdNewToggle'", ImageView.class);
    target.rlPwdNew = Utils.findRequiredViewAsType(source, R.id.rl_pwd_new, "field 'rlPwdNew'", RelativeLayout.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    target.ivPwdAgainToggle = Utils.findRequiredViewAsType(source, R.id.iv_pwd_again_toggle, "field 'ivPwdAgainToggle'", ImageView.class);
    target.rlPwdAgain = Utils.findRequiredViewAsType(source, R.id.rl_pwd_again, "field 'rlPwdAgain'", RelativeLayout.class);
    target.lyPwdDesc = Utils.findRequiredViewAsType(source, R.id.ly_pwd_desc, "field 'lyPwdDesc'", TextView.class);
    // The layout id btn is bound to the field btnButton and cast to Button.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btnButton' and method 'onViewClicked'");
    target.btnButton = Utils.castView(view, R.id.btn, "field 'btnButton'", Button.class);
    btnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "field 'tvResetPwd' and method 'onViewClicked'");
    target.tvResetPwd = Utils.castView(view, R.id.tv_reset_pwd, "field 'tvResetPwd'", TextView.class);
    tvResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_wechat, "field 'lyWechat' and method 'onViewClicked'");
    target.lyWechat = Utils.castView(view, R.id.ly_wechat, "field 'lyWechat'", LinearLayout.class);
    lyWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only binding: the view gets a listener but is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ly_pwd_oper, "method 'onViewClicked'");
    lyPwdOperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pwd_new_oper, "method 'onViewClicked'");
    lyPwdNewOperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pwd_again_oper, "method 'onViewClicked'");
    lyPwdAgainOperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Copies target into a local before clearing the field, so the rest of the method can still null
   * the activity's fields. The null check turns a second unbind into an IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.etPhone = null;
    target.rlPhone = null;
    target.etCaptcha = null;
    target.btnGetCaptcha = null;
    target.rlCaptcha = null;
    target.etPwd = null;
    target.ivPwdToggle = null;
    target.rlPwd = null;
    target.etPwdNew = null;
    target.ivPwdNewToggle = null;
    target.rlPwdNew = null;
    target.etPwdAgain = null;
    target.ivPwdAgainToggle = null;
    target.rlPwdAgain = null;
    target.lyPwdDesc = null;
    target.btnButton = null;
    target.tvResetPwd = null;
    target.lyWechat = null;

    // Listeners are detached as well as references dropped, because each anonymous listener
    // captures the activity and would otherwise keep it reachable from its view.
    tvTitle1View.setOnClickListener(null);
    tvTitle1View = null;
    tvTitle2View.setOnClickListener(null);
    tvTitle2View = null;
    btnGetCaptchaView.setOnClickListener(null);
    btnGetCaptchaView = null;
    btnButtonView.setOnClickListener(null);
    btnButtonView = null;
    tvResetPwdView.setOnClickListener(null);
    tvResetPwdView = null;
    lyWechatView.setOnClickListener(null);
    lyWechatView = null;
    lyPwdOperView.setOnClickListener(null);
    lyPwdOperView = null;
    lyPwdNewOperView.setOnClickListener(null);
    lyPwdNewOperView = null;
    lyPwdAgainOperView.setOnClickListener(null);
    lyPwdAgainOperView = null;
  }
}
