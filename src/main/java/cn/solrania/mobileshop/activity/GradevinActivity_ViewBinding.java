/*
 * Connects seven clickable drawer views of the cabinet screen to a GradevinActivity instance. No
 * activity fields are assigned. Each view's click goes to the activity's onViewClicked(View),
 * which branches on the view id. The binding keeps its own references to those views so that
 * unbind() can detach every listener. unbind() may run only once.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class GradevinActivity_ViewBinding implements Unbinder {
  private GradevinActivity target;

  /**
   * These references exist only so unbind() can remove the listeners. The activity itself never
   * sees them.
   */
  private View gradevinCloseView;
  private View inboundView;
  private View deliverView;
  private View giftView;
  private View convertView;
  private View skinView;
  private View shareView;

  /**
   * Each lookup throws if the layout lacks the id, so every id listed in the activity's click
   * annotation must exist in its layout.
   */
  @UiThread
  public GradevinActivity_ViewBinding(GradevinActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ly_gradevin_close, "method 'onViewClicked'");
    gradevinCloseView = view;
    // Rapid repeated clicks are collapsed by the debouncing listener before reaching the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_inbound, "method 'onViewClicked'");
    inboundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_deliver, "method 'onViewClicked'");
    deliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_gift, "method 'onViewClicked'");
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_convert, "method 'onViewClicked'");
    convertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_skin, "method 'onViewClicked'");
    skinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_share, "method 'onViewClicked'");
    shareView = view;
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
    // The target is checked directly, without a local copy, because none of the activity's fields
    // need clearing here.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners hold the activity through the captured constructor parameter, so they are all
    // detached explicitly.
    gradevinCloseView.setOnClickListener(null);
    gradevinCloseView = null;
    inboundView.setOnClickListener(null);
    inboundView = null;
    deliverView.setOnClickListener(null);
    deliverView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    convertView.setOnClickListener(null);
    convertView = null;
    skinView.setOnClickListener(null);
    skinView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
