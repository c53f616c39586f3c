/*
 * Fills the nine view fields of a bill row holder from its inflated row layout and empties them
 * again on unbind. Each field is found by resource id and checked against its widget class, so a
 * missing id or a wrong widget type fails while the holder is being built. The holder is kept in
 * target so that unbind can reach it later; after unbind both the fields and target are null, and
 * a further unbind call throws.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;

public class BillGradevinAdapter$ItemViewHolder_ViewBinding<T extends BillGradevinAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BillGradevinAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvGradevinId = Utils.findRequiredViewAsType(source, R.id.tv_gradevinItem_gradevinId, "field 'tvGradevinId'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_gradevinItem_createDate, "field 'tvCreateDate'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_gradevinItem_city, "field 'tvCity'", TextView.class);
    // The product list is checked against the custom ListViewForScrollView class, not plain
    // ListView.
    target.lvProductList = Utils.findRequiredViewAsType(source, R.id.lv_gradevinItem_productList, "field 'lvProductList'", ListViewForScrollView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_gradevinItem_quantity, "field 'tvQuantity'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_gradevinItem_totalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_gradevinItem_totalValue, "field 'tvTotalValue'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_gradevinItem_payAmount, "field 'tvPayAmount'", TextView.class);
    target.tvPayDate = Utils.findRequiredViewAsType(source, R.id.tv_gradevinItem_payDate, "field 'tvPayDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGradevinId = null;
    target.tvCreateDate = null;
    target.tvCity = null;
    target.lvProductList = null;
    target.tvQuantity = null;
    target.tvTotalAmount = null;
    target.tvTotalValue = null;
    target.tvPayAmount = null;
    target.tvPayDate = null;

    // Cleared last, so the null check above catches any later call.
    this.target = null;
  }
}
