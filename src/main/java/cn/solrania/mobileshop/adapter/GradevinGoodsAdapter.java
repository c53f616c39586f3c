/*
 * Shows a list of products, each with a picture, name, stock and a plus/minus picker for how many
 * units to use. The labels and price depend on displayMode, which is fixed at construction. Each
 * row's chosen count is kept in the counts map by row position and is seeded to 1 the first time
 * the row is drawn. Plus and minus clicks change that map, redraw the picker through
 * updateButtonState and report the new count to the OnCountChangedListener if one is set.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.OnCountChangedListener;
import cn.solrania.mobileshop.model.resp.GradevinProductModel;
import cn.solrania.mobileshop.utils.ImageLoader2;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒品列表
 */
public class GradevinGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<GradevinProductModel> products;
    /**
     * Chosen count per row position. The constructor stores 0 for every row, and getView turns a
     * missing or 0 entry into 1, so a shown row has a count of at least 1. Counts are keyed by
     * position, not by product.
     */
    private Map<Integer, Integer> counts;
    /**
     * Optional. While it is null, count changes are not reported.
     */
    private OnCountChangedListener countListener;

    /**
     * 1：提货，显示价值和提货数量
     * 2：送礼，显示总价值和送礼数量
     * 3：变现，显示实付、变现金额和折扣
     */
    private int displayMode;

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    public GradevinGoodsAdapter(Context context, List<GradevinProductModel> list, int displayMode) {
        this.context = context;
        this.products = list;
        this.displayMode = displayMode;
        counts = new HashMap<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                counts.put(i, 0);
            }
        }
    }

    public void setOnCountChangedListener(OnCountChangedListener listener) {
        this.countListener = listener;
    }

    /**
     * Counts are cleared rather than reseeded. getView treats a missing entry like 0 and sets it
     * to 1 when the row is shown, so every row starts again at 1.
     */
    public void setProducts(List<GradevinProductModel> list) {
        this.products = list;
        counts.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * Returns null only when the list is null or empty. Otherwise an out-of-range position still
     * throws from List.get.
     */
    public GradevinProductModel getProduct(int position) {
        return getCount() > 0 ? products.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent and scaled once by AutoUtils.autoSize. Recycled rows reuse
            // the holder stored in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gradevin_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GradevinProductModel model = getProduct(position);
        if (model != null) {
            // Modes 1 and 2 differ only in label text and both show the value price. Mode 3 shows
            // the sale price and the reward block. Any other mode leaves these labels as the
            // layout or a recycled row had them.
            switch (displayMode) {
                case 1:
                    holder.tvTotalValueType.setText("价值 ：");
                    holder.tvValuePrice.setText(ViewUtils.formatPrice("￥" + model.getValuePrice()));
                    holder.tvOperation.setText("提货数量 ：");
                    break;
                case 2:
                    holder.tvTotalValueType.setText("总价值 ：");
                    holder.tvValuePrice.setText(ViewUtils.formatPrice("￥" + model.getValuePrice()));
                    holder.tvOperation.setText("送礼数量 ：");
                    break;
                case 3:
                    holder.tvTotalValueType.setText("实付 ：");
                    holder.tvValuePrice.setText(ViewUtils.formatPrice("￥" + model.getSalePrice()));
                    holder.tvOperation.setText("变现数量 ：");
                    holder.lyConvert.setVisibility(View.VISIBLE);
                    holder.tvConvert.setText(ViewUtils.formatPrice("￥" + model.getRewardPrice()));
                    try {
                        // The rebate string is a fraction that is scaled by 10 into the 折 figure.
                        // "0.75" gives 7.5, which has a fractional part, so it is formatted to one
                        // decimal place. "0.5" gives 5.0, a whole number, so it is formatted with
                        // no decimals. A rebate of 0 hides the text.
                        double rebate = Double.parseDouble(model.getRewardRebate()) * 10;
                        if (rebate == 0) {
                            holder.tvConvertRebate.setVisibility(View.GONE);
                        } else {
                            String zhekou = ((rebate - (int) rebate) == 0 ? PhoneFormatter.formatDecimal(rebate, 0) : PhoneFormatter.formatDecimal(rebate, 1));
                            holder.tvConvertRebate.setVisibility(View.VISIBLE);
                            holder.tvConvertRebate.setText("（" + zhekou + "折）");
                        }
                    } catch (Exception e) {
                        holder.tvConvertRebate.setVisibility(View.GONE);
                    }
                    break;
            }

            ImageLoader2.load(context, holder.ivPic, model.getPicture());
            holder.tvName.setText(model.getName());
            holder.tvQuantity.setText("x" + model.getNumber() + "（" + model.getUnit() + "）");
            // A new or reset row starts at 1, not 0. This seeding does not notify the listener.
            Integer count = counts.get(position);
            if (count == null || count == 0) {
                counts.put(position, 1);
            }
            updateButtonState(holder, counts.get(position), model.getNumber());

            // Position and holder are carried on the button's tags, so the click handler reads the
            // values from this bind.
            holder.lySub.setTag(R.id.tag_position, position);
            holder.lySub.setTag(R.id.tag_holder, holder);
            holder.lySub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag(R.id.tag_position);
                    // No lower bound is checked here. updateButtonState disables minus when the
                    // count is 1, which is what keeps the count at 1 or more.
                    counts.put(position, counts.get(position) - 1);
                    updateButtonState((ViewHolder) view.getTag(R.id.tag_holder), counts.get(position), getProduct(position).getNumber());
                    if (countListener != null) {
                        countListener.onCountChanged(position, counts.get(position));
                    }
                }
            });
            holder.lyAdd.setTag(R.id.tag_position, position);
            holder.lyAdd.setTag(R.id.tag_holder, holder);
            holder.lyAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag(R.id.tag_position);
                    // Plus is disabled once the count reaches the product's number. With a number
                    // of 3: count 1, plus gives 2 with both buttons enabled, plus again gives 3
                    // with plus disabled.
                    counts.put(position, counts.get(position) + 1);
                    updateButtonState((ViewHolder) view.getTag(R.id.tag_holder), counts.get(position), getProduct(position).getNumber());
                    if (countListener != null) {
                        countListener.onCountChanged(position, counts.get(position));
                    }
                }
            });
            // The divider is hidden on the last row. INVISIBLE keeps its space, so every row has
            // the same height.
            if (position != (products.size() - 1)) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * 根据当前数量和总数量更新加减按钮状态
     */
    private void updateButtonState(ViewHolder holder, int curNum, int totalNum) {
        // The checks run in order. A number of 1 disables both buttons whatever curNum is.
        // Otherwise a count of 1 disables minus, a count equal to the number disables plus, and
        // any count between enables both. The _n icon goes with a disabled button and _y with an
        // enabled one.
        if (totalNum == 1) {
            holder.ivSub.setImageResource(R.mipmap.icon_product_sub_n);
            holder.lySub.setEnabled(false);
            holder.ivAdd.setImageResource(R.mipmap.icon_product_add_n);
            holder.lyAdd.setEnabled(false);
        } else if (curNum == 1) {
            holder.ivSub.setImageResource(R.mipmap.icon_product_sub_n);
            holder.lySub.setEnabled(false);
            holder.ivAdd.setImageResource(R.mipmap.icon_product_add_y);
            holder.lyAdd.setEnabled(true);
        } else if (curNum == totalNum) {
            holder.ivSub.setImageResource(R.mipmap.icon_product_sub_y);
            holder.lySub.setEnabled(true);
            holder.ivAdd.setImageResource(R.mipmap.icon_product_add_n);
            holder.lyAdd.setEnabled(false);
        } else {
            holder.ivSub.setImageResource(R.mipmap.icon_product_sub_y);
            holder.lySub.setEnabled(true);
            holder.ivAdd.setImageResource(R.mipmap.icon_product_add_y);
            holder.lyAdd.setEnabled(true);
        }
        holder.tvCount.setText("" + curNum);
    }

    static class ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_totalValue_type)
        TextView tvTotalValueType;
        @BindView(R.id.tv_valuePrice)
        TextView tvValuePrice;
        @BindView(R.id.tv_quantity)
        TextView tvQuantity;
        @BindView(R.id.tv_convert)
        TextView tvConvert;
        @BindView(R.id.tv_convert_rebate)
        TextView tvConvertRebate;
        @BindView(R.id.ly_convert)
        AutoLinearLayout lyConvert;
        @BindView(R.id.tv_operation)
        TextView tvOperation;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.ly_sub)
        View lySub;
        @BindView(R.id.iv_sub)
        ImageView ivSub;
        @BindView(R.id.ly_add)
        View lyAdd;
        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.line)
        View line;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
