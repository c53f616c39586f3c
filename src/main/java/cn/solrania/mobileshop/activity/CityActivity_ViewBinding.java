/*
 * Connects CityActivity to its layout. The constructor looks up the current-city text, the
 * location text, the city list and the scroll view by id and stores them in the activity's fields.
 * It also routes clicks on the location text to onViewClicked. unbind reverses all of this and may
 * run only once, after which the activity's fields are null.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;

/**
 * 城市列表
 */
public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;
  /**
   * Kept so unbind can still detach the click listener, because the activity's own field is nulled
   * first and would no longer reach the view.
   */
  private View locationView;

  @UiThread
  public CityActivity_ViewBinding(CityActivity target, View source) {
    this.target = target;

    target.cityCurrent = Utils.findRequiredViewAsType(source, R.id.city_current, "field 'cityCurrent'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.city_location, "field 'cityLocation' and method 'onViewClicked'");
    target.cityLocation = Utils.castView(view, R.id.city_location, "field 'cityLocation'", TextView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cityListview = Utils.findRequiredViewAsType(source, R.id.city_listview, "field 'cityListview'", ListViewForScrollView.class);
    target.citySc = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'citySc'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityActivity target = this.target;
    // A second unbind finds target already null and fails here rather than touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityCurrent = null;
    target.cityLocation = null;
    target.cityListview = null;
    target.citySc = null;

    locationView.setOnClickListener(null);
    locationView = null;
  }
}
