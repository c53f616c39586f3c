/*
 * Connects the cart row views to the CartAdapter.ViewHolder fields and clears them again.
 * ButterKnife.bind in the holder constructor leads here, so the fields are filled before the
 * holder's constructor attaches its click listener to lyCart. unbind may run once; the target
 * reference shared with the constructor marks whether it has run.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import com.zhy.autolayout.AutoRelativeLayout;

public class CartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CartAdapter.ViewHolder target;

  @UiThread
  public CartAdapter$ViewHolder_ViewBinding(CartAdapter.ViewHolder target, View source) {
    this.target = target;

    // lyCart and line accept any View. The other fields must match the stated class, or
    // IllegalStateException names the field.
    target.lyCart = Utils.findRequiredView(source, R.id.ly_cart, "field 'lyCart'");
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ivSub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'ivSub'", ImageView.class);
    // The minus and plus tap areas are bound as AutoRelativeLayout, matching the types declared in
    // the holder.
    target.lySub = Utils.findRequiredViewAsType(source, R.id.ly_sub, "field 'lySub'", AutoRelativeLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.lyAdd = Utils.findRequiredViewAsType(source, R.id.ly_add, "field 'lyAdd'", AutoRelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.ViewHolder target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyCart = null;
    target.ivCheck = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvActivity = null;
    target.tvAmount = null;
    target.ivSub = null;
    target.lySub = null;
    target.tvCount = null;
    target.ivAdd = null;
    target.lyAdd = null;
    target.line = null;
  }
}
