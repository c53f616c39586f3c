/*
 * Connects an AddressListActivity to its inflated layout. The constructor looks up the required
 * ListView and the add button, and sends debounced button clicks to onViewClicked. unbind clears
 * both references and detaches the click listener. It can succeed only once; a second call throws
 * because target is already null.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View btnView;

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", ListView.class);
    // The button is kept in btnView so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAddress = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
