/*
 * Binds the two footer layouts of a gift-bill footer holder to the views found in its inflated
 * layout, and clears them on unbind. The constructor looks each view up by id and checks its type,
 * and unbind nulls both fields and the stored holder, so a second unbind call throws.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class BillGiftAdapter$FootViewHolder_ViewBinding<T extends BillGiftAdapter.FootViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BillGiftAdapter$FootViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loadFooter_loading, "field 'll_loading'", LinearLayout.class);
    target.ll_noMore = Utils.findRequiredViewAsType(source, R.id.ll_loadFooter_noMore, "field 'll_noMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once, so a repeat call fails at once instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_loading = null;
    target.ll_noMore = null;

    this.target = null;
  }
}
