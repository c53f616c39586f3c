/*
 * Wires a BillGiftActivity to its layout by finding each required view by ID and writing it into
 * the activity's fields. Clicks on both tab header layouts are sent to onViewClicked. unbind
 * clears those fields and listeners and throws if called again.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ViewPagerForScroll;

public class BillGiftActivity_ViewBinding implements Unbinder {
  private BillGiftActivity target;

  /**
   * These header views are held so their listeners can be removed in unbind after the activity's
   * fields are nulled.
   */
  private View tab1Layout;
  private View tab2Layout;

  @UiThread
  public BillGiftActivity_ViewBinding(BillGiftActivity target, View source) {
    this.target = target;

    // A missing ID makes findRequiredViewAsType throw with the field name; a view of the wrong
    // class also fails here.
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.lineTab1 = Utils.findRequiredView(source, R.id.line_tab1, "field 'lineTab1'");
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.lineTab2 = Utils.findRequiredView(source, R.id.line_tab2, "field 'lineTab2'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerForScroll.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ly_tab1, "method 'onViewClicked'");
    tab1Layout = view;
    // The debouncing listener drops a second click that comes before the first has been handled,
    // so double taps do not select twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab2, "method 'onViewClicked'");
    tab2Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillGiftActivity target = this.target;
    // Nulling target before the fields makes a repeated unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTab1 = null;
    target.lineTab1 = null;
    target.tvTab2 = null;
    target.lineTab2 = null;
    target.viewpager = null;

    tab1Layout.setOnClickListener(null);
    tab1Layout = null;
    tab2Layout.setOnClickListener(null);
    tab2Layout = null;
  }
}
