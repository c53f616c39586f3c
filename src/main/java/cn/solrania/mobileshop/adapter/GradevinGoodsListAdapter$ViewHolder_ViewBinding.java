/*
 * Butter Knife binding for the product-list row holder. The constructor finds the picture, name,
 * count and two price views in the row and stores them on the holder. unbind clears them and
 * throws if it is called a second time.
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

public class GradevinGoodsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GradevinGoodsListAdapter.ViewHolder target;

  @UiThread
  public GradevinGoodsListAdapter$ViewHolder_ViewBinding(GradevinGoodsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the row layout or the
    // view is not of the given type.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'tvPrice2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradevinGoodsListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvName = null;
    target.tvCount = null;
    target.tvPrice = null;
    target.tvPrice2 = null;
  }
}
