/*
 * Binds a SkinActivity's grid, scroll view and button from source and routes button clicks to the
 * no-argument onViewClicked. unbind clears those fields and the listener and may run only once.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.GridviewForScrollView;

public class SkinActivity_ViewBinding implements Unbinder {
  private SkinActivity target;

  private View viewBtn;

  @UiThread
  public SkinActivity_ViewBinding(final SkinActivity target, View source) {
    this.target = target;

    View view;
    target.gvSkin = Utils.findRequiredViewAsType(source, R.id.gv_skin, "field 'gvSkin'", GridviewForScrollView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // The button is both a field and a click target. It is looked up once as a plain View, and
    // castView checks that it is a Button before storing it.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the three fields drops the activity's references to its views before the button's
    // listener is detached.
    target.gvSkin = null;
    target.scrollview = null;
    target.btn = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
