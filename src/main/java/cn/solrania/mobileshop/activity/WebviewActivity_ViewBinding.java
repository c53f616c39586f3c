/*
 * Binds WebviewActivity's views from a layout root. The constructor looks up the progress bar, the
 * reload row and the WebView by id, fails if any is missing or of the wrong type, and wires the
 * reload row to onViewClicked through a debouncing listener. unbind clears those fields and that
 * listener.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View reloadView;

  @UiThread
  public WebviewActivity_ViewBinding(final WebviewActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ll_reloadUrl, "field 'llReloadUrl' and method 'onViewClicked'");
    target.llReloadUrl = Utils.castView(view, R.id.ll_reloadUrl, "field 'llReloadUrl'", LinearLayout.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.llReloadUrl = null;
    target.web = null;

    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
