/*
 * Connects a ScoreActivity to its inflated layout. The constructor looks up each required view in
 * source, stores it in the activity's fields, and wires the four clickable rows to
 * ScoreActivity.onViewClicked. unbind reverses this: it nulls the activity's fields, detaches the
 * listeners, and can run only once per binding. The constructor must run on the UI thread after
 * the layout exists, because each lookup requires its id to be present in source.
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

public class ScoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ScoreActivity target;

  /**
   * The clickable rows are kept only so that unbind can remove their listeners later.
   */
  private View viewScoreStore;

  private View viewTab1;

  private View viewTab2;

  private View viewTab3;

  @UiThread
  public ScoreActivity_ViewBinding(final ScoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup names the field it feeds, so a missing view is reported by that field name;
    // findRequiredViewAsType also checks the view's class.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    // The underline views are only shown or hidden, so they are looked up as plain View with no
    // type check.
    target.lineTab1 = Utils.findRequiredView(source, R.id.line_tab1, "field 'lineTab1'");
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.lineTab2 = Utils.findRequiredView(source, R.id.line_tab2, "field 'lineTab2'");
    target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    target.lineTab3 = Utils.findRequiredView(source, R.id.line_tab3, "field 'lineTab3'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerForScroll.class);
    // One local view variable is reused for every clickable row; its value is copied into the
    // matching field before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.ly_score_store, "method 'onViewClicked'");
    viewScoreStore = view;
    // DebouncingOnClickListener filters repeat taps that follow a handled one too quickly, then
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab1, "method 'onViewClicked'");
    viewTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab2, "method 'onViewClicked'");
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab3, "method 'onViewClicked'");
    viewTab3 = view;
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
    ScoreActivity target = this.target;
    // A cleared target means unbind has already run; a second call throws IllegalStateException
    // instead of failing on rows that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.tvScore = null;
    target.tvTotal = null;
    target.tvExchange = null;
    target.tvTab1 = null;
    target.lineTab1 = null;
    target.tvTab2 = null;
    target.lineTab2 = null;
    target.tvTab3 = null;
    target.lineTab3 = null;
    target.viewpager = null;

    // Each listener is removed before its row reference is dropped, so the row no longer holds an
    // anonymous listener that captures target.
    viewScoreStore.setOnClickListener(null);
    viewScoreStore = null;
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewTab3.setOnClickListener(null);
    viewTab3 = null;
  }
}
