/*
 * Shows a read-only list of goods, each with a picture, name with unit, quantity and price. Items
 * have a generic type. getView binds GradevinProductModel and OrderGoodsModel rows, each through
 * its own getters, and leaves rows of other types unbound. For GradevinProductModel the price text
 * depends on useSalePrice and on which price fields are non-blank.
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
import cn.solrania.mobileshop.model.resp.GradevinProductModel;
import cn.solrania.mobileshop.model.resp.OrderGoodsModel;
import cn.solrania.mobileshop.utils.ImageLoader2;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 产品列表
 */
public class GradevinGoodsListAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;
    private LayoutInflater inflater;
    /**
     * Set by enableSalePrice. When true, product rows show only the sale price.
     */
    private boolean useSalePrice;

    public GradevinGoodsListAdapter(Context context, List<T> list) {
        this.context = context;
        this.items = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns this so it can be chained after the constructor. It affects only rows drawn
     * afterwards, because nothing here calls notifyDataSetChanged.
     */
    public GradevinGoodsListAdapter enableSalePrice() {
        this.useSalePrice = true;
        return this;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, since it is used here without a
        // check.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent for each new row, scaled by AutoUtils.autoSize and cached
            // in the tag.
            convertView = inflater.inflate(R.layout.item_order_detail_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        T item = items.get(position);
        // Hidden on every bind so a recycled row that showed a second price does not keep it. Only
        // the sale-price branch below shows it again.
        holder.tvPrice2.setVisibility(View.GONE);
        if (item != null && item instanceof GradevinProductModel) {
            GradevinProductModel product = (GradevinProductModel) item;
            ImageLoader2.load(context, holder.ivPic, product.getPicture());
            holder.tvName.setText(product.getName() + " (" + product.getUnit() + ")");
            holder.tvCount.setText("数量 : ×" + product.getNumber());

            if (useSalePrice) {
                holder.tvPrice.setText(ViewUtils.formatPrice("￥" + product.getSalePrice()));
            } else {
                // Price choice when useSalePrice is off. A non-blank sale price shows 实付, with the
                // value price on the second line. Otherwise a non-blank reward price shows 变现金额.
                // Otherwise only the value price is shown.
                if (!EmptyUtils.isBlank(product.getSalePrice())) {
                    holder.tvPrice2.setVisibility(View.VISIBLE);
                    holder.tvPrice.setText(ViewUtils.formatPrice("实付 ：￥" + product.getSalePrice()));
                    holder.tvPrice2.setText(ViewUtils.formatPrice("价值 ：￥" + product.getValuePrice()));
                } else {
                    if (!EmptyUtils.isBlank(product.getRewardPrice())) {
                        holder.tvPrice.setText(ViewUtils.formatPrice("变现金额 ：￥" + product.getRewardPrice()));
                    } else {
                        holder.tvPrice.setText(ViewUtils.formatPrice("价值 ：￥" + product.getValuePrice()));
                    }
                }
            }
        } else if (item != null && item instanceof OrderGoodsModel) {
            OrderGoodsModel product = (OrderGoodsModel) item;
            ImageLoader2.load(context, holder.ivPic, product.getPicture());
            holder.tvName.setText(product.getProductName() + " (" + product.getUnit() + ")");
            // Order goods read getProductName and getPrice rather than the product fields used
            // above.
            holder.tvPrice.setText(ViewUtils.formatPrice("￥" + product.getPrice()));
            holder.tvCount.setText("数量 : ×" + product.getNumber());
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_price_2)
        TextView tvPrice2;
        @BindView(R.id.tv_count)
        TextView tvCount;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
