/*
 * Shows balance transactions in a RecyclerView, grouped under sticky day headers and followed by
 * one footer that shows loading or no-more state. getItemCount adds one slot after the entries and
 * getItemViewType marks that slot as type 1. onCreateViewHolder and onBindViewHolder then build
 * and fill either a transaction row or the footer. The header callbacks map every position, footer
 * included, to an entry's transaction time. The list is held by reference and loadStatus is
 * changed through setLoadStatus; neither change redraws anything by itself.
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
import cn.solrania.mobileshop.model.resp.BalanceDetailModel;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class BalanceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter {

    private Context context;
    private List<BalanceDetailModel.BalanceListEntity> balanceList;
    private LayoutInflater inflater;
    /**
     * Footer state: "y" shows the loading view and "n" hides it. It starts as "y".
     */
    private String loadStatus;

    public BalanceDetailAdapter(Context context, List<BalanceDetailModel.BalanceListEntity> balanceList) {
        this.context = context;
        this.balanceList = balanceList;
        this.inflater = LayoutInflater.from(context);
        this.loadStatus = "y";
    }

    @Override
    public long getHeaderId(int position) {
        // The footer position shares the header of the last entry
        if (position >= balanceList.size()) {
            // With 5 entries the footer is position 5, which is clamped to 4, so it sits under the
            // last entry's day.
            position = balanceList.size() - 1;
        }

        // Entries whose transaction times yield the same day value share one header, so a new
        // header starts only where this value changes.
        return PhoneFormatter.getDayMillis(balanceList.get(position).getTransactionTime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_header, parent, false);
        AutoUtils.autoSize(view);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= balanceList.size()) {
            position = balanceList.size() - 1;
        }
        ((HeaderViewHolder) holder).tvHeader.setText(PhoneFormatter.formatDate(balanceList.get(position).getTransactionTime()));
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer; otherwise one extra slot follows the
        // entries, so 3 entries give 4 items.
        return balanceList.size() == 0 ? 0 : balanceList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final slot is the footer: with 3 entries the count is 4, so position 3 gets
        // type 1 and positions 0 to 2 get type 0.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_balance_detail_base, parent, false);
            AutoUtils.autoSize(view);
            viewHolder = new ItemViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_load_foot, parent, false);
            AutoUtils.autoSize(view);
            viewHolder = new FootViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            BalanceDetailModel.BalanceListEntity item = balanceList.get(position);
            ((ItemViewHolder) holder).tvId.setText(item.getId() + "");
            ((ItemViewHolder) holder).tvTime.setText(item.getTransactionTime());
            // A blank pay type shows the transaction type alone, with no trailing separator.
            if (EmptyUtils.isBlank(item.getPayType())) {
                ((ItemViewHolder) holder).tvContent.setText(item.getTransactionType());
            } else {
                ((ItemViewHolder) holder).tvContent.setText(item.getTransactionType() + " - " + item.getPayType());
            }
            // An amount type of "y" gets a plus sign and red text; any other value, null included,
            // gets a minus sign and dark text.
            if ("y".equals(item.getAmountType())) {
                ((ItemViewHolder) holder).tvBalance.setText(ViewUtils.formatPrice("+" + item.getTransactionAmount()));
                ((ItemViewHolder) holder).tvBalance.setTextColor(context.getResources().getColor(R.color.colorPrimary_red));
            } else {
                ((ItemViewHolder) holder).tvBalance.setText(ViewUtils.formatPrice("-" + item.getTransactionAmount()));
                ((ItemViewHolder) holder).tvBalance.setTextColor(context.getResources().getColor(R.color.color_font_dark));
            }
            ((ItemViewHolder) holder).line.setVisibility(View.VISIBLE);
            // The divider was reset to visible because holders are recycled. It is hidden when the
            // next entry has a different header id, so no line runs into the next day's header.
            if (position < balanceList.size() - 1 && getHeaderId(position) != getHeaderId(position + 1)) {
                ((ItemViewHolder) holder).line.setVisibility(View.GONE);
            }
            // The last entry never shows a divider, since the footer follows it.
            if (position >= balanceList.size() - 1) {
                ((ItemViewHolder) holder).line.setVisibility(View.GONE);
            }
        }
        if (holder instanceof FootViewHolder) {
            // Any status other than "y" or "n" leaves both footer views as a recycled holder last
            // had them.
            if ("y".equals(loadStatus)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
            } else if ("n".equals(loadStatus)) {
                ((FootViewHolder) holder).ll_loading.setVisibility(View.GONE);
                // The footer position equals the entry count, so the no-more view appears only
                // with at least 10 entries; for example, 8 entries put the footer at 8 and keep it
                // hidden.
                if (position <= 9) {
                    ((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
                } else {
                    ((FootViewHolder) holder).ll_noMore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_header)
        TextView tvHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_balance)
        TextView tvBalance;
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.line)
        View line;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This only stores the status; it takes effect the next time the footer is bound.
     */
    public void setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
    }
}
