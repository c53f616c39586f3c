/*
 * Looks up each view the activity needs in the given source view by resource id, casts it and
 * stores it in the activity's matching field, and routes clicks on the button to the activity's
 * onViewClicked. unbind undoes the constructor: it nulls each field the constructor set, removes
 * the click listener and drops the target reference. The two must run in that order and only once
 * each, on the UI thread.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;

import com.zhy.autolayout.AutoLinearLayout;

public class GradevinGiftFriendsActivity_ViewBinding implements Unbinder {
  private GradevinGiftFriendsActivity target;

  /**
   * The button view is kept here as well as in the activity's field, because unbind clears that
   * field before it removes the click listener.
   */
  private View viewBtn;

  @UiThread
  public GradevinGiftFriendsActivity_ViewBinding(final GradevinGiftFriendsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_totalValue, "field 'tvTotalValue'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_productList, "field 'lv'", ListViewForScrollView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'sc'", ScrollView.class);
    target.lyGoods = Utils.findRequiredViewAsType(source, R.id.ly_goods, "field 'lyGoods'", AutoLinearLayout.class);
    target.tvRemarkMe = Utils.findRequiredViewAsType(source, R.id.tv_remark_me, "field 'tvRemarkMe'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.lyRemarkMe = Utils.findRequiredViewAsType(source, R.id.ly_remark_me, "field 'lyRemarkMe'", AutoLinearLayout.class);
    target.lyRemark = Utils.findRequiredViewAsType(source, R.id.ly_remark, "field 'lyRemark'", AutoLinearLayout.class);
    target.lyNotify = Utils.findRequiredViewAsType(source, R.id.ly_notify, "field 'lyNotify'", AutoLinearLayout.class);
    // The button needs both a field and a click handler, so it is found once and then cast, and
    // the description string mentions both.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    viewBtn = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so one quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etFocus = Utils.findRequiredViewAsType(source, R.id.et_focus, "field 'etFocus'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradevinGiftFriendsActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tvDesc1 = null;
    target.tvRemark = null;
    target.tvQuantity = null;
    target.tvTotalValue = null;
    target.lv = null;
    target.sc = null;
    target.lyGoods = null;
    target.tvRemarkMe = null;
    target.tvName = null;
    target.ivAvatar = null;
    target.lyRemarkMe = null;
    target.lyRemark = null;
    target.lyNotify = null;
    target.btn = null;
    target.etFocus = null;

    // The anonymous listener holds the activity, so removing it stops the button from keeping the
    // activity reachable.
    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
