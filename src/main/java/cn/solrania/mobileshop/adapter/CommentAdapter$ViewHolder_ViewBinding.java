/*
 * Binds a CommentAdapter.ViewHolder to the child views of one inflated comment row, and later
 * releases them. The constructor finds each required child by resource id inside the source view
 * and stores it, cast to its widget type, in the matching holder field. unbind clears those same
 * fields and drops the holder. Each method is meant to run once, in that order: a second unbind
 * throws.
 */
package cn.solrania.mobileshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.GridviewForScrollView;
import cn.solrania.mobileshop.customview.TagInputView;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  private CommentAdapter.ViewHolder target;

  /**
   * Runs on the UI thread because views are touched. Every lookup is required: if the source has
   * no view with an id, or the view found is of another type, the Butter Knife utility throws and
   * names the field from the description string. So the row layout and the holder fields must
   * agree.
   */
  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Resource ids and holder fields pair one to one. A new holder field needs a lookup here and a
    // matching null assignment in unbind.
    target.itemCommentBottom = Utils.findRequiredViewAsType(source, R.id.item_comment_bottom, "field 'itemCommentBottom'", LinearLayout.class);
    target.itemCommentGoodsPic = Utils.findRequiredViewAsType(source, R.id.item_comment_goods_pic, "field 'itemCommentGoodsPic'", ImageView.class);
    target.itemCommentGoodsName = Utils.findRequiredViewAsType(source, R.id.item_comment_goods_name, "field 'itemCommentGoodsName'", TextView.class);
    target.itemCommentGoodsAmount = Utils.findRequiredViewAsType(source, R.id.item_comment_goods_amount, "field 'itemCommentGoodsAmount'", TextView.class);
    target.itemCommentGoodsOperation = Utils.findRequiredViewAsType(source, R.id.item_comment_goods_operation, "field 'itemCommentGoodsOperation'", Button.class);
    target.itemCommentFillRating = Utils.findRequiredViewAsType(source, R.id.item_comment_fill_rating, "field 'itemCommentFillRating'", RatingBar.class);
    target.itemCommentFillType = Utils.findRequiredViewAsType(source, R.id.item_comment_fill_type, "field 'itemCommentFillType'", TextView.class);
    target.itemCommentFillTags = Utils.findRequiredViewAsType(source, R.id.item_comment_fill_tags, "field 'itemCommentFillTags'", GridviewForScrollView.class);
    target.itemCommentFillAnonyCb = Utils.findRequiredViewAsType(source, R.id.item_comment_fill_anony_cb, "field 'itemCommentFillAnonyCb'", CheckBox.class);
    target.itemCommentFillAnony = Utils.findRequiredViewAsType(source, R.id.item_comment_fill_anony, "field 'itemCommentFillAnony'", LinearLayout.class);
    target.itemCommentFillShareTv = Utils.findRequiredViewAsType(source, R.id.item_comment_fill_share_tv, "field 'itemCommentFillShareTv'", TextView.class);
    target.itemCommentFillShareCb = Utils.findRequiredViewAsType(source, R.id.item_comment_fill_share_cb, "field 'itemCommentFillShareCb'", CheckBox.class);
    target.itemCommentFillShare = Utils.findRequiredViewAsType(source, R.id.item_comment_fill_share, "field 'itemCommentFillShare'", LinearLayout.class);
    target.itemCommentConfirm = Utils.findRequiredViewAsType(source, R.id.item_comment_confirm, "field 'itemCommentConfirm'", Button.class);
    target.itemCommentFill = Utils.findRequiredViewAsType(source, R.id.item_comment_fill, "field 'itemCommentFill'", LinearLayout.class);
    target.itemCommentDetailRating = Utils.findRequiredViewAsType(source, R.id.item_comment_detail_rating, "field 'itemCommentDetailRating'", RatingBar.class);
    target.itemCommentDetailType = Utils.findRequiredViewAsType(source, R.id.item_comment_detail_type, "field 'itemCommentDetailType'", TextView.class);
    target.itemCommentDetailContent = Utils.findRequiredViewAsType(source, R.id.item_comment_detail_content, "field 'itemCommentDetailContent'", LinearLayout.class);
    target.itemCommentDetailContentTv = Utils.findRequiredViewAsType(source, R.id.item_comment_detail_content_tv, "field 'itemCommentDetailContentTv'", TextView.class);
    target.itemCommentDetailPic = Utils.findRequiredViewAsType(source, R.id.item_comment_detail_pic, "field 'itemCommentDetailPic'", LinearLayout.class);
    target.itemCommentDetail = Utils.findRequiredViewAsType(source, R.id.item_comment_detail, "field 'itemCommentDetail'", LinearLayout.class);
    // The spacer is only used as a plain View, so it is looked up without a type check.
    target.itemCommentSpace = Utils.findRequiredView(source, R.id.item_comment_space, "field 'itemCommentSpace'");
    target.itemCommentFillTagInput = Utils.findRequiredViewAsType(source, R.id.item_comment_fill_tagInput, "field 'itemCommentFillTagInput'", TagInputView.class);
    target.itemCommentFillImages = Utils.findRequiredViewAsType(source, R.id.item_comment_fill_images, "field 'itemCommentFillImages'", GridviewForScrollView.class);
    target.itemCommentDetailImages = Utils.findRequiredViewAsType(source, R.id.item_comment_detail_images, "field 'itemCommentDetailImages'", GridviewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first, while the views are still reachable
    // through the local.
    CommentAdapter.ViewHolder target = this.target;
    // Guards against a second call: after the first unbind the field is null, and this throws
    // rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder outlive its row without keeping the row's views
    // reachable. This list mirrors the constructor's lookups field for field.
    target.itemCommentBottom = null;
    target.itemCommentGoodsPic = null;
    target.itemCommentGoodsName = null;
    target.itemCommentGoodsAmount = null;
    target.itemCommentGoodsOperation = null;
    target.itemCommentFillRating = null;
    target.itemCommentFillType = null;
    target.itemCommentFillTags = null;
    target.itemCommentFillAnonyCb = null;
    target.itemCommentFillAnony = null;
    target.itemCommentFillShareTv = null;
    target.itemCommentFillShareCb = null;
    target.itemCommentFillShare = null;
    target.itemCommentConfirm = null;
    target.itemCommentFill = null;
    target.itemCommentDetailRating = null;
    target.itemCommentDetailType = null;
    target.itemCommentDetailContent = null;
    target.itemCommentDetailContentTv = null;
    target.itemCommentDetailPic = null;
    target.itemCommentDetail = null;
    target.itemCommentSpace = null;
    target.itemCommentFillTagInput = null;
    target.itemCommentFillImages = null;
    target.itemCommentDetailImages = null;
  }
}
