/*
 * Binds the five child views of one bill row held by BillConvertAdapter.ItemViewHolder: four
 * TextViews for id, date, quantity and total, and the product list. Each lookup throws if the id
 * is absent from source or the view has another type, so the row layout must contain all five.
 * unbind clears every field and then the target; a null target marks the binding as already
 * released, and a second unbind throws.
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

public class BillConvertAdapter$ItemViewHolder_ViewBinding<T extends BillConvertAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BillConvertAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvConvertId = Utils.findRequiredViewAsType(source, R.id.tv_convertItem_convertId, "field 'tvConvertId'", TextView.class);
    target.tvConvertDate = Utils.findRequiredViewAsType(source, R.id.tv_convertItem_convertDate, "field 'tvConvertDate'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_convertItem_quantity, "field 'tvQuantity'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_convertItem_totalAmount, "field 'tvTotalAmount'", TextView.class);
    // The product list must be the custom ListViewForScrollView type, so a plain ListView under
    // this id would fail the cast.
    target.lvProductList = Utils.findRequiredViewAsType(source, R.id.lv_convertItem_productList, "field 'lvProductList'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvConvertId = null;
    target.tvConvertDate = null;
    target.tvQuantity = null;
    target.tvTotalAmount = null;
    target.lvProductList = null;

    this.target = null;
  }
}
