/*
 * Adapts a list of converted bills for a RecyclerView and appends one footer row after them that
 * shows a loading or no-more indicator. getItemCount adds the footer only when the list is
 * non-empty, and getItemViewType marks the last position as type 1. onCreateViewHolder and
 * onBindViewHolder branch on that type. Each bill row fills its text views and nests a
 * BillDetailAdapter for its products. billList is the caller's list, held directly, so later
 * changes to it show only after a notify call.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.model.BillConvertBeanModel;

import java.util.List;

public class BillConvertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private List<BillConvertBeanModel.DataBean.BillListBean> billList;
    private LayoutInflater inflater;
    /**
     * Footer state: "y" shows the loading layout, and "n" hides it and may show the no-more
     * layout. Any other value leaves the footer's visibility as inflated.
     */
    private String loadState;


    public BillConvertAdapter(Context context, List<BillConvertBeanModel.DataBean.BillListBean> billList) {
        this.context = context;
        this.billList = billList;
        this.inflater=LayoutInflater.from(this.context);
        loadState="y";
    }



    @Override
    public int getItemCount() {

        // Example: 3 bills give 4 items, with positions 0 to 2 for bills and 3 for the footer. An
        // empty list gives 0, so no footer appears either.
        return billList.size() == 0 ? 0 : billList.size() + 1;

    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, which relies on getItemCount adding exactly one
        // extra row.
        if (position + 1 == getItemCount()) {
            return 1;

        } else {
            return 0;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than 0 or 1; getItemViewType only produces those two.
        RecyclerView.ViewHolder viewHolder=null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_bill_convert_base, parent,false);
            viewHolder = new ItemViewHolder(view);

        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_load_foot, parent, false);
            viewHolder = new FootViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // position is always below billList.size() here, since the footer takes the last
            // position.
            BillConvertBeanModel.DataBean.BillListBean bill =billList.get(position);
            ((ItemViewHolder) holder).tvConvertId.setText(bill.getBillid());
            ((ItemViewHolder) holder).tvConvertDate.setText(bill.getConvertdate());
            ((ItemViewHolder) holder).tvQuantity.setText("共 "+bill.getQuantity()+" 件商品");
            ((ItemViewHolder) holder).tvTotalAmount.setText("￥"+bill.getConvertamount());
            ((ItemViewHolder) holder).lvProductList.setAdapter(new BillDetailAdapter(context,bill.getBillDetailList(),12));


        }
        if (holder instanceof FootViewHolder) {

            if ("y".equals(loadState)) {//正在加载时的布局
                ((FootViewHolder) holder).ll_loading.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
            } else if ("n".equals(loadState)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.GONE);

                // position here is the footer's own, which equals the bill count. With 1 or 2
                // bills the no-more text stays hidden; from 3 bills on it shows.
                if (position <= 2) {//条目较少时不显示"没有更多"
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

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_convertItem_convertId)
        TextView tvConvertId;
        @BindView(R.id.tv_convertItem_convertDate)
        TextView tvConvertDate;
        @BindView(R.id.tv_convertItem_quantity)
        TextView tvQuantity;
        @BindView(R.id.tv_convertItem_totalAmount)
        TextView tvTotalAmount;
        @BindView(R.id.lv_convertItem_productList)
        ListViewForScrollView lvProductList;


        public ItemViewHolder(View itemView) {

            super(itemView);
            // Binding in the constructor fills the fields once per inflated row, and
            // onBindViewHolder then only reuses them.
            butterknife.ButterKnife.bind(this, itemView);
        }
    }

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
}
