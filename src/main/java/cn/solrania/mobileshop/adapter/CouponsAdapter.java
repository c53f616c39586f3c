/*
 * Shows a list of coupons in a RecyclerView, followed by one footer row that reports the loading
 * state. getItemCount and getItemViewType define the row layout: one coupon row per list entry,
 * plus the footer in the last position. onBindViewHolder picks one of two looks from the shared
 * available flag. Usable coupons get a click action that opens a product web page and logs an
 * analytics event, while used or expired ones are greyed out and show a status badge. The caller
 * owns the coupon list and must notify the adapter after changing it; setAvailable refreshes on
 * its own, but setLoadState does not.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.os.Bundle;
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
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.model.ReserveModel;
import cn.solrania.mobileshop.model.resp.CouponsModel;
import cn.solrania.mobileshop.utils.DateUtils;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CouponsModel> coupons;
    /**
     * Applies to every row at once; it picks between the usable look and the greyed-out look.
     */
    private boolean available;
    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The value "y" shows the loading footer and "n" hides it. Any other value leaves the footer
     * views as they were last set.
     */
    private String loadState;

    public CouponsAdapter(Context context, List<CouponsModel> coupons) {
        this.context = context;
        // The list is kept by reference, so later changes to it show up only after the caller
        // notifies the adapter.
        this.coupons = coupons;
        inflater = LayoutInflater.from(this.context);
        loadState = "y";
    }

    public void setAvailable(boolean available) {
        this.available = available;
        // Rebinds every row, because each coupon row's colours, badge and click handling depend on
        // this flag.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // one extra row for the load footer
        return coupons.size() == 0 ? 0 : coupons.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 coupons the count is 6, so position 5 yields type 1 (footer) and positions 0 to 4
        // yield type 0 (coupon).
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 and 1 reach here, because getItemViewType returns nothing else.
        RecyclerView.ViewHolder holder = null;
        if (0 == viewType) {
            View view = inflater.inflate(R.layout.item_coupons_base, parent, false);
            AutoUtils.autoSize(view);
            holder = new ItemViewHolder(view);
        } else if (1 == viewType) {
            View view = inflater.inflate(R.layout.item_load_foot, parent, false);
            AutoUtils.autoSize(view);
            holder = new FootViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            // The texts are cleared first, so a recycled row never keeps an old coupon's text if
            // binding stops partway. Any exception, such as a date that fails to parse, is printed
            // and leaves the row partly filled.
            try {
                ((ItemViewHolder) viewHolder).tvMoney.setText("");
                ((ItemViewHolder) viewHolder).tvRange.setText("");
                ((ItemViewHolder) viewHolder).tvExpiry.setText("");
                ((ItemViewHolder) viewHolder).tvSource.setText("");
                ((ItemViewHolder) viewHolder).tvIndate.setText("");
                ((ItemViewHolder) viewHolder).tvBadge.setText("");
                // This position is always below coupons.size(), because the footer position never
                // reaches this branch.
                final CouponsModel coupon = coupons.get(position);
                // Red by default; the greyed-out branch switches it to the light font colour used
                // for the range highlight.
                int highlightColorId = R.color.colorPrimary_red;
                String expiry;
                if (available) {
                    ((ItemViewHolder) viewHolder).lyCoupons.setBackgroundResource(R.mipmap.bg_coupons_y);
                    ((ItemViewHolder) viewHolder).tvSource.setBackgroundResource(R.mipmap.icon_coupons_source_y);
                    ((ItemViewHolder) viewHolder).tvExpiry.setTextColor(context.getResources().getColor(R.color.color_coupons_expire));
                    ((ItemViewHolder) viewHolder).tvRange.setTextColor(context.getResources().getColor(R.color.color_font_dark));
                    ((ItemViewHolder) viewHolder).tvBadge.setVisibility(View.GONE);
                    ((ItemViewHolder) viewHolder).btnUse.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) viewHolder).lyClick.setClickable(true);

                    // One listener serves both the button and the whole row area. The context must
                    // be a BaseActivity, otherwise the cast throws when the row is clicked,
                    // outside the try block.
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("reserve", new ReserveModel("gradevin", ""));
                            ((BaseActivity) context).openApiWebPageWithBundle("代金券商品", "/html/product/couponList/" + coupon.getCouponId(), bundle);
                            Map<String, String> ekv = new HashMap<>();
                            ekv.put("入口", "代金券列表");
                            ekv.put("商城-酒柜", "移动酒柜");
                            AnalyticsUtils.onEventWithMap(context, "shop", ekv);
                        }
                    };
                    ((ItemViewHolder) viewHolder).btnUse.setOnClickListener(clickListener);
                    ((ItemViewHolder) viewHolder).lyClick.setOnClickListener(clickListener);
                    // A positive day count is put into the conpous_expiry string resource. Zero or
                    // a negative count shows a fixed label instead.
                    expiry = coupon.getExpiryDays() > 0 ? context.getResources().getString(R.string.conpous_expiry, coupon.getExpiryDays()) : "即将过期";
                } else {
                    ((ItemViewHolder) viewHolder).lyCoupons.setBackgroundResource(R.mipmap.bg_coupons_n);
                    ((ItemViewHolder) viewHolder).tvSource.setBackgroundResource(R.mipmap.icon_coupons_source_n);
                    ((ItemViewHolder) viewHolder).tvExpiry.setTextColor(context.getResources().getColor(R.color.color_font_light));
                    ((ItemViewHolder) viewHolder).tvRange.setTextColor(context.getResources().getColor(R.color.color_font_light));
                    ((ItemViewHolder) viewHolder).tvBadge.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) viewHolder).btnUse.setVisibility(View.GONE);
                    ((ItemViewHolder) viewHolder).lyClick.setClickable(false);

                    // Uses the use time when present, otherwise the end date, formatted to a day
                    // and followed by the status label without its first character. For example,
                    // status "ysy" gives the label "已使用" and appends "使用".
                    expiry = DateUtils.formatDate(DateUtils.parseDate(coupon.getUseTime() == null ? coupon.getEndDate() : coupon.getUseTime()), "yyyy-MM-dd") + getStatusLabel(coupon.getStatus()).substring(1);
                    // Dims the range highlight so it matches the greyed-out row.
                    highlightColorId = R.color.color_font_light;
                }
                ((ItemViewHolder) viewHolder).tvMoney.setText(coupon.getDeductibleAmount());
                // Builds the range sentence from the condition and the threshold amount, and
                // colours those two values with highlightColorId.
                ViewUtils.setColorSpans(context, ((ItemViewHolder) viewHolder).tvRange, context.getResources().getString(R.string.coupons_range, coupon.getCondition(), coupon.getAmountGreaterThan()), highlightColorId, coupon.getCondition(), coupon.getAmountGreaterThan());
                ((ItemViewHolder) viewHolder).tvExpiry.setText(expiry);
                ((ItemViewHolder) viewHolder).tvSource.setText(coupon.getChannel());
                // The validity period runs from the creation date to the end date, each trimmed to
                // yyyy-MM-dd.
                String startDate = DateUtils.formatDate(DateUtils.parseDate(coupon.getCreateDate()), "yyyy-MM-dd");
                String endDate = DateUtils.formatDate(DateUtils.parseDate(coupon.getEndDate()), "yyyy-MM-dd");
                ((ItemViewHolder) viewHolder).tvIndate.setText(startDate + "至" + endDate);
                ((ItemViewHolder) viewHolder).tvBadge.setText(getStatusLabel(coupon.getStatus()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (viewHolder instanceof FootViewHolder) {
            if ("y".equals(loadState)) {
                ((FootViewHolder) viewHolder).ll_loading.setVisibility(View.VISIBLE);
                ((FootViewHolder) viewHolder).ll_noMore.setVisibility(View.GONE);
            } else if ("n".equals(loadState)) {
                ((FootViewHolder) viewHolder).ll_loading.setVisibility(View.GONE);
                // The footer's position equals the number of coupons. With 9 or fewer coupons the
                // no-more row stays hidden (footer at position 9), while 10 or more show it
                // (footer at position 10 or later).
                if (position <= 9){
                    ((FootViewHolder) viewHolder).ll_noMore.setVisibility(View.GONE);
                }else {
                    ((FootViewHolder) viewHolder).ll_noMore.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    private String getStatusLabel(String status) {
        // Maps the three status codes to labels. A null or unknown status falls through to "正常";
        // that label has two characters, so substring(1) leaves one.
        return "ygq".equals(status) ? "已过期" : "ysy".equals(status) ? "已使用" : "yzf".equals(status) ? "已作废" : "正常";
    }

    /**
     * Holds the coupon row's views; the fields are package-private so the binding class can assign
     * them.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ly_coupons)
        LinearLayout lyCoupons;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_expiry)
        TextView tvExpiry;
        @BindView(R.id.tv_source)
        TextView tvSource;
        @BindView(R.id.tv_range)
        TextView tvRange;
        @BindView(R.id.tv_indate)
        TextView tvIndate;
        @BindView(R.id.tv_status)
        TextView tvBadge;
        @BindView(R.id.btn_use)
        Button btnUse;
        @BindView(R.id.ly_click)
        RelativeLayout lyClick;

        public ItemViewHolder(View view) {
            super(view);
            // Fills every @BindView field at construction, so onBindViewHolder can use them
            // without null checks.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the two footer layouts; at most one is made visible by onBindViewHolder.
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

    public void setLoadState(String state){
        // Does not trigger a refresh itself, so the footer shows the new state only when it is
        // next bound.
        loadState = state;
    }

}
