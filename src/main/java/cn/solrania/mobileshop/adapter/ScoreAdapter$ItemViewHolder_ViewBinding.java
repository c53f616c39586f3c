/*
 * Connects ScoreAdapter.ItemViewHolder to one score row by assigning its time, content, score and
 * id labels and its divider line, and nulls all five on unbind.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class ScoreAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ScoreAdapter.ItemViewHolder target;

  @UiThread
  public ScoreAdapter$ItemViewHolder_ViewBinding(ScoreAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // tvDetail is filled from the view with id tv_score, which is where onBindViewHolder writes
    // the signed score.
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvDetail'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // line is typed only as View, so it is fetched without a class check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw.
    this.target = null;

    target.tvTime = null;
    target.tvContent = null;
    target.tvDetail = null;
    target.tvId = null;
    target.line = null;
  }
}
