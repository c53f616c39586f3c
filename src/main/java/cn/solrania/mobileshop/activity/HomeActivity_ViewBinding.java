/*
 * Butter Knife binding for the home screen: the constructor looks up each required view in the
 * inflated layout, stores typed references into the activity's fields, and attaches a debounced
 * click listener to each clickable region. Every click listener forwards to the single
 * target.myOnclick, so the activity tells the clicks apart by view id. Views that have listeners
 * are also kept in this object's own fields, so that unbind can detach them later. unbind clears
 * the activity's fields and those listeners, and it may be called once only; a second call throws.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ViewPagerForScroll;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind uses it as
   * the "already cleared" flag.
   */
  private HomeActivity target;

  /**
   * Each view* field holds a view that received a click listener, kept only so unbind can reach it
   * again. Some of these views, such as ly_left, have no matching field on the activity.
   */
  private View viewRank;

  private View viewShare;

  private View viewLeft;

  private View viewRight;

  private View viewCity;

  private View viewTab1;

  private View viewTab2;

  private View viewTab3;

  private View viewWallet;

  private View viewOrder;

  private View viewBargainList;

  private View viewHelp;

  private View viewAddress;

  private View viewInvoice;

  private View viewSetting;

  private View viewDrink;

  private View viewCircle;

  private View viewInvite;

  private View viewScore;

  private View viewBargain;

  private View viewHeader;

  private View viewInbound;

  private View viewDeliver;

  private View viewGift;

  private View viewConvert;

  private View viewSkin;

  private View viewGradevinClose;

  /**
   * Must run on the UI thread after the layout has been inflated into source. Any lookup that
   * fails throws at once, leaving the fields bound before it set and the rest unset.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException if the id is absent from source. The quoted
    // text names the field in that message.
    target.redRight = Utils.findRequiredView(source, R.id.red_right, "field 'redRight'");
    target.lyTitle = Utils.findRequiredViewAsType(source, R.id.ly_title, "field 'lyTitle'", RelativeLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.lineTab1 = Utils.findRequiredView(source, R.id.line_tab1, "field 'lineTab1'");
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.lineTab2 = Utils.findRequiredView(source, R.id.line_tab2, "field 'lineTab2'");
    target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    target.lineTab3 = Utils.findRequiredView(source, R.id.line_tab3, "field 'lineTab3'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerForScroll.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_userAvatar, "field 'ivUserAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_userPhone, "field 'tvUserPhone'", TextView.class);
    // A single lookup serves both the typed activity field and the click listener. The message
    // names both, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.ly_rank, "field 'lyRank' and method 'myOnclick'");
    // castView checks that the view found is a LinearLayout and throws with the quoted description
    // if it is not.
    target.lyRank = Utils.castView(view, R.id.ly_rank, "field 'lyRank'", LinearLayout.class);
    viewRank = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Clicks on
    // every region below go through the same kind of wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so the view keeps a reference to the activity
        // until unbind clears the listener.
        target.myOnclick(p0);
      }
    });
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_share, "field 'lyShare' and method 'myOnclick'");
    // lyShare is assigned without a cast, so the activity field is a plain View. It is still bound
    // in the same step as its click handler.
    target.lyShare = view;
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    // The lookup text mentions only the method, so this view gets a listener but is not stored on
    // the activity. The same holds for every later ly_* lookup in this constructor.
    view = Utils.findRequiredView(source, R.id.ly_left, "method 'myOnclick'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_right, "method 'myOnclick'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_city, "method 'myOnclick'");
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab1, "method 'myOnclick'");
    viewTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab2, "method 'myOnclick'");
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tab3, "method 'myOnclick'");
    viewTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_wallet, "method 'myOnclick'");
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_order, "method 'myOnclick'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_bargain_list, "method 'myOnclick'");
    viewBargainList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_help, "method 'myOnclick'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_address, "method 'myOnclick'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_invoice, "method 'myOnclick'");
    viewInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_setting, "method 'myOnclick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_drink, "method 'myOnclick'");
    viewDrink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_circle, "method 'myOnclick'");
    viewCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_invite, "method 'myOnclick'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_score, "method 'myOnclick'");
    viewScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_bargain, "method 'myOnclick'");
    viewBargain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_header, "method 'myOnclick'");
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_inbound, "method 'myOnclick'");
    viewInbound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_deliver, "method 'myOnclick'");
    viewDeliver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_gift, "method 'myOnclick'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_convert, "method 'myOnclick'");
    viewConvert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_skin, "method 'myOnclick'");
    viewSkin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_gradevin_close, "method 'myOnclick'");
    viewGradevinClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call finds target already null and fails here. This also means the field clearing
    // below never runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest of the teardown, so the instance counts as unbound from
    // this point even if a later step throws.
    this.target = null;

    // These are exactly the activity fields set in the constructor. Adding a binding there needs a
    // matching null here.
    target.redRight = null;
    target.lyTitle = null;
    target.tvCity = null;
    target.tvTab1 = null;
    target.lineTab1 = null;
    target.tvTab2 = null;
    target.lineTab2 = null;
    target.tvTab3 = null;
    target.lineTab3 = null;
    target.viewpager = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.lyRank = null;
    target.tvRank = null;
    target.lyShare = null;

    // Removing each listener drops the view's reference to the captured activity. The field is
    // then nulled so this binding holds no views either.
    viewRank.setOnClickListener(null);
    viewRank = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewTab3.setOnClickListener(null);
    viewTab3 = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewBargainList.setOnClickListener(null);
    viewBargainList = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewInvoice.setOnClickListener(null);
    viewInvoice = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewDrink.setOnClickListener(null);
    viewDrink = null;
    viewCircle.setOnClickListener(null);
    viewCircle = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewScore.setOnClickListener(null);
    viewScore = null;
    viewBargain.setOnClickListener(null);
    viewBargain = null;
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewInbound.setOnClickListener(null);
    viewInbound = null;
    viewDeliver.setOnClickListener(null);
    viewDeliver = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewConvert.setOnClickListener(null);
    viewConvert = null;
    viewSkin.setOnClickListener(null);
    viewSkin = null;
    viewGradevinClose.setOnClickListener(null);
    viewGradevinClose = null;
  }
}
