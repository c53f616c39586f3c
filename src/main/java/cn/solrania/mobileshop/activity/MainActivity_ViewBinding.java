/*
 * Connects MainActivity's view fields to the views of an inflated layout and later releases them.
 * The constructor looks up each view in source by resource id and assigns it to the target's
 * field. unbind nulls those same fields, so construction must come first and unbind may run only
 * once.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import com.dralanex.kdlibrary.View.CountDownProgressView;
import com.dralanex.kdlibrary.View.NoScrollViewPager;
import com.zhy.autolayout.AutoLinearLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent or
    // the view is not of the given class, so a layout mismatch shows up at bind time.
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", CountDownProgressView.class);
    target.bootImage = Utils.findRequiredViewAsType(source, R.id.iv, "field 'bootImage'", ImageView.class);
    target.lyBoot = Utils.findRequiredView(source, R.id.ly_boot, "field 'lyBoot'");
    target.lyMain = Utils.findRequiredView(source, R.id.ly_main, "field 'lyMain'");
    target.vp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp'", NoScrollViewPager.class);
    target.lyTabMid = Utils.findRequiredViewAsType(source, R.id.ly_tab_mid, "field 'lyTabMid'", AutoLinearLayout.class);
    target.ivTabMid = Utils.findRequiredViewAsType(source, R.id.iv_tab_mid, "field 'ivTabMid'", ImageView.class);
    target.tvTabMid = Utils.findRequiredViewAsType(source, R.id.tv_tab_mid, "field 'tvTabMid'", TextView.class);
    target.badgeCart = Utils.findRequiredViewAsType(source, R.id.badge_cart, "field 'badgeCart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before the fields makes a second unbind hit this check and throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skip = null;
    target.bootImage = null;
    target.lyBoot = null;
    target.lyMain = null;
    target.vp = null;
    target.lyTabMid = null;
    target.ivTabMid = null;
    target.tvTabMid = null;
    target.badgeCart = null;
  }
}
