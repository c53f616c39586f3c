/*
 * Connects the help-demand form's fields to the views of its layout and routes clicks on eight
 * rows to the activity's single onViewClicked. The constructor looks up all thirty-seven target
 * fields in the given root. Each clickable row is cast from the same lookup that receives its
 * listener, and those eight views are also kept privately. unbind must be called at most once: it
 * nulls every target field, removes the eight listeners and forgets the target.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.GridviewForScrollView;

public class HelpPostDemandActivity_ViewBinding<T extends HelpPostDemandActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; the null it holds afterwards lets unbind
   * detect a second call.
   */
  protected T target;

  /**
   * These eight fields keep the exact views whose listeners unbind must clear, because unbind
   * nulls the activity's own fields before it reaches the listeners.
   */
  private View stdmodeView;

  private View sexView;

  private View timeView;

  private View addr1View;

  private View addr2View;

  private View durationView;

  private View expiryView;

  private View postView;

  @UiThread
  public HelpPostDemandActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes these lookups throw with the quoted field
    // name, so a layout change shows up as a failure while binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.lyTitle = Utils.findRequiredViewAsType(source, R.id.ly_title, "field 'lyTitle'", RelativeLayout.class);
    target.gvDemand = Utils.findRequiredViewAsType(source, R.id.gv_demand, "field 'gvDemand'", GridviewForScrollView.class);
    target.demandDescInput = Utils.findRequiredViewAsType(source, R.id.demand_desc_input, "field 'demandDescInput'", EditText.class);
    target.demandDesc = Utils.findRequiredViewAsType(source, R.id.demand_desc, "field 'demandDesc'", LinearLayout.class);
    target.demandStdmodeInput = Utils.findRequiredViewAsType(source, R.id.demand_stdmode_input, "field 'demandStdmodeInput'", TextView.class);
    // For a clickable row one lookup serves both the field and the listener, and the description
    // names both so an error points at either use.
    view = Utils.findRequiredView(source, R.id.demand_stdmode, "field 'demandStdmode' and method 'onViewClicked'");
    // castView checks the type of the view already found instead of searching the tree again.
    target.demandStdmode = Utils.castView(view, R.id.demand_stdmode, "field 'demandStdmode'", LinearLayout.class);
    stdmodeView = view;
    // Debouncing means a quick double tap on a row calls onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.demandSexInput = Utils.findRequiredViewAsType(source, R.id.demand_sex_input, "field 'demandSexInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.demand_sex, "field 'demandSex' and method 'onViewClicked'");
    target.demandSex = Utils.castView(view, R.id.demand_sex, "field 'demandSex'", LinearLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.demandRewardInput = Utils.findRequiredViewAsType(source, R.id.demand_reward_input, "field 'demandRewardInput'", EditText.class);
    target.demandReward = Utils.findRequiredViewAsType(source, R.id.demand_reward, "field 'demandReward'", LinearLayout.class);
    target.demandTimeTitle = Utils.findRequiredViewAsType(source, R.id.demand_time_title, "field 'demandTimeTitle'", TextView.class);
    target.demandTimeInput = Utils.findRequiredViewAsType(source, R.id.demand_time_input, "field 'demandTimeInput'", TextView.class);
    // The time row follows the same pattern; its click reaches the time-picker branch of
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.demand_time, "field 'demandTime' and method 'onViewClicked'");
    target.demandTime = Utils.castView(view, R.id.demand_time, "field 'demandTime'", LinearLayout.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.demandAddr1Title = Utils.findRequiredViewAsType(source, R.id.demand_addr1_title, "field 'demandAddr1Title'", TextView.class);
    target.demandAddr1Input = Utils.findRequiredViewAsType(source, R.id.demand_addr1_input, "field 'demandAddr1Input'", TextView.class);
    // The address rows get listeners too, and onViewClicked receives their view the same way as
    // any other row.
    view = Utils.findRequiredView(source, R.id.demand_addr1, "field 'demandAddr1' and method 'onViewClicked'");
    target.demandAddr1 = Utils.castView(view, R.id.demand_addr1, "field 'demandAddr1'", LinearLayout.class);
    addr1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.demandAddr1DescInput = Utils.findRequiredViewAsType(source, R.id.demand_addr1_desc_input, "field 'demandAddr1DescInput'", TextView.class);
    target.demandAddr1Desc = Utils.findRequiredViewAsType(source, R.id.demand_addr1_desc, "field 'demandAddr1Desc'", LinearLayout.class);
    target.demandPhone1Title = Utils.findRequiredViewAsType(source, R.id.demand_phone1_title, "field 'demandPhone1Title'", TextView.class);
    target.demandPhone1Input = Utils.findRequiredViewAsType(source, R.id.demand_phone1_input, "field 'demandPhone1Input'", EditText.class);
    target.demandPhone1 = Utils.findRequiredViewAsType(source, R.id.demand_phone1, "field 'demandPhone1'", LinearLayout.class);
    target.demandAddr2Title = Utils.findRequiredViewAsType(source, R.id.demand_addr2_title, "field 'demandAddr2Title'", TextView.class);
    target.demandAddr2Input = Utils.findRequiredViewAsType(source, R.id.demand_addr2_input, "field 'demandAddr2Input'", TextView.class);
    view = Utils.findRequiredView(source, R.id.demand_addr2, "field 'demandAddr2' and method 'onViewClicked'");
    target.demandAddr2 = Utils.castView(view, R.id.demand_addr2, "field 'demandAddr2'", LinearLayout.class);
    addr2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.demandAddr2DescInput = Utils.findRequiredViewAsType(source, R.id.demand_addr2_desc_input, "field 'demandAddr2DescInput'", TextView.class);
    target.demandAddr2Desc = Utils.findRequiredViewAsType(source, R.id.demand_addr2_desc, "field 'demandAddr2Desc'", LinearLayout.class);
    target.demandPhone2Title = Utils.findRequiredViewAsType(source, R.id.demand_phone2_title, "field 'demandPhone2Title'", TextView.class);
    target.demandPhone2Input = Utils.findRequiredViewAsType(source, R.id.demand_phone2_input, "field 'demandPhone2Input'", EditText.class);
    target.demandPhone2 = Utils.findRequiredViewAsType(source, R.id.demand_phone2, "field 'demandPhone2'", LinearLayout.class);
    // The duration fields are bound after the second address block, while the activity declares
    // them earlier. Each lookup is independent, so this order does not change the result.
    target.demandDurationTitle = Utils.findRequiredViewAsType(source, R.id.demand_duration_title, "field 'demandDurationTitle'", TextView.class);
    target.demandDurationInput = Utils.findRequiredViewAsType(source, R.id.demand_duration_input, "field 'demandDurationInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.demand_duration, "field 'demandDuration' and method 'onViewClicked'");
    target.demandDuration = Utils.castView(view, R.id.demand_duration, "field 'demandDuration'", LinearLayout.class);
    durationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.demandExpiryInput = Utils.findRequiredViewAsType(source, R.id.demand_expiry_input, "field 'demandExpiryInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.demand_expiry, "field 'demandExpiry' and method 'onViewClicked'");
    target.demandExpiry = Utils.castView(view, R.id.demand_expiry, "field 'demandExpiry'", LinearLayout.class);
    expiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The post button goes through the same method; onViewClicked tells all rows apart by view id.
    view = Utils.findRequiredView(source, R.id.demand_post, "field 'demandPost' and method 'onViewClicked'");
    target.demandPost = Utils.castView(view, R.id.demand_post, "field 'demandPost'", Button.class);
    postView = view;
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
    T target = this.target;
    // Throwing here makes a second unbind fail at once, before it could reach the listener fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, activity code that reads any bound view gets null, so such reads
    // must not happen after unbind.
    target.tvTitle = null;
    target.ivTitle = null;
    target.lyTitle = null;
    target.gvDemand = null;
    target.demandDescInput = null;
    target.demandDesc = null;
    target.demandStdmodeInput = null;
    target.demandStdmode = null;
    target.demandSexInput = null;
    target.demandSex = null;
    target.demandRewardInput = null;
    target.demandReward = null;
    target.demandTimeTitle = null;
    target.demandTimeInput = null;
    target.demandTime = null;
    target.demandAddr1Title = null;
    target.demandAddr1Input = null;
    target.demandAddr1 = null;
    target.demandAddr1DescInput = null;
    target.demandAddr1Desc = null;
    target.demandPhone1Title = null;
    target.demandPhone1Input = null;
    target.demandPhone1 = null;
    target.demandAddr2Title = null;
    target.demandAddr2Input = null;
    target.demandAddr2 = null;
    target.demandAddr2DescInput = null;
    target.demandAddr2Desc = null;
    target.demandPhone2Title = null;
    target.demandPhone2Input = null;
    target.demandPhone2 = null;
    target.demandDurationTitle = null;
    target.demandDurationInput = null;
    target.demandDuration = null;
    target.demandExpiryInput = null;
    target.demandExpiry = null;
    target.demandPost = null;

    // Listeners are removed through the private copies, because the matching target fields were
    // already nulled above.
    stdmodeView.setOnClickListener(null);
    stdmodeView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    addr1View.setOnClickListener(null);
    addr1View = null;
    addr2View.setOnClickListener(null);
    addr2View = null;
    durationView.setOnClickListener(null);
    durationView = null;
    expiryView.setOnClickListener(null);
    expiryView = null;
    postView.setOnClickListener(null);
    postView = null;

    // Clearing target last arms the guard at the top against any later call.
    this.target = null;
  }
}
