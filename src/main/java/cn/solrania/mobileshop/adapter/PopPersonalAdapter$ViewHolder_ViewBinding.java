/*
 * Binds a PopPersonalAdapter.ViewHolder to the row view passed as source by filling its layout and
 * tag fields, and clears them again in unbind; the holder's constructor reaches it through
 * ButterKnife.bind.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class PopPersonalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopPersonalAdapter.ViewHolder target;

  @UiThread
  public PopPersonalAdapter$ViewHolder_ViewBinding(PopPersonalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so binding fails at once if the row lacks the id or holds another
    // view class.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopPersonalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of repeating silently.
    this.target = null;

    target.layout = null;
    target.tag = null;
  }
}
