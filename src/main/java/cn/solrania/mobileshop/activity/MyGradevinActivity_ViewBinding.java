/*
 * Binds the four bill rows of MyGradevinActivity. The constructor finds each required view in
 * source, casts it to LinearLayout into the activity's field, and keeps its own reference to it.
 * It then installs a debouncing click listener that forwards to onBtnclick. unbind reverses this:
 * it clears the activity fields, detaches each listener, and drops its own references and finally
 * the target. The constructor must run on the UI thread, and unbind can succeed only once.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class MyGradevinActivity_ViewBinding<T extends MyGradevinActivity> implements Unbinder {
  protected T target;

  /**
   * These references let unbind detach the listeners even after the activity's fields have been
   * set to null.
   */
  private View viewBillGradevin;

  private View viewBillDeliver;

  private View viewBillGift;

  private View viewBillConvert;

  @UiThread
  public MyGradevinActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the message names both the field
    // and the click method tied to that view.
    view = Utils.findRequiredView(source, R.id.ll_bill_gradevin, "field 'llBillGradevin' and method 'onBtnclick'");
    target.llBillGradevin = Utils.castView(view, R.id.ll_bill_gradevin, "field 'llBillGradevin'", LinearLayout.class);
    viewBillGradevin = view;
    // DebouncingOnClickListener passes a click to doClick and ignores further clicks until it
    // re-enables itself, so a quick double tap does not start the same bill screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill_deliver, "field 'llBillDeliver' and method 'onBtnclick'");
    target.llBillDeliver = Utils.castView(view, R.id.ll_bill_deliver, "field 'llBillDeliver'", LinearLayout.class);
    viewBillDeliver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill_gift, "field 'llBillGift' and method 'onBtnclick'");
    target.llBillGift = Utils.castView(view, R.id.ll_bill_gift, "field 'llBillGift'", LinearLayout.class);
    viewBillGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill_convert, "field 'llBillConvert' and method 'onBtnclick'");
    target.llBillConvert = Utils.castView(view, R.id.ll_bill_convert, "field 'llBillConvert'", LinearLayout.class);
    viewBillConvert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBillGradevin = null;
    target.llBillDeliver = null;
    target.llBillGift = null;
    target.llBillConvert = null;

    // Listeners are removed before the stored views are dropped, because each listener holds the
    // activity as target and would otherwise keep it reachable from its view.
    viewBillGradevin.setOnClickListener(null);
    viewBillGradevin = null;
    viewBillDeliver.setOnClickListener(null);
    viewBillDeliver = null;
    viewBillGift.setOnClickListener(null);
    viewBillGift = null;
    viewBillConvert.setOnClickListener(null);
    viewBillConvert = null;

    this.target = null;
  }
}
