/*
 * Connects the fragment's view fields to the views in an inflated layout, and sends clicks on six
 * of those views to the fragment's onBtnClick. The constructor looks up each id in source and
 * casts it to the field's type. A missing id or a wrong type throws, with the quoted field
 * description in the message. unbind undoes all of it: it nulls the fragment's fields, removes the
 * click listeners and drops the target.
 */
package cn.solrania.mobileshop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.SupremeGridView;
import cn.solrania.mobileshop.customview.SupremeScrollView;

public class SupremeWineCabinetFragment_ViewBinding<T extends SupremeWineCabinetFragment> implements Unbinder {
  /**
   * Held so that unbind can clear the fragment's fields. Null after unbind marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here as well, so unbind can remove their listeners even after the
   * target's fields are nulled.
   */
  private View llBuyWineView;

  private View llDeliveryGoodsView;

  private View llSendGiftsView;

  private View llToCashView;

  private View llCategoryView;

  private View ivToMygradevinView;

  @UiThread
  public SupremeWineCabinetFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivBuyWine = Utils.findRequiredViewAsType(source, R.id.iv_buy_wine, "field 'ivBuyWine'", ImageView.class);
    target.txtBuyWine = Utils.findRequiredViewAsType(source, R.id.txt_buy_wine, "field 'txtBuyWine'", TextView.class);
    // Lookup and cast are separate steps because the same view also gets a click listener. The
    // description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.ll_buy_wine, "field 'llBuyWine' and method 'onBtnClick'");
    target.llBuyWine = Utils.castView(view, R.id.ll_buy_wine, "field 'llBuyWine'", LinearLayout.class);
    llBuyWineView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one. Every wired view goes to
    // the single onBtnClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.ivDeliveryGoodsNotice = Utils.findRequiredViewAsType(source, R.id.iv_delivery_goods_notice, "field 'ivDeliveryGoodsNotice'", ImageView.class);
    target.ivDeliveryGoods = Utils.findRequiredViewAsType(source, R.id.iv_delivery_goods, "field 'ivDeliveryGoods'", ImageView.class);
    target.txtDeliveryGoods = Utils.findRequiredViewAsType(source, R.id.txt_delivery_goods, "field 'txtDeliveryGoods'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_delivery_goods, "field 'llDeliveryGoods' and method 'onBtnClick'");
    target.llDeliveryGoods = Utils.castView(view, R.id.ll_delivery_goods, "field 'llDeliveryGoods'", LinearLayout.class);
    llDeliveryGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.ivSendGifts = Utils.findRequiredViewAsType(source, R.id.iv_send_gifts, "field 'ivSendGifts'", ImageView.class);
    target.txtSendGifts = Utils.findRequiredViewAsType(source, R.id.txt_send_gifts, "field 'txtSendGifts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_send_gifts, "field 'llSendGifts' and method 'onBtnClick'");
    target.llSendGifts = Utils.castView(view, R.id.ll_send_gifts, "field 'llSendGifts'", LinearLayout.class);
    llSendGiftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.ivToCash = Utils.findRequiredViewAsType(source, R.id.iv_to_cash, "field 'ivToCash'", ImageView.class);
    target.txtToCash = Utils.findRequiredViewAsType(source, R.id.txt_to_cash, "field 'txtToCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_to_cash, "field 'llToCash' and method 'onBtnClick'");
    target.llToCash = Utils.castView(view, R.id.ll_to_cash, "field 'llToCash'", LinearLayout.class);
    llToCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // The custom grid and scroll view types must match the layout's classes, or the cast throws.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", SupremeGridView.class);
    target.scollView = Utils.findRequiredViewAsType(source, R.id.scollView, "field 'scollView'", SupremeScrollView.class);
    // The category selector is wired here, and the fragment turns its clickability on and off
    // through updateEmptyState.
    view = Utils.findRequiredView(source, R.id.ll_category, "field 'llCategory' and method 'onBtnClick'");
    target.llCategory = Utils.castView(view, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    llCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.swipSupreme = Utils.findRequiredViewAsType(source, R.id.swip_supreme, "field 'swipSupreme'", SwipeRefreshLayout.class);
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txt_category, "field 'txtCategory'", TextView.class);
    target.txtBillCountinfo = Utils.findRequiredViewAsType(source, R.id.txt_bill_countinfo, "field 'txtBillCountinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_to_mygradevin, "field 'ivToMygradevin' and method 'onBtnClick'");
    target.ivToMygradevin = Utils.castView(view, R.id.iv_to_mygradevin, "field 'ivToMygradevin'", ImageView.class);
    ivToMygradevinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.tvGradevinEmptyHint1 = Utils.findRequiredViewAsType(source, R.id.tv_gradevin_empty_hint1, "field 'tvGradevinEmptyHint1'", TextView.class);
    target.tvGradevinEmptyHint2 = Utils.findRequiredViewAsType(source, R.id.tv_gradevin_empty_hint2, "field 'tvGradevinEmptyHint2'", TextView.class);
    target.btnGradevinEmpty = Utils.findRequiredViewAsType(source, R.id.btn_gradevin_empty, "field 'btnGradevinEmpty'", Button.class);
    target.llGradevinEmpty = Utils.findRequiredViewAsType(source, R.id.ll_gradevin_empty, "field 'llGradevinEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the fragment from holding onto views that are no longer in use.
    target.ivBuyWine = null;
    target.txtBuyWine = null;
    target.llBuyWine = null;
    target.ivDeliveryGoodsNotice = null;
    target.ivDeliveryGoods = null;
    target.txtDeliveryGoods = null;
    target.llDeliveryGoods = null;
    target.ivSendGifts = null;
    target.txtSendGifts = null;
    target.llSendGifts = null;
    target.ivToCash = null;
    target.txtToCash = null;
    target.llToCash = null;
    target.gridView = null;
    target.scollView = null;
    target.llCategory = null;
    target.swipSupreme = null;
    target.txtCategory = null;
    target.txtBillCountinfo = null;
    target.ivToMygradevin = null;
    target.tvGradevinEmptyHint1 = null;
    target.tvGradevinEmptyHint2 = null;
    target.btnGradevinEmpty = null;
    target.llGradevinEmpty = null;

    // Removing the listeners matters because each anonymous listener captures target, and the view
    // would otherwise keep the fragment reachable.
    llBuyWineView.setOnClickListener(null);
    llBuyWineView = null;
    llDeliveryGoodsView.setOnClickListener(null);
    llDeliveryGoodsView = null;
    llSendGiftsView.setOnClickListener(null);
    llSendGiftsView = null;
    llToCashView.setOnClickListener(null);
    llToCashView = null;
    llCategoryView.setOnClickListener(null);
    llCategoryView = null;
    ivToMygradevinView.setOnClickListener(null);
    ivToMygradevinView = null;

    // Cleared last, so the check at the top fails on any later call.
    this.target = null;
  }
}
