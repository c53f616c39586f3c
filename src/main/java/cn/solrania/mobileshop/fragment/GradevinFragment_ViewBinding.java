/*
 * Connects GradevinFragment's annotated fields and click handler to an inflated view tree. The
 * constructor looks up each required view by id, assigns it to the fragment's fields, and attaches
 * debounced click listeners that all forward to onViewClicked. It keeps its own references to the
 * five clickable views so unbind can detach their listeners after clearing the fragment fields.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package cn.solrania.mobileshop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import com.zhy.autolayout.AutoLinearLayout;

public class GradevinFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private GradevinFragment target;

  /**
   * The clickable views are kept here because three of them have no field in the fragment, yet
   * unbind must still remove their listeners.
   */
  private View viewLyCatalog;

  private View viewLyDeliver;

  private View viewLyGift;

  private View viewLyConvert;

  private View viewIvGradevinOrder;

  @UiThread
  public GradevinFragment_ViewBinding(final GradevinFragment target, View source) {
    this.target = target;

    View view;
    // A missing id fails, with the quoted description in the error message.
    target.topSpace = Utils.findRequiredView(source, R.id.top_space, "field 'topSpace'");
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvCatalog = Utils.findRequiredViewAsType(source, R.id.tv_catalog, "field 'tvCatalog'", TextView.class);
    target.lyTop = Utils.findRequiredView(source, R.id.ly_top, "field 'lyTop'");
    // ly_catalog is both a field and a click target, so the same view is stored in both places.
    view = Utils.findRequiredView(source, R.id.ly_catalog, "field 'lyCatalog' and method 'onViewClicked'");
    target.lyCatalog = view;
    viewLyCatalog = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCatalog = Utils.findRequiredViewAsType(source, R.id.iv_catalog, "field 'ivCatalog'", ImageView.class);
    target.tvSpecies = Utils.findRequiredViewAsType(source, R.id.tv_species, "field 'tvSpecies'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_totalCount, "field 'tvTotalCount'", TextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_totalValue, "field 'tvTotalValue'", TextView.class);
    target.lyBottom = Utils.findRequiredViewAsType(source, R.id.ly_bottom, "field 'lyBottom'", AutoLinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'tvEmptyDesc'", TextView.class);
    target.lyEmpty = Utils.findRequiredView(source, R.id.ly_empty, "field 'lyEmpty'");
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    // Deliver, gift and convert have no fragment field; only the listener and the local reference
    // are set.
    view = Utils.findRequiredView(source, R.id.ly_deliver, "method 'onViewClicked'");
    viewLyDeliver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_gift, "method 'onViewClicked'");
    viewLyGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_convert, "method 'onViewClicked'");
    viewLyConvert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gradevin_order, "method 'onViewClicked'");
    viewIvGradevinOrder = view;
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
    GradevinFragment target = this.target;
    // A second call fails here instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields is why the fragment guards swipeRefresh against null in showGradevin.
    target.topSpace = null;
    target.tvCity = null;
    target.tvCatalog = null;
    target.lyTop = null;
    target.lyCatalog = null;
    target.ivCatalog = null;
    target.tvSpecies = null;
    target.tvTotalCount = null;
    target.tvTotalValue = null;
    target.lyBottom = null;
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.tvEmptyDesc = null;
    target.lyEmpty = null;
    target.btn = null;

    // Removing the listeners stops the views from holding on to the fragment through their click
    // callbacks.
    viewLyCatalog.setOnClickListener(null);
    viewLyCatalog = null;
    viewLyDeliver.setOnClickListener(null);
    viewLyDeliver = null;
    viewLyGift.setOnClickListener(null);
    viewLyGift = null;
    viewLyConvert.setOnClickListener(null);
    viewLyConvert = null;
    viewIvGradevinOrder.setOnClickListener(null);
    viewIvGradevinOrder = null;
  }
}
