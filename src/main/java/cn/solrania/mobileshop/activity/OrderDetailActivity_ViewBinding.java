/*
 * Connects the order-detail screen's views to fields of an OrderDetailActivity and routes taps on
 * the sender-contact area to its myOnclick. The constructor fills every listed field from the
 * source hierarchy, including a Baidu MapView, two buttons and the goods list. Construction stops
 * at the first id that is missing or of the wrong class. unbind nulls the same fields and removes
 * the single click listener. It may run only once per instance; the cleared target makes a second
 * call throw.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;

import com.baidu.mapapi.map.MapView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private OrderDetailActivity target;

  /**
   * Retained only so unbind can detach its listener; the activity gets no field for this view.
   */
  private View senderContactView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, so the layout
    // must contain every id below.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // Bound without a class check, so any View under this id is accepted; only View methods can be
    // relied on for lySender.
    target.lySender = Utils.findRequiredView(source, R.id.ly_sender, "field 'lySender'");
    target.tvSenderInfo = Utils.findRequiredViewAsType(source, R.id.tv_sender_info, "field 'tvSenderInfo'", TextView.class);
    // The field and id names differ here: tvSenderType comes from tv_sender_reserve_type and
    // tvSenderTime from tv_sender_reserve_time. Renaming either side means changing these lines.
    target.tvSenderType = Utils.findRequiredViewAsType(source, R.id.tv_sender_reserve_type, "field 'tvSenderType'", TextView.class);
    target.tvSenderTime = Utils.findRequiredViewAsType(source, R.id.tv_sender_reserve_time, "field 'tvSenderTime'", TextView.class);
    // Requires the Baidu map MapView under this id; any other view class with the same id makes
    // the class check throw.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    // Like lySender, bound as a plain View with no class check.
    target.lyTips = Utils.findRequiredView(source, R.id.ly_tips, "field 'lyTips'");
    // tvOrderId is read from the id tv_Id, which has a capital letter in the resource name.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_Id, "field 'tvOrderId'", TextView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    target.tvPtotal = Utils.findRequiredViewAsType(source, R.id.tv_ptotal, "field 'tvPtotal'", TextView.class);
    target.tvRebate = Utils.findRequiredViewAsType(source, R.id.tv_rebate, "field 'tvRebate'", TextView.class);
    target.lyRebate = Utils.findRequiredViewAsType(source, R.id.ly_rebate, "field 'lyRebate'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.lyAmount = Utils.findRequiredViewAsType(source, R.id.ly_amount, "field 'lyAmount'", LinearLayout.class);
    target.tvPaytime = Utils.findRequiredViewAsType(source, R.id.tv_paytime, "field 'tvPaytime'", TextView.class);
    target.lyPaytime = Utils.findRequiredViewAsType(source, R.id.ly_paytime, "field 'lyPaytime'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.lyRemark = Utils.findRequiredViewAsType(source, R.id.ly_remark, "field 'lyRemark'", LinearLayout.class);
    target.tvPaymode = Utils.findRequiredViewAsType(source, R.id.tv_paymode, "field 'tvPaymode'", TextView.class);
    target.lyPaymode = Utils.findRequiredViewAsType(source, R.id.ly_paymode, "field 'lyPaymode'", LinearLayout.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", ListViewForScrollView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The field named sc is filled from the scrollview id.
    target.sc = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'sc'", ScrollView.class);
    target.lyButton = Utils.findRequiredViewAsType(source, R.id.ly_button, "field 'lyButton'", LinearLayout.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    // This is the only click binding for the screen. The view is stored so unbind can remove its
    // listener, and the error text names the target method rather than a field.
    view = Utils.findRequiredView(source, R.id.ly_sender_contact, "method 'myOnclick'");
    senderContactView = view;
    // The debouncing listener ignores further taps until the main thread runs the re-enable posted
    // after each click. A double tap calls myOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw here instead of nulling
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvDesc1 = null;
    target.tvDesc2 = null;
    target.tvTips = null;
    target.lySender = null;
    target.tvSenderInfo = null;
    target.tvSenderType = null;
    target.tvSenderTime = null;
    target.bmapView = null;
    target.lyTips = null;
    target.tvOrderId = null;
    target.tvCreate = null;
    target.tvDelivery = null;
    target.tvPtotal = null;
    target.tvRebate = null;
    target.lyRebate = null;
    target.tvAmount = null;
    target.lyAmount = null;
    target.tvPaytime = null;
    target.lyPaytime = null;
    target.tvRemark = null;
    target.lyRemark = null;
    target.tvPaymode = null;
    target.lyPaymode = null;
    target.tvReceiver = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.lvGoods = null;
    target.tvCount = null;
    target.tvTotal = null;
    target.sc = null;
    target.lyButton = null;
    target.btnLeft = null;
    target.btnRight = null;

    // The listener captured the final target, so removing it drops the view's reference to the
    // activity.
    senderContactView.setOnClickListener(null);
    senderContactView = null;
  }
}
