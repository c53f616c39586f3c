/*
 * Connects the feedback screen's layout to a FeedbackActivity instance. The constructor finds the
 * phone row and input, the content field, the counter, the picture grid and the submit button. It
 * sends submit clicks to the activity's no-argument onViewClicked(). unbind() clears those fields
 * and the listener, and it fails if called twice.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.GridviewForScrollView;

import com.zhy.autolayout.AutoLinearLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View btnView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    // Each required lookup throws if the id is missing or the view has the wrong type.
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.lyPhone = Utils.findRequiredViewAsType(source, R.id.ly_phone, "field 'lyPhone'", AutoLinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridviewForScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn, "field 'btnButton' and method 'onViewClicked'");
    target.btnButton = Utils.castView(view, R.id.btn, "field 'btnButton'", Button.class);
    btnView = view;
    // The listener captures the constructor's target parameter, so unbind() has to detach it
    // explicitly to release the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held locally because the field is nulled before the activity's view fields are cleared
    // through it.
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.lyPhone = null;
    target.etContent = null;
    target.tvCount = null;
    target.gv = null;
    target.btnButton = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
