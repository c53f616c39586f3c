/*
 * Connects the delivery form's views to fields of GradevinDeliverActivity and sends taps on the
 * submit button, the time row and the map-address row to the activity's one onViewClicked handler.
 * The constructor looks up each view by id in the source view. It fails on a view that is absent
 * or of the wrong type, and keeps the three clickable views so unbind can detach their listeners.
 * unbind may run only once; afterwards the activity's view fields are null.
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
import cn.solrania.mobileshop.customview.ListViewForScrollView;

public class GradevinDeliverActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here marks the binding as already released.
   */
  private GradevinDeliverActivity target;

  /**
   * Kept only so unbind can remove the click listener; viewLyTime and viewLyMapAddress below serve
   * the same purpose.
   */
  private View viewBtn;

  private View viewLyTime;

  private View viewLyMapAddress;

  @UiThread
  public GradevinDeliverActivity_ViewBinding(final GradevinDeliverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_time_hint, "field 'tvTimeHint'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMapAddressHint = Utils.findRequiredViewAsType(source, R.id.tv_mapAddress_hint, "field 'tvMapAddressHint'", TextView.class);
    target.tvMapAddress = Utils.findRequiredViewAsType(source, R.id.tv_mapAddress, "field 'tvMapAddress'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lv'", ListViewForScrollView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_totalCount, "field 'tvTotalCount'", TextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_totalValue, "field 'tvTotalValue'", TextView.class);
    // The button is looked up once as a plain View, then cast for the field and reused for the
    // listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    viewBtn = view;
    // All three listeners call the same onViewClicked, so the activity must tell the sources apart
    // by the clicked view; the debouncing listener filters taps that follow one another too
    // quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The time and map-address rows get no field on the activity; they are bound only for their
    // clicks.
    view = Utils.findRequiredView(source, R.id.ly_time, "method 'onViewClicked'");
    viewLyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_mapAddress, "method 'onViewClicked'");
    viewLyMapAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GradevinDeliverActivity target = this.target;
    // A second unbind fails here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.tvTimeHint = null;
    target.tvTime = null;
    target.tvMapAddressHint = null;
    target.tvMapAddress = null;
    target.etAddress = null;
    target.etPhone = null;
    target.etName = null;
    target.etRemark = null;
    target.lv = null;
    target.tvCity = null;
    target.tvTotalCount = null;
    target.tvTotalValue = null;
    target.btn = null;

    // Removing the listeners stops the anonymous listeners, which hold the activity, from keeping
    // it reachable through the views.
    viewBtn.setOnClickListener(null);
    viewBtn = null;
    viewLyTime.setOnClickListener(null);
    viewLyTime = null;
    viewLyMapAddress.setOnClickListener(null);
    viewLyMapAddress = null;
  }
}
