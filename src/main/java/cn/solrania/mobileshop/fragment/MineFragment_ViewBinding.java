/*
 * Connects MineFragment to its inflated layout. The constructor finds each needed view under
 * source by id and stores it in the fragment's package-visible fields. It also attaches a click
 * listener to thirteen rows, each forwarding to MineFragment.onViewClicked. Clickable views are
 * kept in private fields here, because unbind needs them to detach listeners after the fragment's
 * own references are cleared. Calls must pair one to one: construct once on the UI thread after
 * inflation, then unbind once; a second unbind throws.
 */
package cn.solrania.mobileshop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null as its already-cleared marker.
   */
  private MineFragment target;

  /**
   * These are kept only so unbind can remove their listeners. Only ly_member is also stored on the
   * fragment (as lyMember); the other rows are not exposed to it.
   */
  private View viewLyMember;
  private View viewLyUser;
  private View viewLyWallet;
  private View viewLyBalance;
  private View viewLyScore;
  private View viewLyCoupons;
  private View viewLyAddress;
  private View viewLyInvoice;
  private View viewLySetting;
  private View viewLyInvite;
  private View viewLyScoreStore;
  private View viewLyLottery;
  private View viewLySign;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception, using the description string, when the id is
    // missing from source or the view has the wrong class. A layout change therefore fails here
    // rather than as a later null.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_userAvatar, "field 'ivUserAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    // ly_member is both a field and a click target. It is looked up once as a plain View and then
    // cast for the field, so the same instance gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.ly_member, "field 'lyMember' and method 'onViewClicked'");
    target.lyMember = Utils.castView(view, R.id.ly_member, "field 'lyMember'", LinearLayout.class);
    viewLyMember = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // leads to only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.lyBalanceContent = Utils.findRequiredViewAsType(source, R.id.ly_balance_content, "field 'lyBalanceContent'", AutoLinearLayout.class);
    target.tvBalanceNone = Utils.findRequiredViewAsType(source, R.id.tv_balance_none, "field 'tvBalanceNone'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.lyScoreContent = Utils.findRequiredViewAsType(source, R.id.ly_score_content, "field 'lyScoreContent'", AutoLinearLayout.class);
    target.tvScoreNone = Utils.findRequiredViewAsType(source, R.id.tv_score_none, "field 'tvScoreNone'", TextView.class);
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    target.lyCouponsContent = Utils.findRequiredViewAsType(source, R.id.ly_coupons_content, "field 'lyCouponsContent'", AutoLinearLayout.class);
    target.tvCouponsNone = Utils.findRequiredViewAsType(source, R.id.tv_coupons_none, "field 'tvCouponsNone'", TextView.class);
    // The remaining rows are click targets only, with no fragment field. Each is found with
    // findRequiredView, remembered, and given the same forwarding listener, so every one of them
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.ly_user, "method 'onViewClicked'");
    viewLyUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_wallet, "method 'onViewClicked'");
    viewLyWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_balance, "method 'onViewClicked'");
    viewLyBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_score, "method 'onViewClicked'");
    viewLyScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_coupons, "method 'onViewClicked'");
    viewLyCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_address, "method 'onViewClicked'");
    viewLyAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_invoice, "method 'onViewClicked'");
    viewLyInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_setting, "method 'onViewClicked'");
    viewLySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_invite, "method 'onViewClicked'");
    viewLyInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_score_store, "method 'onViewClicked'");
    viewLyScoreStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_lottery, "method 'onViewClicked'");
    viewLyLottery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_sign, "method 'onViewClicked'");
    viewLySign = view;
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
    MineFragment target = this.target;
    // After the first call, target is null, so a second call throws here instead of reaching the
    // already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be released while the fragment object
    // lives on; code that reads these fields after unbind gets null.
    target.ivUserAvatar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvRank = null;
    target.lyMember = null;
    target.tvBalance = null;
    target.lyBalanceContent = null;
    target.tvBalanceNone = null;
    target.tvScore = null;
    target.lyScoreContent = null;
    target.tvScoreNone = null;
    target.tvCoupons = null;
    target.lyCouponsContent = null;
    target.tvCouponsNone = null;

    // Each anonymous listener holds the fragment as target, so listeners are removed before their
    // views are forgotten; the order of these rows does not matter.
    viewLyMember.setOnClickListener(null);
    viewLyMember = null;
    viewLyUser.setOnClickListener(null);
    viewLyUser = null;
    viewLyWallet.setOnClickListener(null);
    viewLyWallet = null;
    viewLyBalance.setOnClickListener(null);
    viewLyBalance = null;
    viewLyScore.setOnClickListener(null);
    viewLyScore = null;
    viewLyCoupons.setOnClickListener(null);
    viewLyCoupons = null;
    viewLyAddress.setOnClickListener(null);
    viewLyAddress = null;
    viewLyInvoice.setOnClickListener(null);
    viewLyInvoice = null;
    viewLySetting.setOnClickListener(null);
    viewLySetting = null;
    viewLyInvite.setOnClickListener(null);
    viewLyInvite = null;
    viewLyScoreStore.setOnClickListener(null);
    viewLyScoreStore = null;
    viewLyLottery.setOnClickListener(null);
    viewLyLottery = null;
    viewLySign.setOnClickListener(null);
    viewLySign = null;
  }
}
