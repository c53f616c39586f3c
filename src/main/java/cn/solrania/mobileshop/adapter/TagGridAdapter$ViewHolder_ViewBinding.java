/*
 * Binds the single label TextView of a TagGridAdapter row holder by resource id, and sets it back
 * to null on unbind.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class TagGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TagGridAdapter.ViewHolder target;

  @UiThread
  public TagGridAdapter$ViewHolder_ViewBinding(TagGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagGridAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
