/*
 * Feeds a RecyclerView with one row per delivery bill, followed by one footer row that shows
 * either a loading indicator or a no-more-data notice. getItemCount and getItemViewType decide
 * where the footer sits, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills bill rows from billList and the footer from loadState. Each bill row nests a
 * BillDetailAdapter for its products, and its button forwards taps to the listener registered
 * through setOnBtnClickListener.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.model.BillDeliverBeanModel;

import java.util.List;

/**
 * <p>
 * 配送单列表adapter
 * </p>
 */

public class BillDeliverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference and indexed directly by position, so callers that change this list must
     * notify the adapter.
     */
    private List<BillDeliverBeanModel.DataBean.BillListBean> billList;
    private LayoutInflater inflater;
    /**
     * Starts as "y" in the constructor; only "y" and "n" change the footer, and any other value
     * leaves it as it was last bound.
     */
    private String loadState;   // 底部刷新加载项的显示状态标志值
    /**
     * Compared against 11 and 12 in onBindViewHolder to show or hide each row's rlDeliver section.
     */
    private int displayMode;

    public BillDeliverAdapter(Context context, List<BillDeliverBeanModel.DataBean.BillListBean> billList, int mode) {
        this.context = context;
        this.billList = billList;
        this.displayMode = mode;
        inflater = LayoutInflater.from(this.context);
        loadState = "y";
    }

    /**
     * Read when each bill row is bound, so it must be set before rows bind for their buttons to
     * get a click handler.
     */
    private OnBtnClickListener btnClickListener;

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not even the footer; otherwise one extra slot is
        // added for the footer, e.g. 3 bills give 4 items.
        return billList.size() == 0 ? 0 : billList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer (type 1); with 3 bills, positions 0 to 2 return 0
        // and position 3 returns 1.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_bill_deliver_base, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_load_foot, parent, false);
            holder = new FootViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {

            // Item-type positions always lie below billList.size() because the footer takes the
            // last slot, so position indexes the list directly.
            BillDeliverBeanModel.DataBean.BillListBean bean = billList.get(position);
            ((ItemViewHolder) holder).tvDeliverId.setText(bean.getBillid());
            ((ItemViewHolder) holder).tvDeliverDate.setText(bean.getCreatedate());
            ((ItemViewHolder) holder).tvStatus.setText(statusToText(bean.getStatus()));
            ((ItemViewHolder) holder).tvCity.setText(bean.getCity());
            ((ItemViewHolder) holder).tvReserveTime.setText(bean.getBillShip().getReservetime());
            ((ItemViewHolder) holder).tvShipName.setText(bean.getBillShip().getShipname() + "　" + bean.getBillShip().getPhone());
            ((ItemViewHolder) holder).tvAddress.setText(bean.getBillShip().getMapAddress() + bean.getBillShip().getShipaddress());
            ((ItemViewHolder) holder).tvQuantity.setText("共 " + bean.getQuantity() + " 件商品");
            ((ItemViewHolder) holder).tvTotalValue.setText("￥" + bean.getProductvalue());

            // Modes other than 11 and 12 leave rlDeliver as the layout inflated it or as a
            // recycled holder last set it.
            switch (displayMode) {
                case 11:
                    ((ItemViewHolder) holder).rlDeliver.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    ((ItemViewHolder) holder).rlDeliver.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            ((ItemViewHolder) holder).lvProductList
                    .setAdapter(new BillDetailAdapter(context, bean.getBillDetailList(), 14));

            // Without a registered listener, this bind attaches no handler to the button.
            if (btnClickListener != null) {
                ((ItemViewHolder) holder).btnDeliver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's position at tap time instead of capturing position,
                        // so the reported index follows the row after inserts or removals; the
                        // adapter's current listener field is read at that moment too.
                        int pos = holder.getLayoutPosition();
                        btnClickListener.onButtonClick(v, pos);
                    }
                });
            }
        }

        if (holder instanceof FootViewHolder) {
            // "y" shows the loading indicator and hides the notice; "n" hides the indicator and
            // decides on the notice below.
            if ("y".equals(loadState)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
            } else if ("n".equals(loadState)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.GONE);
                // The footer's position equals billList.size(), so the no-more notice appears only
                // with more than 2 bills; with 2 bills the footer sits at position 2 and the
                // notice stays hidden.
                if (position <= 2) {
                    ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
                } else {
                    ((FootViewHolder) holder).ll_noMore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setLoadState(String loadState) {
        this.loadState = loadState;
    }

    /**
     * "sent" gives "待收货" and "sign" gives "已签收"; any other value, including null, gives an empty
     * string, because equals is called on the literal.
     */
    private String statusToText(String status) {
        String txtStatus = "";
        if ("sent".equals(status)) {
            txtStatus = "待收货";
        } else if ("sign".equals(status)) {
            txtStatus = "已签收";
        }

        return txtStatus;
    }

    /**
     * ButterKnife.bind fills both footer panels through
     * BillDeliverAdapter$FootViewHolder_ViewBinding.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_loadFooter_loading)
        LinearLayout ll_loading;
        @BindView(R.id.ll_loadFooter_noMore)
        LinearLayout ll_noMore;

        public FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ButterKnife.bind fills these fields through BillDeliverAdapter$ItemViewHolder_ViewBinding,
     * so every id here must exist in item_bill_deliver_base.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_deliverItem_deliverId)
        TextView tvDeliverId;
        @BindView(R.id.tv_deliverItem_deliverDate)
        TextView tvDeliverDate;
        @BindView(R.id.tv_deliverItem_status)
        TextView tvStatus;
        @BindView(R.id.tv_deliverItem_city)
        TextView tvCity;
        @BindView(R.id.tv_deliverItem_reserveTime)
        TextView tvReserveTime;
        @BindView(R.id.tv_deliverItem_shipName)
        TextView tvShipName;
        @BindView(R.id.tv_deliverItem_address)
        TextView tvAddress;
        @BindView(R.id.lv_deliverItem_productList)
        ListViewForScrollView lvProductList;
        @BindView(R.id.tv_deliverItem_quantity)
        TextView tvQuantity;
        @BindView(R.id.tv_deliverItem_totalValue)
        TextView tvTotalValue;
        @BindView(R.id.btn_deliverItem_deliver)
        Button btnDeliver;
        @BindView(R.id.rl_deliverItem_deliver)
        RelativeLayout rlDeliver;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position is the row's layout position at the moment of the tap.
     */
    public interface OnBtnClickListener {
        void onButtonClick(View view, int position);
    }
}
