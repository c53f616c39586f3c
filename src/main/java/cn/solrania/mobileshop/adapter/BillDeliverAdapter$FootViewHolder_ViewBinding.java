/*
 * Wires a FootViewHolder's two footer panels to their views by id and later releases them. The
 * constructor must run on the UI thread; unbind may run only once, and overriding versions must
 * call it.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class BillDeliverAdapter$FootViewHolder_ViewBinding<T extends BillDeliverAdapter.FootViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BillDeliverAdapter$FootViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loadFooter_loading, "field 'll_loading'", LinearLayout.class);
    target.ll_noMore = Utils.findRequiredViewAsType(source, R.id.ll_loadFooter_noMore, "field 'll_noMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_loading = null;
    target.ll_noMore = null;
  }
}
