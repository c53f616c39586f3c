/*
 * Finds the order-list screen's pager, tab titles, badges and indicator lines and stores them into
 * an OrderListActivity. It also makes the five tab containers call that activity's myOnclick. The
 * tab containers themselves are kept in this object's fields so unbind can detach their listeners.
 * unbind nulls every bound field and clears the listeners; a second call throws because the target
 * is already gone.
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

public class OrderListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private OrderListActivity target;

  /**
   * The five tab container fields exist only so unbind can remove their click listeners.
   */
  private View tab1View;

  private View tab2View;

  private View tab3View;

  private View tab4View;

  private View tab5View;

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another class, so construction
    // fails on the first absent id.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerForScroll.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tv1'", TextView.class);
    target.badge1 = Utils.findRequiredViewAsType(source, R.id.badge_tab1, "field 'badge1'", TextView.class);
    // Indicator lines are bound with no class check, matching the plain View type of line1 to
    // line5.
    target.line1 = Utils.findRequiredView(source, R.id.line_tab1, "field 'line1'");
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tv2'", TextView.class);
    target.badge2 = Utils.findRequiredViewAsType(source, R.id.badge_tab2, "field 'badge2'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_tab2, "field 'line2'");
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tv3'", TextView.class);
    target.badge3 = Utils.findRequiredViewAsType(source, R.id.badge_tab3, "field 'badge3'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line_tab3, "field 'line3'");
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_tab4, "field 'tv4'", TextView.class);
    target.badge4 = Utils.findRequiredViewAsType(source, R.id.badge_tab4, "field 'badge4'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line_tab4, "field 'line4'");
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_tab5, "field 'tv5'", TextView.class);
    target.badge5 = Utils.findRequiredViewAsType(source, R.id.badge_tab5, "field 'badge5'", TextView.class);
    target.line5 = Utils.findRequiredView(source, R.id.line_tab5, "field 'line5'");
    // All five containers send taps to the same myOnclick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ly_tab1, "method 'myOnclick'");
    tab1View = view;
    // The debouncing listener ignores further taps until the main thread runs the re-enable posted
    // after each click, so a double tap selects the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab2, "method 'myOnclick'");
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab3, "method 'myOnclick'");
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab4, "method 'myOnclick'");
    tab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab5, "method 'myOnclick'");
    tab5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind throw before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tv1 = null;
    target.badge1 = null;
    target.line1 = null;
    target.tv2 = null;
    target.badge2 = null;
    target.line2 = null;
    target.tv3 = null;
    target.badge3 = null;
    target.line3 = null;
    target.tv4 = null;
    target.badge4 = null;
    target.line4 = null;
    target.tv5 = null;
    target.badge5 = null;
    target.line5 = null;

    // Each listener captured the final target, so removing it drops the tab view's reference to
    // the activity.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
    tab4View.setOnClickListener(null);
    tab4View = null;
    tab5View.setOnClickListener(null);
    tab5View = null;
  }
}
