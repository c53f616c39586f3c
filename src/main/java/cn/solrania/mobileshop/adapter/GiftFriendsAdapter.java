/*
 * Shows a list of gift products in a ListView-style adapter, one row per product with a serial
 * number, name, quantity and price. getView reuses rows by storing the view holder in each row's
 * tag, so the layout is inflated and bound only for new rows. getProduct backs both getItem and
 * getView, returning null when the list is null or empty, and getView skips filling a row in that
 * case. The product list is held by reference, so the caller must notify the adapter after
 * changing it.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.model.resp.GradevinProductModel;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class GiftFriendsAdapter extends BaseAdapter {
    private Context context;
    private List<GradevinProductModel> products;

    public GiftFriendsAdapter(Context context, List<GradevinProductModel> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows and no getView call is made.
        return products == null || products.size() == 0 ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    public GradevinProductModel getProduct(int position) {
        // Returns null only for an empty or null list; a position beyond the end of a non-empty
        // list still throws from get.
        return getCount() > 0 ? products.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the new row takes no layout parameters from the list
            // at this point.
            convertView = View.inflate(context, R.layout.item_gift_package, null);
            holder = new ViewHolder(convertView);
            // The holder is stored in the tag so a recycled convertView skips inflation and
            // binding; it is read back on the else path.
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getProduct(position) != null) {
            // Serial numbers start at one, so position 0 shows "1".
            holder.tvSerialno.setText(String.valueOf(position + 1));
            holder.tvName.setText(getProduct(position).getName());
            holder.tvQuantity.setText("x " + getProduct(position).getNumber());
            // The yuan sign is prepended before ViewUtils.formatPrice is applied to the whole
            // string.
            holder.tvPrice.setText(ViewUtils.formatPrice("￥" + getProduct(position).getValuePrice()));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_serialno)
        TextView tvSerialno;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_quantity)
        TextView tvQuantity;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
