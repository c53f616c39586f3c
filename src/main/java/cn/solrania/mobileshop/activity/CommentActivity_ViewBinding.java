/*
 * Connects CommentActivity to its layout. Each annotated field is filled from the source view by
 * id, and the confirm button's clicks are forwarded to onViewClicked through a debouncing
 * listener. The required-view lookups make the constructor fail when an id is missing or has the
 * wrong type, so the layout must contain all nine views. unbind clears the fields and the
 * listener, and it may run only once.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;

/**
 * 评价
 */
public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;
  /**
   * Holds the confirm button apart from commentConfirm, so unbind can still remove its listener
   * after the activity fields are nulled.
   */
  private View confirmView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.commentLv = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'commentLv'", ListViewForScrollView.class);
    target.commentRating = Utils.findRequiredViewAsType(source, R.id.comment_rating, "field 'commentRating'", RatingBar.class);
    target.commentType = Utils.findRequiredViewAsType(source, R.id.comment_type, "field 'commentType'", TextView.class);
    target.commentGv = Utils.findRequiredViewAsType(source, R.id.comment_gv, "field 'commentGv'", GridView.class);
    // One lookup serves both the field and the click binding, so the same view is cast to Button
    // and given the listener.
    View view = Utils.findRequiredView(source, R.id.comment_confirm, "field 'commentConfirm' and method 'onViewClicked'");
    target.commentConfirm = Utils.castView(view, R.id.comment_confirm, "field 'commentConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sc = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'sc'", ScrollView.class);
    target.commentContentTv = Utils.findRequiredViewAsType(source, R.id.comment_content_tv, "field 'commentContentTv'", TextView.class);
    target.commentContentY = Utils.findRequiredViewAsType(source, R.id.comment_content_y, "field 'commentContentY'", LinearLayout.class);
    target.commentContentN = Utils.findRequiredViewAsType(source, R.id.comment_content_n, "field 'commentContentN'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // Guards against a double unbind; this.target is cleared next, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentLv = null;
    target.commentRating = null;
    target.commentType = null;
    target.commentGv = null;
    target.commentConfirm = null;
    target.sc = null;
    target.commentContentTv = null;
    target.commentContentY = null;
    target.commentContentN = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
