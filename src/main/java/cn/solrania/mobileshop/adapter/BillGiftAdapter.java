/*
 * Shows gift bills in a RecyclerView with one extra load-more footer row after the bills. Each
 * bill row fills its text from a bill bean and nests a BillDetailAdapter for the bill's products
 * inside the row's list view. The billType passed in picks whether the row shows the receiver's or
 * the sender's phone, and the loadState set by the caller picks what the footer shows. The item
 * count, the view type and the binding all depend on the footer being the last position.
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
import cn.solrania.mobileshop.model.BillGiftBeanModel;

import java.util.List;

/**
 * RecyclerView+ListView  礼品账单界面
 */

public class BillGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BillGiftBeanModel.DataBean.BillListBean> billList;
    private LayoutInflater inflater;
    /**
     * "y" shows the loading indicator in the footer and "n" hides it; it starts at "y" and changes
     * only through setLoadState.
     */
    private String loadState;
    /**
     * Only 11 and 12 change the person label and phone in onBindViewHolder.
     */
    private int billType;

    public BillGiftAdapter(Context context, List<BillGiftBeanModel.DataBean.BillListBean> billList, int billType) {
        this.context = context;
        this.billList = billList;
        this.billType = billType;
        inflater = LayoutInflater.from(this.context);
        loadState = "y";
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer; otherwise one row is added for it,
        // e.g. 5 bills give 6 rows.
        return billList.size() == 0 ? 0 : billList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer (type 1); with 5 bills, position 5 gives 5 + 1 ==
        // 6, so it is the footer, and positions 0 to 4 are bill rows (type 0).
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 0 and 1 get a holder, and those are the only values getItemViewType
        // returns.
        RecyclerView.ViewHolder holder = null;
        if (0 == viewType) {
            View view = inflater.inflate(R.layout.item_bill_gift_base, parent, false);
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
            // Bill rows never reach the footer position, so position always indexes a real bill
            // here.
            BillGiftBeanModel.DataBean.BillListBean bean = billList.get(position);
            ((ItemViewHolder) holder).tvGiftId.setText(bean.getBillid());//账单id
            ((ItemViewHolder) holder).tvSendDate.setText(bean.getSenddate());//赠送时间
            ((ItemViewHolder) holder).tvStatus.setText(getStatusText(bean.getStatus()));//赠送状态
            ((ItemViewHolder) holder).tvQuantity.setText("共 "+ bean.getQuantity() +" 件商品");//礼品数量
            ((ItemViewHolder) holder).tvTotalValue.setText("￥" + bean.getProductvalue());//礼品总价值
            ((ItemViewHolder) holder).tvWords.setText(bean.getWords());//赠送留言

            // Holders are recycled, so the value here decides which text a reused row shows; any
            // other value leaves the person label, phone and receive-time views as they were last
            // bound.
            switch (billType) {
                case 11:
                    ((ItemViewHolder) holder).tvPerson.setText("领取人:");//领取人字段
                    ((ItemViewHolder) holder).tvSendPhone.setText(bean.getReceiptorphone());//领取人手机号
                    // Only a received gift shows its receive time; both branches set visibility
                    // explicitly so a recycled row does not keep the previous bill's state.
                    if ("receive".equals(bean.getStatus())) {
                        ((ItemViewHolder) holder).tvTime.setVisibility(View.VISIBLE);//领取时间字段
                        ((ItemViewHolder) holder).tvReceiveDate.setVisibility(View.VISIBLE);//礼品领取时间
                        ((ItemViewHolder) holder).tvReceiveDate.setText(bean.getReceivedate());//领取时间
                    } else {
                        ((ItemViewHolder) holder).tvTime.setVisibility(View.GONE);//领取时间字段
                        ((ItemViewHolder) holder).tvReceiveDate.setVisibility(View.GONE);//礼品领取时间
                    }
                    break;

                case 12:
                    ((ItemViewHolder) holder).tvPerson.setText("赠送人:");//赠送人字段
                    ((ItemViewHolder) holder).tvSendPhone.setText(bean.getSendPhone());//赠送人手机号
                    if ("receive".equals(bean.getStatus())) {
                        ((ItemViewHolder) holder).tvTime.setVisibility(View.VISIBLE);//领取时间字段
                        ((ItemViewHolder) holder).tvReceiveDate.setVisibility(View.VISIBLE);//礼品领取时间
                        ((ItemViewHolder) holder).tvReceiveDate.setText(bean.getReceivedate());//领取时间
                    } else {
                        ((ItemViewHolder) holder).tvTime.setVisibility(View.GONE);//领取时间字段
                        ((ItemViewHolder) holder).tvReceiveDate.setVisibility(View.GONE);//礼品领取时间
                    }
                    break;
            }

            ((ItemViewHolder) holder).lvProductList.setAdapter(new BillDetailAdapter(context, bean.getBillDetailList(), 13));//礼品列表

        }

        if (holder instanceof FootViewHolder) {
            // Any value other than "y" or "n" leaves the footer views unchanged.
            if ("y".equals(loadState)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
            } else if ("n".equals(loadState)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.GONE);
                // The footer sits at the position equal to the bill count, so with 1 or 2 bills
                // (footer at 1 or 2) the no-more text stays hidden, and from 3 bills on (footer at
                // 3 or more) it is shown.
                if (position <= 2) {
                    ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
                } else {
                    ((FootViewHolder) holder).ll_noMore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Only stores the value; the footer reflects it the next time it is bound, for example after
     * the adapter is notified of a change.
     */
    public void setLoadState(String loadState) {
        this.loadState = loadState;
    }

    /**
     * 赠送礼品状态
     *
     * @param status
     * @return
     */
    private String getStatusText(String status) {
        // Unknown or null status gives an empty string, so the status view is cleared rather than
        // left with stale text.
        String statusText = "";
        if ("send".equals(status)) {
            statusText = "未领取";
        } else if ("receive".equals(status)) {
            statusText = "已领取";
        } else if ("fail".equals(status)) {
            statusText = "已失效";
        }
        return statusText;
    }


    /**
     * 上拉加载
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * The two footer states; exactly one is made visible by onBindViewHolder for "y", and at
         * most one for "n".
         */
        @BindView(R.id.ll_loadFooter_loading)
        LinearLayout ll_loading;
        @BindView(R.id.ll_loadFooter_noMore)
        LinearLayout ll_noMore;

        public FootViewHolder(View view) {
            super(view);
            // Binding here fills both layout fields from the inflated footer view before the
            // holder is used.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * RecycleView  Item  赠送礼品账单界面
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_giftItem_giftId)
        TextView tvGiftId;//礼品id
        @BindView(R.id.tv_giftItem_sendDate)
        TextView tvSendDate;//赠送时间
        @BindView(R.id.tv_giftItem_status)
        TextView tvStatus;//赠送状态
        @BindView(R.id.tv_giftItem_quantity)
        TextView tvQuantity;//礼品数量
        @BindView(R.id.tv_giftItem_totalValue)
        TextView tvTotalValue;//礼品总价值
        @BindView(R.id.tv_giftItem_words)
        TextView tvWords;//留言
        @BindView(R.id.tv_giftItem_person)
        TextView tvPerson;//赠送人或领取人
        @BindView(R.id.tv_giftItem_sendPhone)
        TextView tvSendPhone;//手机号
        @BindView(R.id.tv_giftItem_time)
        TextView tvTime;//领取时间文字
        @BindView(R.id.tv_giftItem_receiveDate)
        TextView tvReceiveDate;//领取时间
        @BindView(R.id.lv_giftItem_productList)
        ListViewForScrollView lvProductList;//礼品列表

        public ItemViewHolder(View view) {
            super(view);
            // Binding fills every row view field once per holder, so onBindViewHolder can set them
            // directly.
            ButterKnife.bind(this, view);
        }
    }
}
