/*
 * Shows invite records in a RecyclerView, with one extra footer row after the last invite that
 * reports loading progress. Each item row shows the formatted phone and the getRegeistDate value.
 * It also shows a status whose colors and description depend on whether the invite is traded. The
 * footer follows the loadState string, which setLoadState changes from outside. The list passed in
 * is kept by reference, so its size decides both the row count and where the footer sits.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.model.resp.InviteModel;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class InviteDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<InviteModel.InviteListEntity> invites;

    private LayoutInflater inflater;

    // "y" while more items are loading, "n" once there is nothing more to load
    private String loadState;

    public InviteDetailAdapter(Context context, List<InviteModel.InviteListEntity> invites) {
        this.context = context;
        this.invites = invites;
        inflater = LayoutInflater.from(this.context);
        // Starts in the loading state, so the footer shows the loading row until setLoadState is
        // called.
        loadState = "y";
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not even the footer. Otherwise one slot is added,
        // so 3 invites give 4 positions with the footer at position 3.
        return invites.size() == 0 ? 0 : invites.size() + 1;
    }

    // The last position is the load footer (type 1), all others are invite items (type 0)
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1; getItemViewType only returns those two.
        RecyclerView.ViewHolder holder = null;

        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_invite_detail, parent, false);
            AutoUtils.autoSize(view);
            holder = new ItemViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_load_foot, parent, false);
            AutoUtils.autoSize(view);
            holder = new FootViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Item positions match list indices directly because the footer comes after the last
            // invite.
            InviteModel.InviteListEntity invite = invites.get(position);
            ((ItemViewHolder) holder).tvTel.setText(PhoneFormatter.formatPhone(invite.getPhone()));
            ((ItemViewHolder) holder).tvTime.setText(invite.getRegeistDate());

            // Only the exact string "y" counts as traded; null or any other value takes the
            // untraded branch.
            if ("y".equals(invite.getIsTraded())) {
                ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.color_font_light));
                ((ItemViewHolder) holder).tvDesc.setTextColor(context.getResources().getColor(R.color.color_font_light));
                ((ItemViewHolder) holder).tvStatus.setText(context.getString(R.string.invite_detail_order_y));
                // Builds the description from a format string holding the coupon amount, and
                // colors that amount with the red primary color.
                ViewUtils.setColorSpans(context, ((ItemViewHolder) holder).tvDesc, context.getString(R.string.invite_detail_order_y_desc, invite.getCouponAmount()), R.color.colorPrimary_red, invite.getCouponAmount());
                ((ItemViewHolder) holder).tvDesc.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.color_font_dark));
                ((ItemViewHolder) holder).tvDesc.setTextColor(context.getResources().getColor(R.color.colorPrimary_gold));
                ((ItemViewHolder) holder).tvStatus.setText(context.getString(R.string.invite_detail_order_n));
                ((ItemViewHolder) holder).tvDesc.setText(Html.fromHtml(context.getString(R.string.invite_detail_order_n_desc)));
                ((ItemViewHolder) holder).tvDesc.setVisibility(View.GONE);
            }

            // Hides the divider under the last invite: with 5 invites, position 4 meets 4 >= 4.
            if (position >= (invites.size() - 1)) {
                ((ItemViewHolder) holder).line.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).line.setVisibility(View.VISIBLE);
            }
        }

        if (holder instanceof FootViewHolder) {
            // With a value other than "y" or "n" neither branch runs, so a recycled footer keeps
            // the visibility from its earlier bind.
            if ("y".equals(loadState)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
            } else if ("n".equals(loadState)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.GONE);

                // The footer position equals the invite count, so the no-more row appears only
                // from 10 invites on. With 9 invites the footer sits at 9 and stays hidden; with
                // 10 it sits at 10 and is shown.
                if (position <= 9) {
                    ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
                } else {
                    ((FootViewHolder) holder).ll_noMore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Only stores the new state. The footer changes the next time the RecyclerView rebinds it, for
     * example after the caller notifies the adapter.
     */
    public void setLoadState(String loadState) {
        this.loadState = loadState;
    }

    /**
     * ButterKnife.bind in the constructor fills these views, so they are set before
     * onBindViewHolder uses them.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_invite_tel)
        TextView tvTel;
        @BindView(R.id.item_invite_time)
        TextView tvTime;
        @BindView(R.id.item_invite_status)
        TextView tvStatus;
        @BindView(R.id.item_invite_desc)
        TextView tvDesc;
        @BindView(R.id.line)
        View line;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the two footer rows that onBindViewHolder shows or hides according to loadState.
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
