/*
 * RecyclerView adapter that shows bill records of four model types in one shared item layout,
 * followed by a footer row for load-more state. getItemCount and getItemViewType put the footer
 * after the last item, onCreateViewHolder inflates the layout for each type, and onBindViewHolder
 * picks a fill-in branch from the runtime class of each item. Clicks on the action button and the
 * two delivery edit icons go to the registered AdapterItemClickListener with the row position and
 * an id naming the view. The footer reads loadState only when it is bound.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.AdapterItemClickListener;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.model.resp.BillConvertModel;
import cn.solrania.mobileshop.model.resp.BillGiftModel;
import cn.solrania.mobileshop.model.resp.BillInboundModel;
import cn.solrania.mobileshop.model.resp.OrderModel;
import cn.solrania.mobileshop.utils.DateUtils;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class BillListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference as passed in; adapter positions 0 to size-1 index straight into it.
     */
    private List<T> items;
    private AdapterItemClickListener itemClickListener;
    /**
     * Picks which phone a received gift shows: the receiver's when true, the presenter's when
     * false, which is the default.
     */
    private boolean showReceiver;

    /**
     * Footer mode: "y" shows the loading row, "n" hides it; starts as "y".
     */
    private String loadState;

    public BillListAdapter(Context context, List<T> items) {
        this.context = context;
        this.loadState = "y";
        this.items = items;
    }

    public void setOnAdapterItemClickListener(AdapterItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setShowReceiver(boolean showReceiver) {
        this.showReceiver = showReceiver;
    }

    @Override
    public int getItemCount() {
        // Adds one footer row only when there is data: 5 items give 6 rows, while a null or empty
        // list gives 0 rows, so no footer appears at all.
        if (items != null && items.size() != 0) {
            return items.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the footer (type 1) and every other row is an item (type 0); with 5
        // items, position 5 is the footer.
        return (position + 1 == getItemCount()) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType only yields 0 or 1, so one of these branches always runs;
        // AutoUtils.autoSize rescales the inflated view before the holder binds its children.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bill_gradevin, parent, false);
            AutoUtils.autoSize(view);
            viewHolder = new ItemViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_load_foot, parent, false);
            AutoUtils.autoSize(view);
            viewHolder = new FootViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {

            // Indexing is in range here because the footer position equals items.size() and never
            // gets an ItemViewHolder; the button also gets its position tag, which the click
            // listener reads later.
            T t = items.get(position);

            ((ItemViewHolder) holder).btn.setTag(R.id.tag_position, position);

            // Branch chosen by the item's runtime class; each branch sets only the views it names,
            // and views it leaves alone keep whatever state the holder had from its previous bind.
            if (t != null && t instanceof BillInboundModel) {

                BillInboundModel model = (BillInboundModel) t;


                ((ItemViewHolder) holder).tvId.setText(context.getString(R.string.bill_inbound_id, model.getInboundId()));
                ((ItemViewHolder) holder).tvTime.setText(context.getString(R.string.bill_inbound_time, model.getInboundTime()));

                ((ItemViewHolder) holder).lvGoods.setAdapter(new GradevinGoodsListAdapter(context, model.getProductList()));

                // Builds the count sentence and passes the count itself plus the red color
                // resource to setColorSpans; with 3 products, "3" is the part handed over for
                // coloring.
                ViewUtils.setColorSpans(context, ((ItemViewHolder) holder).tvCount, "共 " + model.getProductNum() + " 件商品", R.color.colorPrimary_red, String.valueOf(model.getProductNum()));

                ((ItemViewHolder) holder).tvPtotal.setText(ViewUtils.formatPrice("总价值 :￥" + model.getTotalValue()));

                ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary_gold));
                ((ItemViewHolder) holder).tvStatus.setText(model.getCity() + "提货");

                ((ItemViewHolder) holder).lyPay.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tvPayTime.setText(context.getString(R.string.bill_inbound_pay_time, model.getPayTime()));
                ((ItemViewHolder) holder).tvPayAmount.setText(ViewUtils.formatPrice(context.getString(R.string.bill_inbound_pay_amount, model.getPayAmount())));

                ((ItemViewHolder) holder).lineTop.setVisibility(View.GONE);
                ((ItemViewHolder) holder).lineBottom.setVisibility(View.VISIBLE);

            } else if (t != null && t instanceof OrderModel) {

                OrderModel model = (OrderModel) t;

                ((ItemViewHolder) holder).tvId.setText(context.getString(R.string.bill_deliver_id, model.getOrderId()));
                ((ItemViewHolder) holder).tvTime.setText(context.getString(R.string.bill_deliver_time, model.getCreateDate()));

                ((ItemViewHolder) holder).lvGoods.setAdapter(new GradevinGoodsListAdapter(context, model.getOrderDetailList()));

                ViewUtils.setColorSpans(context, ((ItemViewHolder) holder).tvCount, "共 " + model.getQuantity() + " 件商品", R.color.colorPrimary_red, String.valueOf(model.getQuantity()));

                ((ItemViewHolder) holder).tvPtotal.setText(ViewUtils.formatPrice("总价值 :￥" + model.getpTotal()));

                ((ItemViewHolder) holder).lyBtn.setVisibility(View.GONE);
                // The button bar was just hidden and reappears only for status "init", which also
                // sets the button label; "sign" keeps it hidden, and any other status leaves the
                // status text and color unchanged.
                if ("init".equals(model.getStatus())) {
                    ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary_red));
                    ((ItemViewHolder) holder).tvStatus.setText("待收货");
                    ((ItemViewHolder) holder).lyBtn.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).btn.setText("确认收货");
                } else if ("sign".equals(model.getStatus())) {
                    ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.color_font_dark));
                    ((ItemViewHolder) holder).tvStatus.setText("已签收");
                }

                // The delivery block appears only when the order has shipping info; within it, a
                // null or empty remark hides the remark row through TextUtils.isEmpty.
                if (model.getOrderShip() != null) {
                    ((ItemViewHolder) holder).lyDeliver.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(model.getOrderShip().getRemark())) {
                        ((ItemViewHolder) holder).lyDeliverRemark.setVisibility(View.GONE);
                    } else {
                        ((ItemViewHolder) holder).lyDeliverRemark.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).tvDeliverRemark.setText(model.getOrderShip().getRemark());
                    }

                    ((ItemViewHolder) holder).tvDeliverCity.setText(model.getOrderShip().getCity());
                    ((ItemViewHolder) holder).tvDeliverSent.setText(model.getOrderShip().getReserveTime());
                    ((ItemViewHolder) holder).tvDeliverName.setText(model.getOrderShip().getShipName() + " " + model.getOrderShip().getPhone());
                    ((ItemViewHolder) holder).tvDeliverAddr.setText(model.getOrderShip().getMapAddress() + model.getOrderShip().getShipAddress());

                    // Only when editing is allowed ("y") do the edit icons show and get this row's
                    // position tag; otherwise they turn INVISIBLE, which keeps their layout space,
                    // unlike GONE.
                    if ("y".equals(model.getEditOrderShipStatus())) {
                        ((ItemViewHolder) holder).ivDeliveryEditTime.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).ivDeliveryEditTime.setTag(R.id.tag_position, position);
                        ((ItemViewHolder) holder).ivDeliveryEditAddr.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).ivDeliveryEditAddr.setTag(R.id.tag_position, position);
                    } else {
                        ((ItemViewHolder) holder).ivDeliveryEditTime.setVisibility(View.INVISIBLE);
                        ((ItemViewHolder) holder).ivDeliveryEditAddr.setVisibility(View.INVISIBLE);
                    }

                } else {
                    ((ItemViewHolder) holder).lyDeliver.setVisibility(View.GONE);
                }
                ((ItemViewHolder) holder).lineTop.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).lineBottom.setVisibility(View.GONE);

            } else if (t != null && t instanceof BillGiftModel) {

                // Gift rows always show the gift block and the button bar, labelled as a details
                // button.
                BillGiftModel model = (BillGiftModel) t;

                ((ItemViewHolder) holder).tvId.setText(context.getString(R.string.bill_gift_id, model.getGiftId()));
                ((ItemViewHolder) holder).tvTime.setText(context.getString(R.string.bill_gift_time, model.getGiftTime()));

                ((ItemViewHolder) holder).lvGoods.setAdapter(new GradevinGoodsListAdapter(context, model.getProductList()));

                ViewUtils.setColorSpans(context, ((ItemViewHolder) holder).tvCount, "共 " + model.getQuantity() + " 件商品", R.color.colorPrimary_red, String.valueOf(model.getQuantity()));

                ((ItemViewHolder) holder).tvPtotal.setText(ViewUtils.formatPrice("总价值 :￥" + model.getTotalValue()));

                // Each of the statuses "y", "n" and "f" sets its own label and color; any other
                // value sets neither.
                if ("y".equals(model.getGiftStatus())) {
                    ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.color_font_dark));
                    ((ItemViewHolder) holder).tvStatus.setText("已领取");
                } else if ("n".equals(model.getGiftStatus())) {
                    ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary_red));
                    ((ItemViewHolder) holder).tvStatus.setText("未领取");
                } else if ("f".equals(model.getGiftStatus())) {
                    ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary_red));
                    ((ItemViewHolder) holder).tvStatus.setText("已失效");
                }

                ((ItemViewHolder) holder).lyGift.setVisibility(View.VISIBLE);

                ((ItemViewHolder) holder).tvGiftRemark.setText(context.getString(R.string.bill_gift_remark, model.getRemark()));

                // Pickup details appear only for status "y", the same value that labels the gift
                // as received.
                if ("y".equals(model.getGiftStatus())) {
                    ((ItemViewHolder) holder).lyGet.setVisibility(View.VISIBLE);

                    // showReceiver switches between the receiver's phone with one title string and
                    // the presenter's phone with another; both go through PhoneFormatter.
                    if (showReceiver) {
                        ((ItemViewHolder) holder).tvGiftNameTitle.setText(context.getString(R.string.bill_gift_name));
                        ((ItemViewHolder) holder).tvGiftName.setText(PhoneFormatter.format(model.getReceivePhone()));

                    } else {
                        ((ItemViewHolder) holder).tvGiftNameTitle.setText(context.getString(R.string.bill_gift_name_from));
                        ((ItemViewHolder) holder).tvGiftName.setText(PhoneFormatter.format(model.getPresenterPhone()));
                    }

                    // Reformats the receive date as yyyy-MM-dd; if parsing or formatting throws
                    // any exception, the raw string is shown instead.
                    try {
                        ((ItemViewHolder) holder).tvGiftTime.setText(DateUtils.format(DateUtils.parse(model.getReceiveDate()), "yyyy-MM-dd"));
                    } catch (Exception e) {
                        ((ItemViewHolder) holder).tvGiftTime.setText(model.getReceiveDate());
                    }

                } else {
                    ((ItemViewHolder) holder).lyGet.setVisibility(View.GONE);
                }

                ((ItemViewHolder) holder).lyBtn.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).btn.setText("查看详情");

                ((ItemViewHolder) holder).lineTop.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).lineBottom.setVisibility(View.GONE);

            } else if (t != null && t instanceof BillConvertModel) {

                // Conversion rows use the reward list and totals and show the bottom divider like
                // inbound rows.
                BillConvertModel model = (BillConvertModel) t;

                ((ItemViewHolder) holder).tvId.setText(context.getString(R.string.bill_convert_id, model.getRewardId()));
                ((ItemViewHolder) holder).tvTime.setText(context.getString(R.string.bill_convert_time, model.getCreateDate()));

                ((ItemViewHolder) holder).lvGoods.setAdapter(new GradevinGoodsListAdapter(context, model.getRewardDetailList()));

                ViewUtils.setColorSpans(context, ((ItemViewHolder) holder).tvCount, "共 " + model.getAllProductNum() + " 件商品", R.color.colorPrimary_red, String.valueOf(model.getAllProductNum()));

                ((ItemViewHolder) holder).tvPtotal.setText(ViewUtils.formatPrice("变现金额 :￥" + model.getAllRewardPrice()));

                // Only "init" and "rewarded" set a status label; any other value leaves it as it
                // was.
                if ("init".equals(model.getStatus())) {
                    ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary_red));
                    ((ItemViewHolder) holder).tvStatus.setText("变现中");
                } else if ("rewarded".equals(model.getStatus())) {
                    ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.color_font_dark));
                    ((ItemViewHolder) holder).tvStatus.setText("已变现");
                }

                ((ItemViewHolder) holder).lineTop.setVisibility(View.GONE);
                ((ItemViewHolder) holder).lineBottom.setVisibility(View.VISIBLE);

            }

            // Listeners are attached on every bind, and only while a listener is registered. Each
            // one reads the position from the clicked view's tag at click time, so it gets the
            // value from the latest bind. The last argument to onItemClick tells the views apart:
            // 0 for the action button, 1 for the edit-time icon, 2 for the edit-address icon; the
            // AdapterView argument is always null.
            if (itemClickListener != null) {
                ((ItemViewHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag(R.id.tag_position);
                        itemClickListener.onItemClick(null, v, position, 0L);
                    }
                });

                ((ItemViewHolder) holder).ivDeliveryEditTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag(R.id.tag_position);
                        itemClickListener.onItemClick(null, v, position, 1L);
                    }
                });

                ((ItemViewHolder) holder).ivDeliveryEditAddr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag(R.id.tag_position);
                        itemClickListener.onItemClick(null, v, position, 2L);
                    }
                });
            }


        }

        // Footer binding; position here equals items.size() because the footer is the last row.
        if (holder instanceof FootViewHolder) {
            if ("y".equals(loadState)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
            } else if ("n".equals(loadState)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.GONE);
                // Hides the no-more row for short lists: 10 items put the footer at position 10
                // and show it, while 9 items put it at position 9 and hide it. A loadState other
                // than "y" or "n" changes neither row.
                if (position <= 9) {
                    ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
                } else {
                    ((FootViewHolder) holder).ll_noMore.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Only stores the value; the footer row must be rebound, for example through notifyItemChanged
     * or notifyDataSetChanged, before the new state shows.
     */
    public void setLoadState(String loadState) {
        this.loadState = loadState;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_id)
        TextView tvId;//订单号
        @BindView(R.id.tv_status)
        TextView tvStatus;//状态
        @BindView(R.id.tv_time)
        TextView tvTime;//时间
        @BindView(R.id.tv_count)
        TextView tvCount;//数量统计
        @BindView(R.id.tv_ptotal)
        TextView tvPtotal;//商品总价

        @BindView(R.id.tv_pay_time)
        TextView tvPayTime;//支付时间
        @BindView(R.id.tv_pay_amount)
        TextView tvPayAmount;//实际支付

        /**
         * Shown only for orders that carry shipping info; other item types do not set it.
         */
        @BindView(R.id.ly_deliver)
        AutoLinearLayout lyDeliver;//配送
        @BindView(R.id.ly_deliver_remark)
        LinearLayout lyDeliverRemark;//备注
        @BindView(R.id.tv_deliver_remark)
        TextView tvDeliverRemark;
        @BindView(R.id.tv_deliver_city)
        TextView tvDeliverCity;
        @BindView(R.id.tv_deliver_sent)
        TextView tvDeliverSent;
        @BindView(R.id.tv_deliver_name)
        TextView tvDeliverName;
        @BindView(R.id.tv_deliver_addr)
        TextView tvDeliverAddr;
        /**
         * The two edit icons are tagged with a position only when shown, and their clicks are
         * reported with ids 1 and 2.
         */
        @BindView(R.id.iv_delivery_edit_time)
        ImageView ivDeliveryEditTime;
        @BindView(R.id.iv_delivery_edit_addr)
        ImageView ivDeliveryEditAddr;

        /**
         * Gets a new GradevinGoodsListAdapter on every bind, built from the item's product or
         * detail list.
         */
        @BindView(R.id.lv_goods)
        ListViewForScrollView lvGoods;

        /**
         * Container of the action button; its visibility and the button label depend on item type
         * and status.
         */
        @BindView(R.id.ly_btn)
        AutoRelativeLayout lyBtn;
        @BindView(R.id.btn)
        Button btn;

        @BindView(R.id.ly_pay)
        AutoLinearLayout lyPay;

        @BindView(R.id.ly_gift)
        AutoLinearLayout lyGift;
        @BindView(R.id.tv_gift_remark)
        TextView tvGiftRemark;
        @BindView(R.id.ly_get)
        AutoLinearLayout lyGet;
        @BindView(R.id.tv_gift_name_title)
        TextView tvGiftNameTitle;
        @BindView(R.id.tv_gift_name)
        TextView tvGiftName;
        @BindView(R.id.tv_gift_time)
        TextView tvGiftTime;

        /**
         * Inbound and conversion rows show the bottom divider; order and gift rows show the top
         * one.
         */
        @BindView(R.id.line_top)
        View lineTop;
        @BindView(R.id.line_bottom)
        View lineBottom;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer holder; ButterKnife.bind fills its two layouts through the generated _ViewBinding
     * class, and that class's unbind clears them.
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

}
