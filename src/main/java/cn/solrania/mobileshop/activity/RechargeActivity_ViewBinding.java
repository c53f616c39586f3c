/*
 * Binds RechargeActivity's views by id into its fields, and routes clicks on the Alipay row, the
 * WeChat row, the recharge button and the agreement text to myOnClick. The clicked views are kept
 * so unbind can detach their listeners and clear every field it set.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.GridviewForScrollView;

import com.zhy.autolayout.AutoLinearLayout;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * These hold the clickable views so unbind can remove their listeners later.
   */
  private View viewLyAlipay;
  private View viewLyWechat;
  private View viewBtnRecharge;
  private View viewTvAgreement;

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.sc = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'sc'", ScrollView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.gvRecharge = Utils.findRequiredViewAsType(source, R.id.gv_recharge, "field 'gvRecharge'", GridviewForScrollView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_alipay, "field 'lyAlipay' and method 'myOnClick'");
    target.lyAlipay = Utils.castView(view, R.id.ly_alipay, "field 'lyAlipay'", AutoLinearLayout.class);
    viewLyAlipay = view;
    // DebouncingOnClickListener instances share one enabled flag, so after one click any further
    // click on these views is ignored until that flag is reset by a posted runnable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_wechat, "field 'lyWechat' and method 'myOnClick'");
    target.lyWechat = Utils.castView(view, R.id.ly_wechat, "field 'lyWechat'", AutoLinearLayout.class);
    viewLyWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'myOnClick'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    viewBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    // The agreement text is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'myOnClick'");
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sc = null;
    target.tvBalance = null;
    target.gvRecharge = null;
    target.tvAmount = null;
    target.lyAlipay = null;
    target.ivAlipay = null;
    target.lyWechat = null;
    target.ivWechat = null;
    target.btnRecharge = null;

    viewLyAlipay.setOnClickListener(null);
    viewLyAlipay = null;
    viewLyWechat.setOnClickListener(null);
    viewLyWechat = null;
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
  }
}
