/*
 * Connects PersonalNameActivity's et and btn fields to the layout, and makes both forward clicks
 * to onViewClicked through debouncing listeners. unbind clears the fields and listeners once, and
 * throws if called again.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class PersonalNameActivity_ViewBinding implements Unbinder {
  private PersonalNameActivity target;

  private View viewEt;

  private View viewBtn;

  @UiThread
  public PersonalNameActivity_ViewBinding(final PersonalNameActivity target, View source) {
    this.target = target;

    View view;
    // The text field is both a field and a click source, so its view is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.et, "field 'et' and method 'onViewClicked'");
    target.et = Utils.castView(view, R.id.et, "field 'et'", EditText.class);
    viewEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    viewBtn = view;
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
    PersonalNameActivity target = this.target;
    // Guards against a second unbind after the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.btn = null;

    viewEt.setOnClickListener(null);
    viewEt = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
