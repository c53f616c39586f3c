/*
 * Looks up the twelve views of one shelf cell by id, stores them in the fields of a
 * GradevinAdapter.LayoutViewHolder, and sets them all back to null on unbind. The LayoutViewHolder
 * constructor runs this through ButterKnife.bind. GradevinAdapter.bindProductCell builds a new
 * holder for each cell on every bind, so each bind also creates a new binding.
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

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class GradevinAdapter$LayoutViewHolder_ViewBinding implements Unbinder {
  private GradevinAdapter.LayoutViewHolder target;

  @UiThread
  public GradevinAdapter$LayoutViewHolder_ViewBinding(GradevinAdapter.LayoutViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is not found in the cell
    // layout.
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.lyCity = Utils.findRequiredViewAsType(source, R.id.ly_city, "field 'lyCity'", AutoFrameLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.lyPrice = Utils.findRequiredViewAsType(source, R.id.ly_price, "field 'lyPrice'", AutoFrameLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.lyProduct = Utils.findRequiredViewAsType(source, R.id.ly_product, "field 'lyProduct'", AutoRelativeLayout.class);
    // lyWine is typed as a plain View, so it is fetched without a class argument.
    target.lyWine = Utils.findRequiredView(source, R.id.ly_wine, "field 'lyWine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GradevinAdapter.LayoutViewHolder target = this.target;
    // Unbinding twice throws; the target is released before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdd = null;
    target.ivCity = null;
    target.tvCity = null;
    target.lyCity = null;
    target.ivCheck = null;
    target.ivPic = null;
    target.ivPrice = null;
    target.tvPrice = null;
    target.lyPrice = null;
    target.tvCount = null;
    target.lyProduct = null;
    target.lyWine = null;
  }
}
