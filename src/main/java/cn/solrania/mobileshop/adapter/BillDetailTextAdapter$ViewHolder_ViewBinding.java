/*
 * Binds a BillDetailTextAdapter.ViewHolder's five text fields to the views with matching ids in a
 * row, and nulls them again in unbind. Construct it on the UI thread; unbind may run only once,
 * and overriding versions must call it.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class BillDetailTextAdapter$ViewHolder_ViewBinding<T extends BillDetailTextAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BillDetailTextAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in source as a TextView, or the lookup fails and names the quoted field.
    target.giftItemSerialno = Utils.findRequiredViewAsType(source, R.id.gift_item_serialno, "field 'giftItemSerialno'", TextView.class);
    target.giftItemName = Utils.findRequiredViewAsType(source, R.id.gift_item_name, "field 'giftItemName'", TextView.class);
    target.giftItemCount = Utils.findRequiredViewAsType(source, R.id.gift_item_count, "field 'giftItemCount'", TextView.class);
    target.giftItemTxt = Utils.findRequiredViewAsType(source, R.id.gift_item_txt, "field 'giftItemTxt'", TextView.class);
    target.giftItemPrice = Utils.findRequiredViewAsType(source, R.id.gift_item_price, "field 'giftItemPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind by checking whether target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftItemSerialno = null;
    target.giftItemName = null;
    target.giftItemCount = null;
    target.giftItemTxt = null;
    target.giftItemPrice = null;
  }
}
