/*
 * Binds the catalog label text and its container in a GradevinCatalogAdapter.ViewHolder to views
 * from the inflated tag view, and sets both back to null on unbind. ViewHolder's constructor runs
 * this through ButterKnife.bind.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import com.zhy.autolayout.AutoLinearLayout;

public class GradevinCatalogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GradevinCatalogAdapter.ViewHolder target;

  @UiThread
  public GradevinCatalogAdapter$ViewHolder_ViewBinding(GradevinCatalogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCatalog = Utils.findRequiredViewAsType(source, R.id.tv_catalog, "field 'tvCatalog'", TextView.class);
    target.lyCatalog = Utils.findRequiredViewAsType(source, R.id.ly_catalog, "field 'lyCatalog'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradevinCatalogAdapter.ViewHolder target = this.target;
    // The first unbind drops the target, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCatalog = null;
    target.lyCatalog = null;
  }
}
