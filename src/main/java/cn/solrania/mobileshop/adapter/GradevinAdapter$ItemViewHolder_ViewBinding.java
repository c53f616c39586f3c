/*
 * Binds the row container field of a GradevinAdapter.ItemViewHolder to its view by id, and clears
 * it again on unbind. ItemViewHolder's constructor runs this through ButterKnife.bind.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import com.zhy.autolayout.AutoLinearLayout;

public class GradevinAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GradevinAdapter.ItemViewHolder target;

  @UiThread
  public GradevinAdapter$ItemViewHolder_ViewBinding(GradevinAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.lyGradevin = Utils.findRequiredViewAsType(source, R.id.ly_gradevin, "field 'lyGradevin'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradevinAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws, because the first call has already dropped the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyGradevin = null;
  }
}
