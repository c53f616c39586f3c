/*
 * Connects OrderFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the fragment's fields, and wires the five tab containers so a click calls
 * myOnclick. The container views are kept in fields so that unbind can detach their listeners
 * later. unbind undoes this work by clearing the fields and the listeners.
 */
package cn.solrania.mobileshop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ViewPagerForScroll;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind. unbind relies on this to detect a
   * second call.
   */
  private OrderFragment target;

  /**
   * Kept only so that unbind can remove the click listener; the fragment itself never reads it.
   */
  private View tabLayout1;

  private View tabLayout2;

  private View tabLayout3;

  private View tabLayout4;

  private View tabLayout5;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerForScroll.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tv1'", TextView.class);
    target.badge1 = Utils.findRequiredViewAsType(source, R.id.badge_tab1, "field 'badge1'", TextView.class);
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
    // The same local variable is reused for every tab container. Each one is copied into its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.ly_tab1, "method 'myOnclick'");
    tabLayout1 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap selects the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab2, "method 'myOnclick'");
    tabLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab3, "method 'myOnclick'");
    tabLayout3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab4, "method 'myOnclick'");
    tabLayout4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab5, "method 'myOnclick'");
    tabLayout5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call fails with the IllegalStateException instead of touching
   * fields that are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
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

    // Removing the listeners drops the anonymous callbacks, which hold a reference to the
    // fragment.
    tabLayout1.setOnClickListener(null);
    tabLayout1 = null;
    tabLayout2.setOnClickListener(null);
    tabLayout2 = null;
    tabLayout3.setOnClickListener(null);
    tabLayout3 = null;
    tabLayout4.setOnClickListener(null);
    tabLayout4 = null;
    tabLayout5.setOnClickListener(null);
    tabLayout5 = null;
  }
}
