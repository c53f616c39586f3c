/*
 * Binds the category text and check image of a popup list row holder to views in its layout, and
 * clears them on unbind. Lookups are by id with a type check; unbind nulls both fields and the
 * stored holder, so a second call throws.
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

public class MyPopWindowAdapter$ViewHolder_ViewBinding<T extends MyPopWindowAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyPopWindowAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtItemCategory = Utils.findRequiredViewAsType(source, R.id.txt_item_category, "field 'txtItemCategory'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtItemCategory = null;
    target.ivCheck = null;

    // Cleared last so a later unbind is caught by the check above.
    this.target = null;
  }
}
