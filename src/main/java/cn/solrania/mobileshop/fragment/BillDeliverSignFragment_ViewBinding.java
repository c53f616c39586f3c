/*
 * Attaches the sign tab's RecyclerView and SwipeRefreshLayout to the fragment's fields by id, and
 * detaches them on unbind.
 */
package cn.solrania.mobileshop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class BillDeliverSignFragment_ViewBinding<T extends BillDeliverSignFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BillDeliverSignFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a wrong view class fails at binding,
    // with the field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_billDeliver_sign, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_billDeliver_sign, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
