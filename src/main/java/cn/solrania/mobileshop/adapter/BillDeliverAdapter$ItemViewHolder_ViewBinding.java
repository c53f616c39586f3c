/*
 * Connects each field of a BillDeliverAdapter.ItemViewHolder to the view with the matching id
 * inside a bill row, and undoes that in unbind. Construction must happen on the UI thread, and
 * subclasses overriding unbind must call through because of @CallSuper.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;

public class BillDeliverAdapter$ItemViewHolder_ViewBinding<T extends BillDeliverAdapter.ItemViewHolder> implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null value is what marks the bindings
   * as cleared.
   */
  protected T target;

  @UiThread
  public BillDeliverAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to be present in source with the given type; when it is missing,
    // the quoted field description names the field in the resulting error.
    target.tvDeliverId = Utils.findRequiredViewAsType(source, R.id.tv_deliverItem_deliverId, "field 'tvDeliverId'", TextView.class);
    target.tvDeliverDate = Utils.findRequiredViewAsType(source, R.id.tv_deliverItem_deliverDate, "field 'tvDeliverDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_deliverItem_status, "field 'tvStatus'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_deliverItem_city, "field 'tvCity'", TextView.class);
    target.tvReserveTime = Utils.findRequiredViewAsType(source, R.id.tv_deliverItem_reserveTime, "field 'tvReserveTime'", TextView.class);
    target.tvShipName = Utils.findRequiredViewAsType(source, R.id.tv_deliverItem_shipName, "field 'tvShipName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_deliverItem_address, "field 'tvAddress'", TextView.class);
    // The product list is typed as ListViewForScrollView, so the layout must use that class for
    // this id.
    target.lvProductList = Utils.findRequiredViewAsType(source, R.id.lv_deliverItem_productList, "field 'lvProductList'", ListViewForScrollView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_deliverItem_quantity, "field 'tvQuantity'", TextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_deliverItem_totalValue, "field 'tvTotalValue'", TextView.class);
    target.btnDeliver = Utils.findRequiredViewAsType(source, R.id.btn_deliverItem_deliver, "field 'btnDeliver'", Button.class);
    target.rlDeliver = Utils.findRequiredViewAsType(source, R.id.rl_deliverItem_deliver, "field 'rlDeliver'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call rather than nulling the fields of a holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference means the holder no longer points at the row's views after unbind.
    target.tvDeliverId = null;
    target.tvDeliverDate = null;
    target.tvStatus = null;
    target.tvCity = null;
    target.tvReserveTime = null;
    target.tvShipName = null;
    target.tvAddress = null;
    target.lvProductList = null;
    target.tvQuantity = null;
    target.tvTotalValue = null;
    target.btnDeliver = null;
    target.rlDeliver = null;
  }
}
