/*
 * Binds an InvitePrizeActivity's views to its fields and click handler, then undoes that binding.
 * The constructor looks up each required view in source and assigns it to a field on the target.
 * Clicks on both buttons are sent to the shared onViewClicked method, which tells them apart by
 * the clicked view. The button views are kept so unbind can detach their listeners; unbind may run
 * only once.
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

public class InvitePrizeActivity_ViewBinding implements Unbinder {
  private InvitePrizeActivity target;

  /**
   * Held only so unbind can remove the listener after the target's own button field has been
   * cleared.
   */
  private View viewInviteDetail;

  private View viewInviteShare;

  @UiThread
  public InvitePrizeActivity_ViewBinding(final InvitePrizeActivity target, View source) {
    this.target = target;

    View view;
    target.tvInviteDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc1, "field 'tvInviteDesc1'", TextView.class);
    target.tvInviteDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc2, "field 'tvInviteDesc2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_invite_detail, "field 'btnInviteDetail' and method 'onViewClicked'");
    target.btnInviteDetail = Utils.castView(view, R.id.btn_invite_detail, "field 'btnInviteDetail'", Button.class);
    viewInviteDetail = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_share, "field 'btnInviteShare' and method 'onViewClicked'");
    target.btnInviteShare = Utils.castView(view, R.id.btn_invite_share, "field 'btnInviteShare'", Button.class);
    viewInviteShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etFocus = Utils.findRequiredViewAsType(source, R.id.et_focus, "field 'etFocus'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitePrizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail at the check above.
    this.target = null;

    target.tvInviteDesc1 = null;
    target.tvInviteDesc2 = null;
    target.btnInviteDetail = null;
    target.btnInviteShare = null;
    target.etFocus = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable.
    viewInviteDetail.setOnClickListener(null);
    viewInviteDetail = null;
    viewInviteShare.setOnClickListener(null);
    viewInviteShare = null;
  }
}
