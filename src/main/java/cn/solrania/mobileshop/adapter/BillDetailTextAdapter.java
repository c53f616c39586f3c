/*
 * Shows a bill's products as plain text rows, each with a 1-based serial number, name, count and
 * price, using the item_gift_package layout. getCount and getDetail tolerate a null or empty list,
 * and getView reuses rows through a ViewHolder kept in the view's tag.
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
import cn.solrania.mobileshop.model.BillDetailModel;

import java.util.List;

/**
 * <p>
 * 单据详情（只有文字显示）中adapter
 * </p>
 */

public class BillDetailTextAdapter extends BaseAdapter {

    private Context context;
    private List<BillDetailModel> items;

    public BillDetailTextAdapter(Context context, List<BillDetailModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return (items != null && items.size() != 0) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    public BillDetailModel getDetail(int position) {
        // Returns null whenever the list is empty; a non-empty list still requires position to be
        // in range.
        return (getCount() > 0) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gift_package, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getDetail(position) != null) {
            // Serial numbers start at 1, e.g. position 0 shows "1".
            holder.giftItemSerialno.setText(String.valueOf(position + 1));
            holder.giftItemName.setText(getDetail(position).getProductname());
            // Counts carry the 瓶 unit, e.g. 6 becomes "6瓶".
            holder.giftItemCount.setText(getDetail(position).getProductnum() + "瓶");
            holder.giftItemPrice.setText("￥" + getDetail(position).getPrice());
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.gift_item_serialno)
        TextView giftItemSerialno;
        @BindView(R.id.gift_item_name)
        TextView giftItemName;
        @BindView(R.id.gift_item_count)
        TextView giftItemCount;
        @BindView(R.id.gift_item_txt)
        TextView giftItemTxt;
        @BindView(R.id.gift_item_price)
        TextView giftItemPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
