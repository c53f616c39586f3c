/*
 * Binds the six views of a wine grid cell to the matching ViewHolder fields and clears them again.
 * The constructor looks each view up by id under source and casts it; unbind nulls the same fields
 * and drops the target, so it can succeed once per binding.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class WineGridAdapter$ViewHolder_ViewBinding<T extends WineGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WineGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class fails here, and
    // the quoted field name appears in that error.
    target.txtAddressCorner = Utils.findRequiredViewAsType(source, R.id.txt_address_corner, "field 'txtAddressCorner'", TextView.class);
    target.llAddressConner = Utils.findRequiredViewAsType(source, R.id.ll_address_Conner, "field 'llAddressConner'", LinearLayout.class);
    target.ivPrioductImg = Utils.findRequiredViewAsType(source, R.id.iv_prioduct_img, "field 'ivPrioductImg'", ImageView.class);
    target.txtProductPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txtProductPrice'", TextView.class);
    target.rlItemContent = Utils.findRequiredViewAsType(source, R.id.rl_item_content, "field 'rlItemContent'", RelativeLayout.class);
    target.cbChoose = Utils.findRequiredViewAsType(source, R.id.iv_cb_choose, "field 'cbChoose'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtAddressCorner = null;
    target.llAddressConner = null;
    target.ivPrioductImg = null;
    target.txtProductPrice = null;
    target.rlItemContent = null;
    target.cbChoose = null;

    this.target = null;
  }
}
