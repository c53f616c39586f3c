/*
 * Fills the fields of an order row holder with the views of its row layout, and later releases
 * them. The constructor is marked to run on the UI thread. Each lookup throws an exception that
 * names the field when the id is missing or the view has another type, so a layout change shows up
 * as soon as the row is created. unbind drops the holder reference first, then nulls every field,
 * and throws IllegalStateException if it is called a second time.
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

public class OrderListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.ItemViewHolder target;

  @UiThread
  public OrderListAdapter$ItemViewHolder_ViewBinding(OrderListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The quoted text is used only in the error message when this lookup fails.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvOrderId'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvCreateDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvQuantity'", TextView.class);
    target.tvPTotal = Utils.findRequiredViewAsType(source, R.id.tv_ptotal, "field 'tvPTotal'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.lvOrderDetailList = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvOrderDetailList'", ListViewForScrollView.class);
    target.rlBtn = Utils.findRequiredViewAsType(source, R.id.ly_btn, "field 'rlBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what makes a repeated unbind fail at the
    // check above.
    this.target = null;

    target.tvOrderId = null;
    target.tvCreateDate = null;
    target.tvStatus = null;
    target.tvQuantity = null;
    target.tvPTotal = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.lvOrderDetailList = null;
    target.rlBtn = null;
  }
}
