/*
 * Connects MapActivity's view fields to an inflated layout and wires three views to its
 * onViewClicked handler. The constructor looks up each view by resource id, assigns the target's
 * fields, and keeps the clickable views in fields of its own. unbind nulls the target's fields and
 * detaches those listeners, so it needs the constructor to have run and may run only once.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import com.baidu.mapapi.map.MapView;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  /**
   * The clickable views are kept here because the target has no field for two of them, and unbind
   * needs all three to remove their listeners.
   */
  private View buyView;

  private View relocView;

  private View addressView;

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    target.ivMid = Utils.findRequiredViewAsType(source, R.id.map_mid, "field 'ivMid'", ImageView.class);
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.mapTime = Utils.findRequiredViewAsType(source, R.id.map_item_time, "field 'mapTime'", LinearLayout.class);
    target.mapTimeTv = Utils.findRequiredViewAsType(source, R.id.map_item_time_tv, "field 'mapTimeTv'", TextView.class);
    target.mapAddress = Utils.findRequiredViewAsType(source, R.id.map_item_address_tv, "field 'mapAddress'", TextView.class);
    target.badgeCart = Utils.findRequiredViewAsType(source, R.id.badge_cart, "field 'badgeCart'", TextView.class);
    View view;
    // map_buy is found once as a plain View; that same instance is then cast for the mapBuy field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.map_buy, "field 'mapBuy' and method 'onViewClicked'");
    target.mapBuy = Utils.castView(view, R.id.map_buy, "field 'mapBuy'", LinearLayout.class);
    buyView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on a previous one and passes
    // the rest to doClick. doClick hands the clicked view to onViewClicked, which can branch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.lineCurrent = Utils.findRequiredView(source, R.id.line_current, "field 'lineCurrent'");
    target.tvFuture = Utils.findRequiredViewAsType(source, R.id.iv_future, "field 'tvFuture'", TextView.class);
    target.lineFuture = Utils.findRequiredView(source, R.id.line_future, "field 'lineFuture'");
    view = Utils.findRequiredView(source, R.id.map_reloc, "method 'onViewClicked'");
    relocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_item_address, "method 'onViewClicked'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMid = null;
    target.bmapView = null;
    target.mapTime = null;
    target.mapTimeTv = null;
    target.mapAddress = null;
    target.badgeCart = null;
    target.mapBuy = null;
    target.tvBuy = null;
    target.tvCurrent = null;
    target.lineCurrent = null;
    target.tvFuture = null;
    target.lineFuture = null;

    // Each listener holds the captured target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    buyView.setOnClickListener(null);
    buyView = null;
    relocView.setOnClickListener(null);
    relocView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
