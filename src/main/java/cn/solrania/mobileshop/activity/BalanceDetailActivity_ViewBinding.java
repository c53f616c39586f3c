/*
 * Fills BalanceDetailActivity's recyclerView and swipeRefresh from the inflated layout, and Utils
 * fails if either view is missing. unbind sets both to null again. After unbind, the activity's
 * request callbacks see a null swipeRefresh, which they check for. A second unbind throws.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class BalanceDetailActivity_ViewBinding implements Unbinder {
  private BalanceDetailActivity target;

  @UiThread
  public BalanceDetailActivity_ViewBinding(BalanceDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
