/*
 * Connects the views of one bill-list row to the fields of BillListAdapter.ItemViewHolder and
 * later disconnects them. The constructor looks up each view in the row's root by resource id and
 * stores it in the matching holder field, so the holder can be used right after construction.
 * unbind clears the same fields. The two methods share only the target reference, which the
 * constructor sets and the first unbind clears, so the required order is construct once, then
 * unbind at most once.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;

import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class BillListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private BillListAdapter.ItemViewHolder target;

  /**
   * Must run on the UI thread. Each findRequiredViewAsType call searches source for the id and
   * casts the result to the given class. A missing view or a wrong type throws
   * IllegalStateException whose message includes the quoted field description, so a layout change
   * that drops or retypes one of these ids fails here rather than later with a
   * NullPointerException.
   */
  @UiThread
  public BillListAdapter$ItemViewHolder_ViewBinding(BillListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDeliverCity = Utils.findRequiredViewAsType(source, R.id.tv_deliver_city, "field 'tvDeliverCity'", TextView.class);
    target.tvDeliverRemark = Utils.findRequiredViewAsType(source, R.id.tv_deliver_remark, "field 'tvDeliverRemark'", TextView.class);
    target.lyDeliverRemark = Utils.findRequiredViewAsType(source, R.id.ly_deliver_remark, "field 'lyDeliverRemark'", LinearLayout.class);
    target.tvDeliverSent = Utils.findRequiredViewAsType(source, R.id.tv_deliver_sent, "field 'tvDeliverSent'", TextView.class);
    target.tvDeliverName = Utils.findRequiredViewAsType(source, R.id.tv_deliver_name, "field 'tvDeliverName'", TextView.class);
    target.tvDeliverAddr = Utils.findRequiredViewAsType(source, R.id.tv_deliver_addr, "field 'tvDeliverAddr'", TextView.class);
    target.ivDeliveryEditTime = Utils.findRequiredViewAsType(source, R.id.iv_delivery_edit_time, "field 'ivDeliveryEditTime'", ImageView.class);
    target.ivDeliveryEditAddr = Utils.findRequiredViewAsType(source, R.id.iv_delivery_edit_addr, "field 'ivDeliveryEditAddr'", ImageView.class);
    // The delivery, pay, gift and get sections are bound as AutoLinearLayout, so the layout must
    // declare those ids with that class or the type check fails.
    target.lyDeliver = Utils.findRequiredViewAsType(source, R.id.ly_deliver, "field 'lyDeliver'", AutoLinearLayout.class);
    // The goods list is typed as ListViewForScrollView, so the view under lv_goods must be of that
    // class.
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", ListViewForScrollView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.lyPay = Utils.findRequiredViewAsType(source, R.id.ly_pay, "field 'lyPay'", AutoLinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvPtotal = Utils.findRequiredViewAsType(source, R.id.tv_ptotal, "field 'tvPtotal'", TextView.class);
    target.tvGiftRemark = Utils.findRequiredViewAsType(source, R.id.tv_gift_remark, "field 'tvGiftRemark'", TextView.class);
    target.tvGiftNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_gift_name_title, "field 'tvGiftNameTitle'", TextView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvGiftTime = Utils.findRequiredViewAsType(source, R.id.tv_gift_time, "field 'tvGiftTime'", TextView.class);
    target.lyGift = Utils.findRequiredViewAsType(source, R.id.ly_gift, "field 'lyGift'", AutoLinearLayout.class);
    target.lyGet = Utils.findRequiredViewAsType(source, R.id.ly_get, "field 'lyGet'", AutoLinearLayout.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.lyBtn = Utils.findRequiredViewAsType(source, R.id.ly_btn, "field 'lyBtn'", AutoRelativeLayout.class);
    // The two divider lines are bound as plain View with findRequiredView, so any view type under
    // those ids is accepted.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
  }

  /**
   * Releases the row's views so the holder no longer references them.
   */
  @Override
  @CallSuper
  public void unbind() {
    BillListAdapter.ItemViewHolder target = this.target;
    // Calling unbind a second time fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so that when this method returns this object
    // holds nothing from the row.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to the constructor needs a
    // matching line in this list.
    target.tvId = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvDeliverCity = null;
    target.tvDeliverRemark = null;
    target.lyDeliverRemark = null;
    target.tvDeliverSent = null;
    target.tvDeliverName = null;
    target.tvDeliverAddr = null;
    target.ivDeliveryEditTime = null;
    target.ivDeliveryEditAddr = null;
    target.lyDeliver = null;
    target.lvGoods = null;
    target.tvPayTime = null;
    target.tvPayAmount = null;
    target.lyPay = null;
    target.tvCount = null;
    target.tvPtotal = null;
    target.tvGiftRemark = null;
    target.tvGiftNameTitle = null;
    target.tvGiftName = null;
    target.tvGiftTime = null;
    target.lyGift = null;
    target.lyGet = null;
    target.btn = null;
    target.lyBtn = null;
    target.lineTop = null;
    target.lineBottom = null;
  }
}
