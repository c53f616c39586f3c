/*
 * Looks up the countdown view and background image of a BootActivity by id and clears both on
 * unbind. A lookup throws if an id is missing or has a different type, and a second unbind throws
 * IllegalStateException.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import com.dralanex.kdlibrary.View.CountDownProgressView;

public class BootActivity_ViewBinding<T extends BootActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BootActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", CountDownProgressView.class);
    target.bootImage = Utils.findRequiredViewAsType(source, R.id.boot_image, "field 'bootImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.skip = null;
    target.bootImage = null;

    this.target = null;
  }
}
