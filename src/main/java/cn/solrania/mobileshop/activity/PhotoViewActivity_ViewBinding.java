/*
 * Looks up the required ViewPager and stores it on the activity; unbind clears it once and throws
 * if called again.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  @UiThread
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target, View source) {
    this.target = target;

    // Fails if the layout lacks this id or if the view is not a ViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}
