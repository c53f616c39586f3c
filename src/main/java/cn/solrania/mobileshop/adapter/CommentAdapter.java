/*
 * Supplies an AdapterView with one row per product that either already has a review (status "y")
 * or still needs one. A reviewed row shows the stored rating, text and pictures; an unreviewed row
 * shows an entry form. checkedStates marks at most one expanded row: toggleItem rewrites it and
 * redraws, and getView reads it to show the bottom panel and pick the button label. Each
 * ViewHolder builds its grids and listeners once, and they read the adapter's list, label model
 * and commentListener at click time. setLabelModel must come before the first row is built.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.CommentActionListener;
import cn.solrania.mobileshop.callback.ImageSelectCallback;
import cn.solrania.mobileshop.callback.ItemViewChangedListener;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.customview.GridviewForScrollView;
import cn.solrania.mobileshop.customview.TagInputView;
import cn.solrania.mobileshop.model.ImageGridModel;
import cn.solrania.mobileshop.model.resp.CommentLabelModel;
import cn.solrania.mobileshop.model.resp.CommentModel;
import cn.solrania.mobileshop.utils.ImageLoader2;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品评论
 */
public class CommentAdapter extends BaseAdapter {

    /**
     * Supplies the selectable tags for every form. It is dereferenced in the ViewHolder
     * constructor, so it must be set before the list first asks for a view.
     */
    private CommentLabelModel labelModel;
    private ItemViewChangedListener itemViewChangedListener;
    private CommentActionListener commentListener;
    private List<CommentModel.ProductCommentsEntity> comments;
    /**
     * Maps each row index to whether that row is expanded. Entries exist only for indexes present
     * when the adapter was built, and a lookup by any other index fails on unboxing null.
     */
    private Map<Integer, Boolean> checkedStates;
    private Context context;

    /**
     * Starts with the first row expanded and all others collapsed. With three comments the map is
     * {0:true, 1:false, 2:false}. A null list gives an empty map and zero rows.
     */
    public CommentAdapter(Context context, List<CommentModel.ProductCommentsEntity> comments) {
        this.context = context;
        this.comments = comments;
        this.checkedStates = new HashMap();
        if (comments != null) {
            for (int i = 0; i < comments.size(); i++) {
                if (i == 0) {
                    checkedStates.put(i, true);
                } else {
                    checkedStates.put(i, false);
                }
            }
        }
    }

    public void setLabelModel(CommentLabelModel labelModel) {
        this.labelModel = labelModel;
    }

    /**
     * Clicking the open row collapses it and returns false. Clicking any other row opens it,
     * closes every other row, and returns true. For example, if row 0 is open and row 2 is
     * toggled, the map becomes {0:false, 1:false, 2:true}. Either way the list is redrawn so
     * getView picks up the new states.
     */
    public boolean toggleItem(int position) {
        boolean isOpen = false;
        if (checkedStates.get(position)) {
            checkedStates.put(position, false);
        } else {
            for (int i = 0; i < comments.size(); i++) {
                if (i == position) {
                    checkedStates.put(i, true);
                } else {
                    checkedStates.put(i, false);
                }
            }
            isOpen = true;
        }
        notifyDataSetChanged();
        return isOpen;
    }

    public void setCommentListener(CommentActionListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setOnItemViewChangedListener(ItemViewChangedListener itemViewChangedListener) {
        this.itemViewChangedListener = itemViewChangedListener;
    }

    @Override
    public int getCount() {
        // A null or empty list both count as zero rows.
        return comments != null && comments.size() > 0 ? comments.size() : 0;
    }

    public CommentModel.ProductCommentsEntity getComment(int position) {
        // Returns null only when there are no rows. An index outside the list still reaches
        // List.get.
        return getCount() > 0 ? comments.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and given a holder only when there is no recycled view. Recycled
        // rows reuse their holder from the tag, so the grids and listeners built in the ViewHolder
        // constructor are not rebuilt.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Scales the freshly inflated row once, before it is reused.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentModel.ProductCommentsEntity comment = getComment(position);
        if (comment != null) {
            // The click listener reads this tag to learn which row it is on. Recycled views are
            // re-tagged on every bind for that reason.
            holder.itemCommentGoodsOperation.setTag(position);
            // The label depends on both states. Expanded rows offer close (reviewed) or cancel
            // (not reviewed); collapsed rows offer see (reviewed) or fill (not reviewed).
            if (checkedStates.get(position)) {
                holder.itemCommentBottom.setVisibility(View.VISIBLE);
                if ("y".equals(comment.getStatus())) {
                    holder.itemCommentGoodsOperation.setText(R.string.comment_goods_btn_close);
                } else {
                    holder.itemCommentGoodsOperation.setText(R.string.comment_goods_btn_cancel);
                }
            } else {
                holder.itemCommentBottom.setVisibility(View.GONE);
                if ("y".equals(comment.getStatus())) {
                    holder.itemCommentGoodsOperation.setText(R.string.comment_goods_btn_see);
                } else {
                    holder.itemCommentGoodsOperation.setText(R.string.comment_goods_btn_fill);
                }
            }
            ImageLoader2.loadImage(context, holder.itemCommentGoodsPic, comment.getImageUrl());
            holder.itemCommentGoodsName.setText(comment.getName());
            holder.itemCommentGoodsAmount.setText(ViewUtils.formatPrice("￥" + comment.getAmount()));
            if ("y".equals(comment.getStatus())) {
                holder.itemCommentFill.setVisibility(View.GONE);
                holder.itemCommentDetail.setVisibility(View.VISIBLE);
                // The stored star value may carry a 分 suffix, which is stripped before parsing:
                // "4分" becomes 4.0f. Setting the rating also fires the detail rating listener,
                // which updates the rating text.
                float rating = Float.parseFloat(comment.getStar().replace("分", ""));
                holder.itemCommentDetailRating.setRating(rating);
                // 评论内容
                if (EmptyUtils.isBlank(comment.getContent()) && EmptyUtils.isBlank(comment.getLabelContent())) {
                    holder.itemCommentDetailContent.setVisibility(View.GONE);
                } else {
                    holder.itemCommentDetailContent.setVisibility(View.VISIBLE);
                    // The label text goes first so that setColorSpans can colour that prefix. A
                    // label of "Good" and content "fast delivery" give "Good fast delivery", with
                    // "Good" in the gold colour.
                    String content = comment.getLabelContent() + " " + comment.getContent();
                    ViewUtils.setColorSpans(context, holder.itemCommentDetailContentTv, content, R.color.colorPrimary_gold, comment.getLabelContent());
                }
                // 评论图片
                if (comment.getImageList() != null && comment.getImageList().size() > 0) {
                    holder.itemCommentDetailPic.setVisibility(View.VISIBLE);
                    // Pictures go through the holder's detail grid adapter; an empty or null list
                    // hides the picture block instead.
                    holder.setDetailImages(comment.getImageList());
                } else {
                    holder.itemCommentDetailPic.setVisibility(View.GONE);
                }
            } else {
                holder.itemCommentFill.setVisibility(View.VISIBLE);
                holder.itemCommentDetail.setVisibility(View.GONE);
                // The confirm handler reads this position to find which product the form belongs
                // to.
                holder.itemCommentConfirm.setTag(position);
            }

            // The spacer separates rows, so the last row hides it.
            if (position == comments.size() - 1) {
                holder.itemCommentSpace.setVisibility(View.GONE);
            } else {
                holder.itemCommentSpace.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.item_comment_bottom)
        LinearLayout itemCommentBottom;
        @BindView(R.id.item_comment_goods_pic)
        ImageView itemCommentGoodsPic;
        @BindView(R.id.item_comment_goods_name)
        TextView itemCommentGoodsName;
        @BindView(R.id.item_comment_goods_amount)
        TextView itemCommentGoodsAmount;
        @BindView(R.id.item_comment_goods_operation)
        Button itemCommentGoodsOperation;
        @BindView(R.id.item_comment_fill_rating)
        RatingBar itemCommentFillRating;
        @BindView(R.id.item_comment_fill_type)
        TextView itemCommentFillType;
        @BindView(R.id.item_comment_fill_tags)
        GridviewForScrollView itemCommentFillTags;
        @BindView(R.id.item_comment_fill_anony_cb)
        CheckBox itemCommentFillAnonyCb;
        @BindView(R.id.item_comment_fill_anony)
        LinearLayout itemCommentFillAnony;
        @BindView(R.id.item_comment_fill_share_tv)
        TextView itemCommentFillShareTv;
        @BindView(R.id.item_comment_fill_share_cb)
        CheckBox itemCommentFillShareCb;
        @BindView(R.id.item_comment_fill_share)
        LinearLayout itemCommentFillShare;
        @BindView(R.id.item_comment_confirm)
        Button itemCommentConfirm;
        @BindView(R.id.item_comment_fill)
        LinearLayout itemCommentFill;
        @BindView(R.id.item_comment_detail_rating)
        RatingBar itemCommentDetailRating;
        @BindView(R.id.item_comment_detail_type)
        TextView itemCommentDetailType;
        @BindView(R.id.item_comment_detail_content)
        LinearLayout itemCommentDetailContent;
        @BindView(R.id.item_comment_detail_content_tv)
        TextView itemCommentDetailContentTv;
        @BindView(R.id.item_comment_detail_pic)
        LinearLayout itemCommentDetailPic;
        @BindView(R.id.item_comment_detail)
        LinearLayout itemCommentDetail;
        @BindView(R.id.item_comment_space)
        View itemCommentSpace;
        @BindView(R.id.item_comment_fill_tagInput)
        TagInputView itemCommentFillTagInput;
        @BindView(R.id.item_comment_fill_images)
        GridviewForScrollView itemCommentFillImages;
        @BindView(R.id.item_comment_detail_images)
        GridviewForScrollView itemCommentDetailImages;
        /**
         * The tag grid adapter and the two image grid adapters live as long as the holder, so they
         * are shared by every position this recycled row shows.
         */
        private TagGridAdapter tagAdapter;
        private ImageGridAdapter fillImageAdapter, detailImageAdapter;

        /**
         * Builds the whole row once: the tag grid, the rating texts, the button handlers and both
         * image grids. Needs labelModel to be set already.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The share option starts hidden. Clicks on it are still handled below.
            itemCommentFillShare.setVisibility(View.GONE);
            ViewUtils.setColorSpans(context, itemCommentFillShareTv, context.getResources().getString(R.string.comment_fill_share), R.color.colorPrimary_red, context.getResources().getString(R.string.comment_fill_share_red));
            tagAdapter = new TagGridAdapter(context, labelModel.getProductLabels());
            tagAdapter.setProStyle(true);
            // A form allows at most three selected tags, shown in a five-column grid.
            // setGridViewHeight is given the same column count so the grid's height fits all rows
            // inside the scrolling list.
            tagAdapter.setMaxSelect(3);
            itemCommentFillTags.setNumColumns(5);
            itemCommentFillTags.setAdapter(tagAdapter);
            ViewUtils.setGridViewHeight(itemCommentFillTags, 5, 30);
            itemCommentFillTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The selected tags are mirrored into the text input: selecting a tag appends
                    // its label and deselecting removes it.
                    if (tagAdapter.toggleSelected(position)) {
                        itemCommentFillTagInput.addTag(tagAdapter.getLabel(position));
                    } else {
                        itemCommentFillTagInput.removeTag(tagAdapter.getLabel(position));
                    }
                }
            });
            itemCommentFillRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // A rating of zero hides the text. Otherwise the whole-star rating picks an
                    // entry from the comment_rating array: a rating of 3 shows entry index 2.
                    if (rating == 0) {
                        itemCommentFillType.setVisibility(View.GONE);
                    } else {
                        itemCommentFillType.setVisibility(View.VISIBLE);
                        itemCommentFillType.setText(context.getResources().getStringArray(R.array.comment_rating)[(int) rating - 1]);
                    }
                }
            });
            itemCommentDetailRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Same mapping as the form rating, but for the read-only rating of a stored
                    // review.
                    if (rating == 0) {
                        itemCommentDetailType.setVisibility(View.GONE);
                    } else {
                        itemCommentDetailType.setVisibility(View.VISIBLE);
                        itemCommentDetailType.setText(context.getResources().getStringArray(R.array.comment_rating)[(int) rating - 1]);
                    }
                }
            });
            itemCommentGoodsOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the panel right away for instant feedback. The listener then gets the
                    // row position from the tag, presumably to call toggleItem and redraw with the
                    // authoritative state.
                    if (itemCommentBottom.getVisibility() == View.VISIBLE) {
                        itemCommentBottom.setVisibility(View.GONE);
                    } else {
                        itemCommentBottom.setVisibility(View.VISIBLE);
                    }
                    if (commentListener != null) {
                        commentListener.onIndexChanged((int) v.getTag());
                    }
                }
            });
            // Giving the panel its own click listener makes it clickable, so taps inside it do not
            // reach the list's item handling. The hide-then-show pair always leaves it visible.
            itemCommentBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCommentBottom.setVisibility(View.GONE);
                    itemCommentBottom.setVisibility(View.VISIBLE);
                }
            });
            itemCommentConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A submission needs two things: a rating above zero, and text that is not
                    // blank and longer than 10 characters. 11 characters pass; 10 characters show
                    // the content message.
                    if (itemCommentFillRating.getRating() == 0) {
                        ((BaseActivity) context).showToastRes(R.string.comment_pro_msg);
                    } else {
                        if (!EmptyUtils.isBlank(itemCommentFillTagInput.getText()) && itemCommentFillTagInput.getText().length() > 10) {
                            // Reads the row position stored on the confirm button in getView, then
                            // copies only the product id from that row into a fresh entity.
                            int pos = (int) v.getTag();
                            CommentModel.ProductCommentsEntity entity = new CommentModel.ProductCommentsEntity();
                            entity.setProductId(getComment(pos).getProductId());
                            // The rating is truncated to whole stars and sent as text: 4.0 becomes
                            // "4".
                            entity.setStar("" + (int) itemCommentFillRating.getRating());
                            entity.setContent(itemCommentFillTagInput.getText());
                            if (commentListener != null) {
                                // The picked image files are passed along, with the anonymous and
                                // share choices encoded as "y" or "n". Nothing is submitted when
                                // no listener is set.
                                commentListener.onCommentSubmit(entity,
                                        fillImageAdapter.getFiles(),
                                        itemCommentFillAnonyCb.isChecked() ? "y" : "n",
                                        itemCommentFillShareCb.isChecked() ? "y" : "n");
                            }
                        } else {
                            ((BaseActivity) context).showToastRes(R.string.comment_pro_msg_content);
                        }
                    }
                }
            });
            // Tapping anywhere on the anonymous row flips its checkbox. The share row below works
            // the same way.
            itemCommentFillAnony.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemCommentFillAnonyCb.setChecked(!itemCommentFillAnonyCb.isChecked());
                }
            });
            itemCommentFillShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemCommentFillShareCb.setChecked(!itemCommentFillShareCb.isChecked());
                }
            });
            fillImageAdapter = new ImageGridAdapter(context, new ArrayList<>());
            itemCommentFillImages.setAdapter(fillImageAdapter);
            itemCommentFillImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only a click on the last cell, while the grid still has room, starts image
                    // selection. This handler therefore treats the last cell as the add slot, and
                    // clicks on earlier cells do nothing.
                    if (position == fillImageAdapter.getCount() - 1 && !fillImageAdapter.isFull()) {
                        if (commentListener != null) {
                            ImageGridModel model = new ImageGridModel();
                            model.setGridView(itemCommentFillImages);
                            model.setPosition(position);
                            model.setImageView((ImageView) view.findViewById(R.id.item_image_iv));
                            // The chosen image comes back through the callback and is appended to
                            // this row's form grid.
                            commentListener.onImageSelected(model, new ImageSelectCallback() {
                                @Override
                                public void onGridImageChosen(ImageGridModel model) {
                                    fillImageAdapter.addImage(model);
                                }
                            });
                        }
                    }
                }
            });
            // Read-only grid for a stored review's pictures. setDetailImages fills it on each
            // bind.
            detailImageAdapter = new ImageGridAdapter(context, new ArrayList<>());
            itemCommentDetailImages.setAdapter(detailImageAdapter);
        }

        /**
         * Replaces the pictures shown for a stored review. Any exception from the grid adapter is
         * printed and swallowed, so a bad image list leaves the row drawn without failing getView.
         */
        public void setDetailImages(List<String> images) {
            try {
                detailImageAdapter.setRemotePaths(images);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
