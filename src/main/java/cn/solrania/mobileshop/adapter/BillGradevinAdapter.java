/*
 * Shows bills in a RecyclerView followed by one load-more footer row. Each bill row writes the
 * bill's number, date, city, count, amounts and pay date into its text views and nests a
 * BillDetailAdapter for its products. The caller sets loadState to switch the footer between
 * loading and no-more. The count, view type and binding all treat the last position as the footer.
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
import cn.solrania.mobileshop.model.BillGradevinBeanModel;

import java.util.List;

/**
 * RecyclerView+ListView  我的海淘账单界面
 */

public class BillGradevinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BillGradevinBeanModel.DataBean.BillListBean> billList;
    private LayoutInflater inflater;
    /**
     * "y" shows the loading footer and "n" hides it; it starts as "y".
     */
    private String loadState;

    public BillGradevinAdapter(Context context, List<BillGradevinBeanModel.DataBean.BillListBean> billList) {
        this.context = context;
        this.billList = billList;
        inflater = LayoutInflater.from(this.context);
        loadState = "y";
    }

    @Override
    public int getItemCount() {
        // No bills means no rows at all, not even a footer; otherwise one row is added, e.g. 4
        // bills give 5 rows.
        return billList.size() == 0 ? 0 : billList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 bills the count is 5, so position 4 is the footer (type 1) and positions 0 to 3
        // are bills (type 0).
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders are only created for types 0 and 1, the only values getItemViewType gives.
        RecyclerView.ViewHolder holder = null;
        if (0 == viewType) {
            View view = inflater.inflate(R.layout.item_bill_gradevin_base, parent, false);
            holder = new ItemViewHolder(view);

        } else if (1 == viewType) {
            View view = inflater.inflate(R.layout.item_load_foot, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            // The footer is the only position past the list end, so this index is always in range.
            BillGradevinBeanModel.DataBean.BillListBean bean = billList.get(position);
            ((ItemViewHolder) holder).tvGradevinId.setText(bean.getBillid());//海淘单号
            ((ItemViewHolder) holder).tvCreateDate.setText(bean.getCreatedate());//日期
            ((ItemViewHolder) holder).tvCity.setText(bean.getMsa_city() + "提货");//城市名称
            ((ItemViewHolder) holder).tvQuantity.setText("共 "+ bean.getQuantity() +" 件商品");//商品件数
            ((ItemViewHolder) holder).tvTotalAmount.setText("￥" + bean.getProductamount());//商品总金额
            ((ItemViewHolder) holder).tvTotalValue.setText("￥" + bean.getProductvalue());//商品总价值
            ((ItemViewHolder) holder).tvPayAmount.setText("￥" + bean.getPayamount());//支付金额
            ((ItemViewHolder) holder).tvPayDate.setText(bean.getPaydate());//支付日期

            ((ItemViewHolder) holder).lvProductList.setAdapter(new BillDetailAdapter(context, bean.getBillDetailList(), 11));
        }

        if (holder instanceof FootViewHolder) {
            // Values other than "y" and "n" leave the footer views unchanged.
            if ("y".equals(loadState)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
            } else if ("n".equals(loadState)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.GONE);
                // The footer's position equals the bill count, so with 1 or 2 bills the no-more
                // text stays hidden and from 3 bills on it is shown.
                if (position <= 2) {
                    ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
                } else {
                    ((FootViewHolder) holder).ll_noMore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Stores the value only; the footer changes on its next bind, such as after the adapter is
     * notified.
     */
    public void setLoadState(String loadState) {
        this.loadState = loadState;
    }


    /**
     * 上拉加载
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_loadFooter_loading)
        LinearLayout ll_loading;
        @BindView(R.id.ll_loadFooter_noMore)
        LinearLayout ll_noMore;

        public FootViewHolder(View view) {
            super(view);
            // Fills both footer layout fields before the holder is bound.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * RecycleView  Item  我的海淘账单界面
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_gradevinItem_gradevinId)
        TextView tvGradevinId;//海淘单号
        @BindView(R.id.tv_gradevinItem_createDate)
        TextView tvCreateDate;//日期
        @BindView(R.id.tv_gradevinItem_city)
        TextView tvCity;//城市名称
        @BindView(R.id.lv_gradevinItem_productList)
        ListViewForScrollView lvProductList;//商品列表
        @BindView(R.id.tv_gradevinItem_quantity)
        TextView tvQuantity;//商品件数
        @BindView(R.id.tv_gradevinItem_totalAmount)
        TextView tvTotalAmount;//商品总金额
        @BindView(R.id.tv_gradevinItem_totalValue)
        TextView tvTotalValue;//商品总价值
        @BindView(R.id.tv_gradevinItem_payAmount)
        TextView tvPayAmount;//支付金额
        @BindView(R.id.tv_gradevinItem_payDate)
        TextView tvPayDate;//支付日期



        public ItemViewHolder(View view) {
            super(view);
            // Fills all nine row view fields once, so binding can set them directly.
            ButterKnife.bind(this, view);
        }
    }
}
