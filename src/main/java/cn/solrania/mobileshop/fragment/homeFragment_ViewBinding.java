/*
 * Binds the fragment's header, toolbar, progress bar and web view to fields of a homeFragment
 * target, and sends clicks on three of those views to the target's single onViewClicked(View)
 * handler. The constructor runs once, with source as the root view that holds every listed id.
 * unbind then clears the same fields and detaches the listeners, and may be called only once for
 * each binding.
 */
package cn.solrania.mobileshop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import com.dralanex.kdlibrary.View.NestedScrollWebView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class homeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that the binding is already cleared.
   */
  private homeFragment target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View viewLyAddr;

  private View viewIvSearch;

  private View viewLySearch;

  @UiThread
  public homeFragment_ViewBinding(final homeFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from source; the quoted description names the
    // field in that message.
    target.statusView = Utils.findRequiredView(source, R.id.view_title_statu_bg, "field 'statusView'");
    target.lyTitle = Utils.findRequiredViewAsType(source, R.id.ly_title, "field 'lyTitle'", AutoRelativeLayout.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Looked up once as a plain View so the same reference can be cast into the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.ly_addr, "field 'lyAddr' and method 'onViewClicked'");
    target.lyAddr = Utils.castView(view, R.id.ly_addr, "field 'lyAddr'", AutoLinearLayout.class);
    viewLyAddr = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind detaches
    // it. All three clickable views share onViewClicked, which has to tell them apart by the view
    // it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_search, "field 'lySearch' and method 'onViewClicked'");
    target.lySearch = Utils.castView(view, R.id.ly_search, "field 'lySearch'", AutoRelativeLayout.class);
    viewLySearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.lyToolbar = Utils.findRequiredViewAsType(source, R.id.ly_toolbar, "field 'lyToolbar'", AutoLinearLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", NestedScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    homeFragment target = this.target;
    // The line after this check clears target, so a second unbind reaches this point with null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.lyTitle = null;
    target.tvAddr = null;
    target.tvDesc = null;
    target.lyAddr = null;
    target.ivSearch = null;
    target.lySearch = null;
    target.progressBar = null;
    target.lyToolbar = null;
    target.appBar = null;
    target.space = null;
    target.web = null;

    // Removing the listeners drops the anonymous classes that hold target, so the view tree no
    // longer references the fragment.
    viewLyAddr.setOnClickListener(null);
    viewLyAddr = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewLySearch.setOnClickListener(null);
    viewLySearch = null;
  }
}
