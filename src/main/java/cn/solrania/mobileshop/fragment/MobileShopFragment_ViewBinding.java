/*
 * Connects MobileShopFragment to its layout in the same way. The constructor looks up the map
 * view, the map_mid image, the time and address rows, the cart badge, the buy row, and two tab
 * headers with their line views. It then routes seven click targets to
 * MobileShopFragment.onViewClicked. Clickable views are kept privately so unbind can detach their
 * listeners. unbind then clears every fragment field and throws if called twice.
 */
package cn.solrania.mobileshop.fragment;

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

public class MobileShopFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MobileShopFragment target;

  private View viewMapItemTime;
  private View viewMapBuy;
  private View viewMapReloc;
  private View viewMapCart;
  private View viewLyCurrent;
  private View viewLyFuture;
  private View viewMapItemAddress;

  @UiThread
  public MobileShopFragment_ViewBinding(final MobileShopFragment target, View source) {
    this.target = target;

    View view;
    target.ivMid = Utils.findRequiredViewAsType(source, R.id.map_mid, "field 'ivMid'", ImageView.class);
    // bmapView is a Baidu MapView; only the reference is stored here.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    // map_item_time and map_buy are both fields and click targets. Each is found once, cast to
    // LinearLayout for the field, and given the listener on that same instance.
    view = Utils.findRequiredView(source, R.id.map_item_time, "field 'mapTime' and method 'onViewClicked'");
    target.mapTime = Utils.castView(view, R.id.map_item_time, "field 'mapTime'", LinearLayout.class);
    viewMapItemTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mapTimeTv = Utils.findRequiredViewAsType(source, R.id.map_item_time_tv, "field 'mapTimeTv'", TextView.class);
    target.mapAddress = Utils.findRequiredViewAsType(source, R.id.map_item_address_tv, "field 'mapAddress'", TextView.class);
    target.badgeCart = Utils.findRequiredViewAsType(source, R.id.badge_cart, "field 'badgeCart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.map_buy, "field 'mapBuy' and method 'onViewClicked'");
    target.mapBuy = Utils.castView(view, R.id.map_buy, "field 'mapBuy'", LinearLayout.class);
    viewMapBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    // The two line views are bound as plain View with no type check. tvFuture is looked up by the
    // id iv_future and must be a TextView.
    target.lineCurrent = Utils.findRequiredView(source, R.id.line_current, "field 'lineCurrent'");
    target.tvFuture = Utils.findRequiredViewAsType(source, R.id.iv_future, "field 'tvFuture'", TextView.class);
    target.lineFuture = Utils.findRequiredView(source, R.id.line_future, "field 'lineFuture'");
    // map_reloc, map_cart, ly_current, ly_future and map_item_address are click-only: no fragment
    // field, just the remembered view and a forwarding listener. map_item_address is a different
    // view from map_item_address_tv, which is bound above as the mapAddress text.
    view = Utils.findRequiredView(source, R.id.map_reloc, "method 'onViewClicked'");
    viewMapReloc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_cart, "method 'onViewClicked'");
    viewMapCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_current, "method 'onViewClicked'");
    viewLyCurrent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_future, "method 'onViewClicked'");
    viewLyFuture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_item_address, "method 'onViewClicked'");
    viewMapItemAddress = view;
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
    MobileShopFragment target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on the already-nulled
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first, then each listener is detached, so the old views stop
    // reaching the fragment through their listeners.
    target.ivMid = null;
    target.bmapView = null;
    target.mapTime = null;
    target.mapTimeTv = null;
    target.mapAddress = null;
    target.badgeCart = null;
    target.mapBuy = null;
    target.tvCurrent = null;
    target.lineCurrent = null;
    target.tvFuture = null;
    target.lineFuture = null;

    viewMapItemTime.setOnClickListener(null);
    viewMapItemTime = null;
    viewMapBuy.setOnClickListener(null);
    viewMapBuy = null;
    viewMapReloc.setOnClickListener(null);
    viewMapReloc = null;
    viewMapCart.setOnClickListener(null);
    viewMapCart = null;
    viewLyCurrent.setOnClickListener(null);
    viewLyCurrent = null;
    viewLyFuture.setOnClickListener(null);
    viewLyFuture = null;
    viewMapItemAddress.setOnClickListener(null);
    viewMapItemAddress = null;
  }
}
