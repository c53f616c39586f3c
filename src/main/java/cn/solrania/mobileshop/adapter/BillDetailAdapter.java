/*
 * Lists the products of one bill in a ListView, filling each row's left, right and bottom text
 * areas according to the displayType given at construction. getView reuses rows through a
 * ViewHolder stored as the view's tag, and each call rewrites the fields its case covers. Type 12
 * has two forms chosen by the editable flag, which setEditable changes before redrawing all rows.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.model.BillDetailModel;

import java.util.List;

/**
 * <p>
 * 描述：配送单所配送的商品列类(通过 displayType 来区分显示的内容)
 * </p>
 */

public class BillDetailAdapter extends BaseAdapter {

    private Context context;
    private List<BillDetailModel> items;
    /**
     * Read in getView: 11, 12, 13 and 14 each select a layout of the labels; any other value fills
     * only the name and quantity.
     */
    private int displayType;
    private LayoutInflater inflater;
    /**
     * Defaults to false and is only consulted when displayType is 12.
     */
    private boolean editable;

    public BillDetailAdapter(Context context, List<BillDetailModel> items, int type) {
        this.context = context;
        this.items = items;
        this.displayType = type;
        inflater = LayoutInflater.from(context);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;

        // Sends every visible row through getView again, so the type-12 layout switches at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // items must not be null here; an empty list shows no rows.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in its tag, so the view lookups happen
        // only once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bill_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BillDetailModel bean = items.get(position);
        holder.tvProductName.setText(bean.getProductname());
        // For example, a productnum of 3 is shown as "×3".
        holder.tvProductNum.setText("×" + bean.getProductnum());

        // A recycled row may still show another case's layout, so each case sets the visibility of
        // the parts it relies on.
        switch (displayType) {
            case 11:
                // Shows nowprice on the left and price on the right, and hides the bottom section.
                holder.tvLeftTitle.setText("实付金额:");
                holder.tvLeftInfo.setText("￥" + bean.getNowprice());
                holder.tvRightTitle.setText("价值:");
                holder.tvRightTitle.setVisibility(View.VISIBLE);
                holder.tvRightInfo.setText("￥" + bean.getPrice());
                holder.tvRightInfo.setVisibility(View.VISIBLE);

                holder.llBottom.setVisibility(View.GONE);
                break;
            case 12:
                // When editable, shows nowprice on the left and a bottom line with convertprice
                // and its ratio in brackets, e.g. a convertratio of 0.8 reads "(0.8)".
                if (editable) {
                    holder.llBottom.setVisibility(View.VISIBLE);

                    holder.tvLeftTitle.setText("实付金额:");
                    holder.tvLeftInfo.setText("￥" + bean.getNowprice());

                    holder.tvBottomTitle.setText("变现金额:");
                    holder.tvBottomInfo.setText("￥" + bean.getConvertprice());
                    holder.tvBottomExtra.setText("(" + bean.getConvertratio() + ")");
                } else {
                    // When read-only, shows only convertprice on the left and hides the right pair
                    // and the bottom section.
                    holder.tvLeftTitle.setText("变现金额:");
                    holder.tvLeftInfo.setText("￥" + bean.getConvertprice());

                    holder.tvRightTitle.setVisibility(View.GONE);
                    holder.tvRightInfo.setVisibility(View.GONE);

                    holder.llBottom.setVisibility(View.GONE);
                }
                break;
            case 13:
                // Types 13 and 14 render the same way, with price on the left only;
                // BillDeliverAdapter uses 14 for its nested product lists.
                holder.tvLeftTitle.setText("价值:");
                holder.tvLeftInfo.setText("￥" + bean.getPrice());
                holder.tvRightTitle.setVisibility(View.GONE);
                holder.tvRightInfo.setVisibility(View.GONE);

                holder.llBottom.setVisibility(View.GONE);
                break;
            case 14:
                holder.tvLeftTitle.setText("价值:");
                holder.tvLeftInfo.setText("￥" + bean.getPrice());
                holder.tvRightTitle.setVisibility(View.GONE);
                holder.tvRightInfo.setVisibility(View.GONE);

                holder.llBottom.setVisibility(View.GONE);
                break;
            default:
                break;
        }


        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields through BillDetailAdapter$ViewHolder_ViewBinding, so
     * each id must exist in item_bill_detail.
     */
    static class ViewHolder {
        @BindView(R.id.tv_billDetail_productName)
        TextView tvProductName;
        @BindView(R.id.tv_billDetail_left_title)
        TextView tvLeftTitle;
        @BindView(R.id.tv_billDetail_left_info)
        TextView tvLeftInfo;
        @BindView(R.id.tv_billDetail_right_title)
        TextView tvRightTitle;
        @BindView(R.id.tv_billDetail_right_info)
        TextView tvRightInfo;
        @BindView(R.id.tv_billDetail_productNum)
        TextView tvProductNum;
        @BindView(R.id.iv_billDetail_productImg)
        ImageView ivProductImg;
        @BindView(R.id.tv_billDetail_bottom_title)
        TextView tvBottomTitle;
        @BindView(R.id.tv_billDetail_bottom_info)
        TextView tvBottomInfo;
        @BindView(R.id.tv_billDetail_bottom_extra)
        TextView tvBottomExtra;

        @BindView(R.id.ll_billDetails_bottom)
        LinearLayout llBottom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
