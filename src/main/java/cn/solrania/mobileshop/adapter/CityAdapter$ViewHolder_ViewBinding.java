/*
 * Binds the city row's initial header, name text, divider and clickable container into
 * CityAdapter.ViewHolder by resource id. unbind clears them once and throws on a second call.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class CityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityAdapter.ViewHolder target;

  @UiThread
  public CityAdapter$ViewHolder_ViewBinding(CityAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or has the
    // wrong type; the divider is accepted as any View.
    target.itemCitySpell = Utils.findRequiredViewAsType(source, R.id.item_city_spell, "field 'itemCitySpell'", TextView.class);
    target.itemCityTv = Utils.findRequiredViewAsType(source, R.id.item_city_tv, "field 'itemCityTv'", TextView.class);
    target.itemCityLine = Utils.findRequiredView(source, R.id.item_city_line, "field 'itemCityLine'");
    target.itemCityLl = Utils.findRequiredViewAsType(source, R.id.item_city_ll, "field 'itemCityLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released.
    this.target = null;

    target.itemCitySpell = null;
    target.itemCityTv = null;
    target.itemCityLine = null;
    target.itemCityLl = null;
  }
}
