/*
 * Lists coupons in the use-coupon popup and lets the user pick at most one. selectedPosition holds
 * the chosen row, or -1 for none. The use button toggles it and reports the new choice to the
 * CouponSelectListener, and setSelectable(false) clears the choice. A coupon can be picked only
 * when the adapter is selectable and the coupon's use flag is "y". All other rows are drawn greyed
 * out with a non-clickable button.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.CouponSelectListener;
import cn.solrania.mobileshop.model.resp.CouponsModel;
import cn.solrania.mobileshop.utils.DateUtils;

import com.dralanex.kdlibrary.util.DimenAdapter;
import com.dralanex.kdlibrary.util.ResourceUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 使用优惠券弹窗Adapter
 */
public class PopCouponsAdapter extends BaseAdapter {

    private Context context;
    private List<CouponsModel> coupons;
    /**
     * Together with each coupon's use flag, this decides which rows can be chosen. It is false by
     * default, so every row stays disabled until setSelectable(true) is called.
     */
    private boolean selectable;
    /**
     * -1 means no coupon is chosen.
     */
    private int selectedPosition = -1;
    private CouponSelectListener useListener;

    public PopCouponsAdapter(Context context, List<CouponsModel> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    /**
     * Turning selection off also drops the current choice; the list is redrawn in both cases.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;

        if (!this.selectable)
            selectedPosition = -1;

        notifyDataSetChanged();
    }

    public void setUseListener(CouponSelectListener useListener) {
        this.useListener = useListener;
    }

    /**
     * Choosing the selected row again clears it, so tapping row 2 twice goes 2 then -1. Choosing a
     * different row moves the mark to that row.
     */
    public void toggleSelection(int position) {
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons != null && coupons.size() > 0 ? coupons.size() : 0;
    }

    /**
     * Returns null only for an empty list; otherwise the position must be within the list's range.
     */
    public CouponsModel getCoupon(int position) {
        return getCount() > 0 ? coupons.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getCoupon(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // The click listener is set once per inflated row. It finds its row through the button
        // tag, which every getView call rewrites.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_coupons_popup, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
            holder.btnUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling first means the listener gets the state after the tap: true with
                    // the coupon when a row is now chosen, or false with null when the tap cleared
                    // the choice.
                    toggleSelection((Integer) v.getTag());

                    if (useListener != null)
                        useListener.onCouponSelected(selectedPosition != -1,
                                selectedPosition != -1 ? getCoupon(selectedPosition) : null);
                }
            });

            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.btnUse.setTag(position);


        CouponsModel coupon = getCoupon(position);

        if (coupon != null) {

            // Usable rows get active colours and a clickable button. The chosen row also shows the
            // check mark, a tinted background and the cancel label.
            if (selectable && "y".equals(coupon.getBoolUse())) {
                holder.tvAmount.setTextColor(context.getResources().getColor(R.color.colorPrimary_red));
                holder.tvRange.setTextColor(context.getResources().getColor(R.color.color_font_dark));

                holder.btnUse.setClickable(true);

                if (position == selectedPosition) {
                    holder.ivCheck.setVisibility(View.VISIBLE);
                    holder.lyCoupons.setBackgroundColor(Color.parseColor("#1ac7b070"));
                    holder.btnUse.setBackgroundResource(R.drawable.coupons_gold);
                    holder.btnUse.setTextColor(context.getResources().getColor(R.color.colorPrimary_gold));
                    holder.btnUse.setText("取消使用");
                } else {
                    holder.ivCheck.setVisibility(View.GONE);
                    holder.lyCoupons.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary_white));
                    holder.btnUse.setBackgroundResource(R.drawable.coupons_red);
                    holder.btnUse.setTextColor(context.getResources().getColor(R.color.colorPrimary_red));
                    holder.btnUse.setText("点击使用");
                }

            } else {
                holder.tvAmount.setTextColor(context.getResources().getColor(R.color.color_font_light));
                holder.tvRange.setTextColor(context.getResources().getColor(R.color.color_font_light));

                holder.ivCheck.setVisibility(View.GONE);
                holder.lyCoupons.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary_white));

                holder.btnUse.setBackgroundResource(R.drawable.coupons_disable);
                holder.btnUse.setTextColor(context.getResources().getColor(R.color.color_font_light));
                holder.btnUse.setText("不可使用");

                holder.btnUse.setClickable(false);
            }

            // The range text fills the coupons_range string with getCondition and
            // getAmountGreaterThan.
            holder.tvRange.setText(context.getString(R.string.coupons_range, coupon.getCondition(), coupon.getAmountGreaterThan()));
            // Both dates are parsed and printed as yyyy-MM-dd, then shown as a from-to range.
            holder.tvTime.setText("使用时间" + DateUtils.format2(DateUtils.parse2(coupon.getCreateDate()), "yyyy-MM-dd") + "至" + DateUtils.format2(DateUtils.parse2(coupon.getEndDate()), "yyyy-MM-dd"));

            // 抵用金额后面+"元"，且数字放大
            SpannableString ss = new SpannableString(coupon.getDeductibleAmount() + "元");
            // The enlarged size covers the text up to the first dot, e.g. "20.00元" enlarges "20".
            ss.setSpan(new AbsoluteSizeSpan(DimenAdapter.dpToPx((float) DimenAdapter.scaledPx(ResourceUtils.getDimension(context, R.dimen.font34))), true), 0, ss.toString().indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvAmount.setText(ss);

            // Every row but the last shows its divider. The last row uses INVISIBLE, so the line
            // still keeps its space.
            if (position != coupons.size() - 1) {
                holder.viewLine.setVisibility(View.VISIBLE);
            } else {
                holder.viewLine.setVisibility(View.INVISIBLE);
            }

        }

        return convertView;
    }

    /**
     * Plain holder stored in the row's tag for reuse; ButterKnife fills its fields in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_range)
        TextView tvRange;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.btn_use)
        Button btnUse;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.ly_coupons)
        View lyCoupons;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
