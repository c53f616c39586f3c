/*
 * Connects CartFragment to its inflated layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the fragment. The select-all row and the checkout
 * text also get debounced click listeners that forward to onViewClicked. unbind reverses this
 * once: it clears the fields and removes both listeners.
 */
package cn.solrania.mobileshop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;

import com.zhy.autolayout.AutoLinearLayout;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * Kept so that unbind can remove the listener from this view after the fragment's own field has
   * been cleared.
   */
  private View lyCheckView;

  private View tvOperView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    // A view that is missing or has the wrong type makes the lookup throw, naming the field in the
    // message.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListViewForScrollView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'sc'", ScrollView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_check, "field 'lyCheck' and method 'onViewClicked'");
    target.lyCheck = Utils.castView(view, R.id.ly_check, "field 'lyCheck'", AutoLinearLayout.class);
    lyCheckView = view;
    // The debounced listener sends only the first of several fast taps to onViewClicked, which
    // tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_oper, "field 'tvOper' and method 'onViewClicked'");
    target.tvOper = Utils.castView(view, R.id.tv_oper, "field 'tvOper'", TextView.class);
    tvOperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lyOper = Utils.findRequiredViewAsType(source, R.id.ly_oper, "field 'lyOper'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.sc = null;
    target.ivCheck = null;
    target.lyCheck = null;
    target.tvAmount = null;
    target.tvOper = null;
    target.lyOper = null;

    // Removing the listeners keeps the views from holding a reference to the fragment after
    // unbinding.
    lyCheckView.setOnClickListener(null);
    lyCheckView = null;
    tvOperView.setOnClickListener(null);
    tvOperView = null;
  }
}
