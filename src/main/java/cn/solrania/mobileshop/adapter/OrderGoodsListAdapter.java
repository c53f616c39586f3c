/*
 * Lists goods rows in a BaseAdapter whose items may be order goods, products or cart entries.
 * getView reuses a passed-in row and reads its holder from the view tag. It then fills the
 * picture, the name with its unit, the price with a ￥ prefix and the count, taking them from
 * whichever of the three types the item is. Items of any other type, or null, leave a recycled row
 * showing what it was last filled with.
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
import cn.solrania.mobileshop.model.CartModel;
import cn.solrania.mobileshop.model.resp.OrderGoodsModel;
import cn.solrania.mobileshop.model.resp.ProductModel;
import cn.solrania.mobileshop.utils.ImageLoader2;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class OrderGoodsListAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;

    private LayoutInflater inflater;

    public OrderGoodsListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_detail_list, null);
            holder = new ViewHolder(convertView);
            // The holder is stored as the tag so a recycled row can skip the view lookups.
            convertView.setTag(holder);

            // Only new rows are scaled here; reused rows were already sized when they were first
            // created.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        T t = items.get(position);

        // Types are checked in order: OrderGoodsModel, then ProductModel, then CartModel.
        if (t != null && t instanceof OrderGoodsModel) {
            OrderGoodsModel tmp = (OrderGoodsModel) t;

            ImageLoader2.loadImage(context, holder.ivPic, tmp.getPicture());
            holder.tvName.setText(tmp.getProductName() + " (" + tmp.getUnit() + ")");
            holder.tvPrice.setText(ViewUtils.formatPrice("￥" + tmp.getPrice()));
            holder.tvCount.setText("数量 : ×" + tmp.getNumber());
        } else if (t != null && t instanceof ProductModel) {
            ProductModel tmp = (ProductModel) t;

            ImageLoader2.loadImage(context, holder.ivPic, tmp.getImageUrl());
            holder.tvName.setText(tmp.getName() + " (" + tmp.getUnit() + ")");
            holder.tvPrice.setText(ViewUtils.formatPrice("￥" + tmp.getPrice()));
            holder.tvCount.setText("数量 : ×" + tmp.getNumber());
        } else if (t != null && t instanceof CartModel) {
            CartModel tmp = (CartModel) t;

            ImageLoader2.loadImage(context, holder.ivPic, tmp.getImageUrl());
            holder.tvName.setText(tmp.getName() + " (" + tmp.getUnit() + ")");
            // Cart entries use the now-price and count getters rather than price and number.
            holder.tvPrice.setText(ViewUtils.formatPrice("￥" + tmp.getNowPrice()));
            holder.tvCount.setText("数量 : ×" + tmp.getCount());
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_price_2)
        TextView tvPrice2;

        /**
         * Binds every annotated view once, when the row is first created in getView.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
