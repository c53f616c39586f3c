/*
 * Butter Knife view binding for one row holder of the goods adapter. The constructor looks up each
 * row view inside the inflated item view and stores it in the holder's fields, and unbind clears
 * them again. It runs only when a row view is first inflated, so later rebinds reuse the stored
 * views, and unbind may be called once per instance.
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

import com.zhy.autolayout.AutoLinearLayout;

public class GradevinGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private GradevinGoodsAdapter.ViewHolder target;

  @UiThread
  public GradevinGoodsAdapter$ViewHolder_ViewBinding(GradevinGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the row
    // layout or the view has a different type, so layout changes must keep these ids and types.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTotalValueType = Utils.findRequiredViewAsType(source, R.id.tv_totalValue_type, "field 'tvTotalValueType'", TextView.class);
    target.tvValuePrice = Utils.findRequiredViewAsType(source, R.id.tv_valuePrice, "field 'tvValuePrice'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvConvert = Utils.findRequiredViewAsType(source, R.id.tv_convert, "field 'tvConvert'", TextView.class);
    target.tvConvertRebate = Utils.findRequiredViewAsType(source, R.id.tv_convert_rebate, "field 'tvConvertRebate'", TextView.class);
    target.lyConvert = Utils.findRequiredViewAsType(source, R.id.ly_convert, "field 'lyConvert'", AutoLinearLayout.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // lySub, lyAdd and line are stored as plain View, so no type is checked for them.
    target.lySub = Utils.findRequiredView(source, R.id.ly_sub, "field 'lySub'");
    target.ivSub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'ivSub'", ImageView.class);
    target.lyAdd = Utils.findRequiredView(source, R.id.ly_add, "field 'lyAdd'");
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GradevinGoodsAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvName = null;
    target.tvTotalValueType = null;
    target.tvValuePrice = null;
    target.tvQuantity = null;
    target.tvConvert = null;
    target.tvConvertRebate = null;
    target.lyConvert = null;
    target.tvOperation = null;
    target.tvCount = null;
    target.lySub = null;
    target.ivSub = null;
    target.lyAdd = null;
    target.ivAdd = null;
    target.line = null;
  }
}
