/*
 * Binds the four views of a SkinAdapter row holder to children of an inflated row, and clears them
 * again. The constructor fills the holder's fields by resource id. unbind may run only once, and
 * afterwards the holder's fields are null again.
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

public class SkinAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SkinAdapter.ViewHolder target;

  @UiThread
  public SkinAdapter$ViewHolder_ViewBinding(SkinAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails when its id is absent from the source view, so the row layout
    // must contain all four ids.
    target.lySkin = Utils.findRequiredView(source, R.id.ly_skin, "field 'lySkin'");
    target.ivSkin = Utils.findRequiredViewAsType(source, R.id.iv_skin, "field 'ivSkin'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lySkin = null;
    target.ivSkin = null;
    target.tvName = null;
    target.ivCheck = null;
  }
}
