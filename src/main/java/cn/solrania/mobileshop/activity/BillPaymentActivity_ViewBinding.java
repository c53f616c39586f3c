/*
 * Binds the twelve view fields of a BillPaymentActivity by id and routes clicks on the account
 * row, the WeChat row and the confirm button to its onBtnClick. Each lookup throws if the id is
 * absent or the view has a different type, so the layout must contain every id. The three
 * clickable views are also kept in fields of their own, so unbind can detach their listeners after
 * clearing the activity's fields. unbind works once and then throws IllegalStateException.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;

public class BillPaymentActivity_ViewBinding<T extends BillPaymentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same holds for
   * viewWechat and viewConfirm.
   */
  private View viewAccount;

  private View viewWechat;

  private View viewConfirm;

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  @UiThread
  public BillPaymentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches the view untyped so that the same
    // instance can get the listener, and castView then checks its type for the field.
    View view;
    target.itemTitlebarText1 = Utils.findRequiredViewAsType(source, R.id.item_titlebar_text, "field 'itemTitlebarText1'", TextView.class);
    target.lvBillPaymentGoods = Utils.findRequiredViewAsType(source, R.id.lv_bill_payment_goods, "field 'lvBillPaymentGoods'", ListViewForScrollView.class);
    target.txtBillPaymentCount = Utils.findRequiredViewAsType(source, R.id.txt_bill_payment_count, "field 'txtBillPaymentCount'", TextView.class);
    target.itemTitlebarText2 = Utils.findRequiredViewAsType(source, R.id.item_titlebar_text2, "field 'itemTitlebarText2'", TextView.class);
    target.orderPaymentBalance = Utils.findRequiredViewAsType(source, R.id.order_payment_balance, "field 'orderPaymentBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bill_payment_account, "field 'llBillPaymentAccount' and method 'onBtnClick'");
    target.llBillPaymentAccount = Utils.castView(view, R.id.ll_bill_payment_account, "field 'llBillPaymentAccount'", LinearLayout.class);
    viewAccount = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // on a row or on confirm reaches onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    target.ivBillPaymentWechatCheck = Utils.findRequiredViewAsType(source, R.id.iv_bill_payment_wechat_check, "field 'ivBillPaymentWechatCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_bill_payment_wechat, "field 'llBillPaymentWechat' and method 'onBtnClick'");
    target.llBillPaymentWechat = Utils.castView(view, R.id.ll_bill_payment_wechat, "field 'llBillPaymentWechat'", LinearLayout.class);
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    target.txtBillPaymentPayAmount = Utils.findRequiredViewAsType(source, R.id.txt_bill_payment_payAmount, "field 'txtBillPaymentPayAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_payment_confirm, "field 'orderPaymentConfirm' and method 'onBtnClick'");
    target.orderPaymentConfirm = Utils.castView(view, R.id.order_payment_confirm, "field 'orderPaymentConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    target.ivBillPaymentAccountCheck = Utils.findRequiredViewAsType(source, R.id.iv_bill_payment_account_check, "field 'ivBillPaymentAccountCheck'", ImageView.class);
    target.txtBillPaymentNotice = Utils.findRequiredViewAsType(source, R.id.txt_bill_payment_notice, "field 'txtBillPaymentNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitlebarText1 = null;
    target.lvBillPaymentGoods = null;
    target.txtBillPaymentCount = null;
    target.itemTitlebarText2 = null;
    target.orderPaymentBalance = null;
    target.llBillPaymentAccount = null;
    target.ivBillPaymentWechatCheck = null;
    target.llBillPaymentWechat = null;
    target.txtBillPaymentPayAmount = null;
    target.orderPaymentConfirm = null;
    target.ivBillPaymentAccountCheck = null;
    target.txtBillPaymentNotice = null;

    // The listeners are removed so these views no longer hold a reference to the unbound target.
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
