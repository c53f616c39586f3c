/*
 * Fills the eleven view fields of a gift-bill row holder from its inflated row layout, and empties
 * them again on unbind. Each lookup goes by resource id and is checked against the expected class,
 * so a row layout that lacks one of these ids, or holds a different widget type under it, fails
 * while the holder is being built rather than later during binding. The holder is kept in target
 * only so that unbind can reach it; after unbind both the fields and target are null.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;

public class BillGiftAdapter$ItemViewHolder_ViewBinding<T extends BillGiftAdapter.ItemViewHolder> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  protected T target;

  @UiThread
  public BillGiftAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvGiftId = Utils.findRequiredViewAsType(source, R.id.tv_giftItem_giftId, "field 'tvGiftId'", TextView.class);
    target.tvSendDate = Utils.findRequiredViewAsType(source, R.id.tv_giftItem_sendDate, "field 'tvSendDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_giftItem_status, "field 'tvStatus'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_giftItem_quantity, "field 'tvQuantity'", TextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_giftItem_totalValue, "field 'tvTotalValue'", TextView.class);
    target.tvWords = Utils.findRequiredViewAsType(source, R.id.tv_giftItem_words, "field 'tvWords'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_giftItem_person, "field 'tvPerson'", TextView.class);
    target.tvSendPhone = Utils.findRequiredViewAsType(source, R.id.tv_giftItem_sendPhone, "field 'tvSendPhone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_giftItem_time, "field 'tvTime'", TextView.class);
    target.tvReceiveDate = Utils.findRequiredViewAsType(source, R.id.tv_giftItem_receiveDate, "field 'tvReceiveDate'", TextView.class);
    // The product list is the custom ListViewForScrollView type, so the cast is checked against
    // that class, not plain ListView.
    target.lvProductList = Utils.findRequiredViewAsType(source, R.id.lv_giftItem_productList, "field 'lvProductList'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbind, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGiftId = null;
    target.tvSendDate = null;
    target.tvStatus = null;
    target.tvQuantity = null;
    target.tvTotalValue = null;
    target.tvWords = null;
    target.tvPerson = null;
    target.tvSendPhone = null;
    target.tvTime = null;
    target.tvReceiveDate = null;
    target.lvProductList = null;

    // Dropping the reference last lets the holder and its views be collected once the row is gone.
    this.target = null;
  }
}
