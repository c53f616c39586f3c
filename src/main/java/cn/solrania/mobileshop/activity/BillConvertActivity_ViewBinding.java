/*
 * Fills BillConvertActivity's recyclerView and swipeRefresh from the inflated layout, and Utils
 * fails if either view is missing. unbind sets both to null again, which is why the activity's
 * callbacks check swipeRefresh for null. Calling unbind a second time throws, because target was
 * cleared by the first call.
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

public class BillConvertActivity_ViewBinding implements Unbinder {
  private BillConvertActivity target;

  @UiThread
  public BillConvertActivity_ViewBinding(BillConvertActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillConvertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
