/*
 * Connects HelpFragment's annotated fields and click handler to the views of an inflated layout
 * and undoes that connection. The constructor finds each required view by id, casts it to the
 * field's type and stores it on the fragment. Five views also get a debouncing click listener that
 * forwards to onViewClicked, and are kept in fields so unbind can detach them. unbind can run
 * once; a second call throws IllegalStateException.
 */
package cn.solrania.mobileshop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.IconFontTextView;
import cn.solrania.mobileshop.customview.IconfontCheckView;

import com.baidu.mapapi.map.MapView;

public class HelpFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private HelpFragment target;

  /**
   * These references are kept only so unbind can remove their click listeners.
   */
  private View viewMapLoc;

  private View viewHomeSwitch;

  private View viewBottomHome;

  private View viewBottomPost;

  private View viewBottomMine;

  @UiThread
  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.help_map_loc, "field 'helpHomeLoc' and method 'onViewClicked'");
    target.helpHomeLoc = Utils.castView(view, R.id.help_map_loc, "field 'helpHomeLoc'", ImageView.class);
    viewMapLoc = view;
    // All five listeners are debouncing click listeners, so a rapid repeat click on any of them is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views have no click handler, so they are found and cast in one step.
    target.helpBottomLy = Utils.findRequiredViewAsType(source, R.id.help_bottom_ly, "field 'helpBottomLy'", LinearLayout.class);
    target.helpHomeMap = Utils.findRequiredViewAsType(source, R.id.help_home_map, "field 'helpHomeMap'", MapView.class);
    target.helpHomeList = Utils.findRequiredViewAsType(source, R.id.help_home_list, "field 'helpHomeList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.help_home_switch, "field 'helpHomeSwitch' and method 'onViewClicked'");
    target.helpHomeSwitch = Utils.castView(view, R.id.help_home_switch, "field 'helpHomeSwitch'", IconFontTextView.class);
    viewHomeSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_bottom_home, "field 'helpHome' and method 'onViewClicked'");
    target.helpHome = Utils.castView(view, R.id.help_bottom_home, "field 'helpHome'", IconfontCheckView.class);
    viewBottomHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_bottom_post, "field 'helpPost' and method 'onViewClicked'");
    target.helpPost = Utils.castView(view, R.id.help_bottom_post, "field 'helpPost'", IconfontCheckView.class);
    viewBottomPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_bottom_mine, "field 'helpMine' and method 'onViewClicked'");
    target.helpMine = Utils.castView(view, R.id.help_bottom_mine, "field 'helpMine'", IconfontCheckView.class);
    viewBottomMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.helpHomeLoc = null;
    target.helpBottomLy = null;
    target.helpHomeMap = null;
    target.helpHomeList = null;
    target.helpHomeSwitch = null;
    target.helpHome = null;
    target.helpPost = null;
    target.helpMine = null;

    // Removing the listeners means these views no longer call into the fragment after unbinding.
    viewMapLoc.setOnClickListener(null);
    viewMapLoc = null;
    viewHomeSwitch.setOnClickListener(null);
    viewHomeSwitch = null;
    viewBottomHome.setOnClickListener(null);
    viewBottomHome = null;
    viewBottomPost.setOnClickListener(null);
    viewBottomPost = null;
    viewBottomMine.setOnClickListener(null);
    viewBottomMine = null;
  }
}
