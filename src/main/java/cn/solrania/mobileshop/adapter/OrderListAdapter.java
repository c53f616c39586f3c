/*
 * Shows orders in a RecyclerView that ends in a loading footer, and runs a countdown on the right
 * button of orders whose status text is STATUS_B. onBindViewHolder fills an order row from the
 * list and colours its status. It then hands both buttons to an OrderButtonsPresenter and, for
 * STATUS_B, starts a timer. That timer is held both in countDownTimers under the order id and in
 * the row's holder, so a later rebind of the holder can cancel it. How the footer looks depends on
 * footState, which setFootState changes. cancelCountDowns stops every timer the map still holds.
 */
package cn.solrania.mobileshop.adapter;

import android.annotation.SuppressLint;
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
import cn.solrania.mobileshop.model.resp.OrderModel;
import cn.solrania.mobileshop.presenter.OrderButtonsPresenter;
import cn.solrania.mobileshop.utils.OrderStatusUtils;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.dralanex.kdlibrary.util.CountdownTimer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表Adapter
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds at most one timer per order id. startCountDown replaces any entry for the same id, and
     * rebinding a row removes the timer its holder last owned.
     */
    private Map<String, CountdownTimer> countDownTimers;
    private Context context;
    private List<OrderModel> orders;
    private LayoutInflater inflater;
    private String footState;//y - 加载更多，n - 没有更多

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

        void onItemLongClick(View itemView, int position);
    }

    public interface OnButtonClickListener {

    }

    /**
     * Passed unchanged to every OrderButtonsPresenter created while binding rows.
     */
    private cn.solrania.mobileshop.presenter.OrderButtonsPresenter.OrderActionListener buttonListener;

    private OnItemClickListener itemClickListener;
    private OnButtonClickListener btnClickListener;

    public void setOnBtnClickListener(OnButtonClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The order list is kept by reference, so later changes to it show up once the adapter is
     * notified. footState starts as "y", so the footer first shows the loading view.
     */
    public OrderListAdapter(Context context, List<OrderModel> orders, cn.solrania.mobileshop.presenter.OrderButtonsPresenter.OrderActionListener buttonListener) {
        this.context = context;
        this.orders = orders;
        this.buttonListener = buttonListener;
        inflater = LayoutInflater.from(this.context);
        footState = "y";

        countDownTimers = new HashMap<>();
    }

    /**
     * Cancels every timer in the map and empties it, returning at once when nothing is held.
     * Holders keep their own countDownTimer reference, and the next bind of that row cancels it
     * again.
     */
    public void cancelCountDowns() {
        if (countDownTimers == null || countDownTimers.size() == 0) return;
        for (CountdownTimer countdownTimer : countDownTimers.values()) {
            countdownTimer.cancel();
        }
        countDownTimers.clear();
    }

    /**
     * For example, 5 orders give a count of 6 with the footer at position 5, while an empty list
     * gives 0, so not even the footer appears.
     */
    @Override
    public int getItemCount() {
        /*
         * 当没有数据时，返回为空
         * 当有数据时，itemCount 为实际 data size + 1
         */
        return orders.size() == 0 ? 0 : orders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项为尾布局(1)，其余为订单项(0)
        return position + 1 == getItemCount() ? 1 : 0;
    }

    /**
     * getItemViewType only returns 0 or 1, and any other type would leave holder null. Both
     * layouts are inflated against the parent without attaching, then scaled by AutoUtils.autoSize
     * before the holder binds its views.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == 0) {
            View baseView = inflater.inflate(R.layout.item_order_list_base, parent, false);
            com.zhy.autolayout.utils.AutoUtils.autoSize(baseView);
            holder = new ItemViewHolder(baseView);
        } else if (viewType == 1) {
            View footView = inflater.inflate(R.layout.item_load_foot, parent, false);
            com.zhy.autolayout.utils.AutoUtils.autoSize(footView);
            holder = new FootViewHolder(footView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Tags are rewritten on every bind, so the click listeners below read the row's current
        // position and holder from the view rather than from captured values.
        if (holder instanceof ItemViewHolder) {
            setViewTags(position, holder, holder.itemView);

            final OrderModel order = orders.get(position);
            // The displayed status text is also the key used below to pick the colour and to
            // decide whether a countdown runs.
            final String status = OrderStatusUtils.getStatusText(order.getStatus(), order.getPayStatus(), order.getEvaluationStatus());

            ((ItemViewHolder) holder).tvOrderId.setText("订单编号：" + order.getOrderId());
            ((ItemViewHolder) holder).tvCreateDate.setText("下单时间：" + order.getCreateDate());
            // The quantity string is passed as the part to highlight, e.g. "3" inside "共 3 件商品",
            // coloured with color_font_dark.
            ViewUtils.setColorSpans(context, ((ItemViewHolder) holder).tvQuantity, "共 " + order.getQuantity() + " 件商品", R.color.color_font_dark, String.valueOf(order.getQuantity()));
            ((ItemViewHolder) holder).tvStatus.setText(status);
            ((ItemViewHolder) holder).tvPTotal.setText(ViewUtils.formatPrice("总金额 :￥" + order.getpTotal()));
            //设置商品列表
            ((ItemViewHolder) holder).lvOrderDetailList.setAdapter(new OrderGoodsListAdapter(context, order.getOrderDetailList()));
            ((ItemViewHolder) holder).lvOrderDetailList.setClickable(false);
            ((ItemViewHolder) holder).lvOrderDetailList.setPressed(false);
            ((ItemViewHolder) holder).lvOrderDetailList.setEnabled(false);

            // A recycled holder may still carry the timer of the order it showed before. That
            // timer is cancelled and taken out of the map so it stops writing to this row's right
            // button; values().remove drops the first entry holding that timer.
            CountdownTimer oldTimer = ((ItemViewHolder) holder).countDownTimer;
            if (oldTimer != null) {
                oldTimer.cancel();
                countDownTimers.values().remove(oldTimer);
                ((ItemViewHolder) holder).countDownTimer = null;
            }

            // Only STATUS_B starts a countdown; every other listed status just sets the text
            // colour. A status that matches none of them keeps whatever colour the previous bind
            // left.
            if (OrderStatusUtils.STATUS_A.equals(status)
                    || OrderStatusUtils.STATUS_E.equals(status)
                    || OrderStatusUtils.STATUS_H.equals(status)) {
                ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.color_font_dark));
            } else if (OrderStatusUtils.STATUS_B.equals(status)) {
                ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary_red));
                // startCountDown stores the new timer under the order id, so it is read back from
                // the map to link it to this holder.
                startCountDown(order, ((ItemViewHolder) holder).btnRight);
                ((ItemViewHolder) holder).countDownTimer = countDownTimers.get(order.getOrderId());
            } else if (OrderStatusUtils.STATUS_C.equals(status)) {
                ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary_red));
            } else if (OrderStatusUtils.STATUS_D.equals(status)) {
                ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.color_font_dark));
            } else if (OrderStatusUtils.STATUS_F.equals(status)) {
                ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary_red));
            } else if (OrderStatusUtils.STATUS_G.equals(status)) {
                ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.color_font_dark));
            }


            // The right button goes first, then the left. The presenter receives them in this
            // order, together with the button area, the order id and the shared action listener,
            // and then gets the order's button list through onDataReady.
            List<Button> buttons = new ArrayList<>();
            buttons.add(((ItemViewHolder) holder).btnRight);
            buttons.add(((ItemViewHolder) holder).btnLeft);
            final OrderButtonsPresenter buttonsPresenter = new OrderButtonsPresenter(this.context, order.getOrderId(), ((ItemViewHolder) holder).rlBtn, buttons, buttonListener, false);
            buttonsPresenter.onDataReady(order.getButtonList());

            //点击具体某一项
            if (itemClickListener != null) {
                // Listeners are attached only while an item listener is set. Each one reads the
                // position and holder from the tags written by setViewTags.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag(R.id.tag_position);
                        itemClickListener.onItemClick(((ItemViewHolder) (v.getTag(R.id.tag_holder))).itemView, position);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = (int) v.getTag(R.id.tag_position);
                        itemClickListener.onItemLongClick(((ItemViewHolder) (v.getTag(R.id.tag_holder))).itemView, position);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        }

        // On the footer, "y" shows the loading view. "n" hides it and shows the no-more view only
        // past nine orders. Any other value leaves both views as they were.
        if (holder instanceof FootViewHolder) {
            // The footer's position equals the order count. So 9 orders put it at position 9 and
            // keep no-more hidden, while 10 orders put it at 10 and show it.
            if (("y").equals(footState)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
            } else if (("n").equals(footState)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.GONE);
                // 列表不超过9条时不显示“没有更多”
                if (position <= 9) {
                    ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
                } else {
                    ((FootViewHolder) holder).ll_noMore.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Writes the position and holder under tag_position and tag_holder on each given view; a null
     * or empty array does nothing.
     */
    private void setViewTags(int position, Object holder, View... views) {
        if (views != null && views.length > 0)
            for (View view : views) {
                view.setTag(R.id.tag_position, position);
                view.setTag(R.id.tag_holder, holder);
            }
    }

    /**
     * Takes effect only when the footer row is bound again, so the list has to be refreshed after
     * this call.
     */
    public void setFootState(String footState) {
        this.footState = footState;
    }

    /**
     * Replaces any timer already held for this order: the old one is cancelled before the new one
     * is stored and started. The duration is the order's countdown value times 1000, with a step
     * of 1000, so a value of 90 gives 90000. Each tick makes the button clickable again and shows
     * the padded hours and minutes after "付款". When the timer finishes, the button turns gray,
     * reads "已失效" and stops taking clicks.
     */
    @SuppressLint("WrongConstant")
    private void startCountDown(final OrderModel model, final Button button) {
        if (countDownTimers.get(model.getOrderId()) != null) {
            countDownTimers.get(model.getOrderId()).cancel();
            countDownTimers.put(model.getOrderId(), null);
        }

        countDownTimers.put(model.getOrderId(), new CountdownTimer(model.getCountDown() * 1000L,
                1000L, new CountdownTimer.TimerListener() {
            @Override
            public void onTick2(String days, String hours, String minutes) {
                button.setClickable(true);
                button.setText("付款 " + CountdownTimer.padTwoDigits(hours) + ":" + CountdownTimer.padTwoDigits(minutes));
                button.setBackgroundResource(R.drawable.btn_gold_normal);
            }

            @Override
            public void onFinished() {
                button.setText("已失效");
                button.setClickable(false);
                button.setBackgroundResource(R.drawable.btn_gray_normal);
            }
        }));
        countDownTimers.get(model.getOrderId()).start();
    }

    /**
     * Holds one order row's views plus the countdown timer last started for it, so the next bind
     * of this holder can cancel that timer.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_id)
        TextView tvOrderId;
        @BindView(R.id.tv_date)
        TextView tvCreateDate;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_count)
        TextView tvQuantity;
        @BindView(R.id.tv_ptotal)
        TextView tvPTotal;

        @BindView(R.id.btn_left)
        Button btnLeft;
        @BindView(R.id.btn_right)
        Button btnRight;

        @BindView(R.id.lv_goods)
        ListViewForScrollView lvOrderDetailList;
        @BindView(R.id.ly_btn)
        RelativeLayout rlBtn;

        CountdownTimer countDownTimer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer row holding the loading and no-more layouts, which onBindViewHolder switches
     * according to footState.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_loadFooter_loading)
        LinearLayout ll_loading;
        @BindView(R.id.ll_loadFooter_noMore)
        LinearLayout ll_noMore;

        public FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
