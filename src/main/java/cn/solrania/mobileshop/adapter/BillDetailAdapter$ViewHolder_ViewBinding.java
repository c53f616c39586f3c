/*
 * Looks up each view of a BillDetailAdapter.ViewHolder row by id and assigns it to the matching
 * field, then clears those fields on unbind. The constructor runs on the UI thread and expects
 * source to contain every id. unbind works once, and overriding versions must call it.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class BillDetailAdapter$ViewHolder_ViewBinding<T extends BillDetailAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the ViewHolder until unbind; null afterward marks the binding as released.
   */
  protected T target;

  @UiThread
  public BillDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here, and the quoted text names the field in
    // the error.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_billDetail_productName, "field 'tvProductName'", TextView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_billDetail_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvLeftInfo = Utils.findRequiredViewAsType(source, R.id.tv_billDetail_left_info, "field 'tvLeftInfo'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_billDetail_right_title, "field 'tvRightTitle'", TextView.class);
    target.tvRightInfo = Utils.findRequiredViewAsType(source, R.id.tv_billDetail_right_info, "field 'tvRightInfo'", TextView.class);
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_billDetail_productNum, "field 'tvProductNum'", TextView.class);
    // The image field expects an ImageView and llBottom a LinearLayout, so the layout must use
    // compatible classes for those ids.
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_billDetail_productImg, "field 'ivProductImg'", ImageView.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_billDetail_bottom_title, "field 'tvBottomTitle'", TextView.class);
    target.tvBottomInfo = Utils.findRequiredViewAsType(source, R.id.tv_billDetail_bottom_info, "field 'tvBottomInfo'", TextView.class);
    target.tvBottomExtra = Utils.findRequiredViewAsType(source, R.id.tv_billDetail_bottom_extra, "field 'tvBottomExtra'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_billDetails_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws IllegalStateException because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so the two lists must stay in step when
    // a view is added or removed.
    target.tvProductName = null;
    target.tvLeftTitle = null;
    target.tvLeftInfo = null;
    target.tvRightTitle = null;
    target.tvRightInfo = null;
    target.tvProductNum = null;
    target.ivProductImg = null;
    target.tvBottomTitle = null;
    target.tvBottomInfo = null;
    target.tvBottomExtra = null;
    target.llBottom = null;
  }
}
