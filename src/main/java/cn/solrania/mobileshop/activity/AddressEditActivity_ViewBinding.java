/*
 * Connects the activity's annotated views and click handler to a layout root, and undoes that
 * again. The constructor looks up each required view by id, assigns it to the activity's fields,
 * and routes clicks on four views to myOnclick through debouncing listeners, keeping those views
 * for unbind. unbind nulls the target first and then clears every field and listener.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  private View viewTime;

  private View viewBtn;

  private View viewClear;

  private View viewMapAddress;

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvMapAddress = Utils.findRequiredViewAsType(source, R.id.tv_mapAddress, "field 'tvMapAddress'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // The time row is both a field and a click target, so the view is found once, cast into
    // lyTime, and stored so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'lyTime' and method 'myOnclick'");
    target.lyTime = Utils.castView(view, R.id.rl_time, "field 'lyTime'", RelativeLayout.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'myOnclick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_address_clear, "field 'lyClear' and method 'myOnclick'");
    target.lyClear = Utils.castView(view, R.id.ly_address_clear, "field 'lyClear'", LinearLayout.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // The map row only receives clicks and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.rl_mapAddress, "method 'myOnclick'");
    viewMapAddress = view;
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
    AddressEditActivity target = this.target;
    // A second call throws because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvMapAddress = null;
    target.etAddress = null;
    target.lyTime = null;
    target.tvTime = null;
    target.btn = null;
    target.lyClear = null;

    // Detaching the listeners drops their references to the activity held by the anonymous
    // callbacks.
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewMapAddress.setOnClickListener(null);
    viewMapAddress = null;
  }
}
