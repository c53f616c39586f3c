/*
 * Feeds a RecyclerView with score transaction rows followed by one footer row, grouping the rows
 * under sticky headers through StickyRecyclerHeadersAdapter. getItemCount and getItemViewType make
 * the last position the footer; onCreateViewHolder inflates a row or footer holder to match, and
 * onBindViewHolder fills them. PhoneFormatter.getDateKey of each entry's transaction time sets
 * header grouping, and the same key decides where divider lines are hidden. footStatus, set
 * through setFootStatus, chooses between the loading and no-more footer.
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
import cn.solrania.mobileshop.model.resp.ScoreModel;
import cn.solrania.mobileshop.utils.PhoneFormatter;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter {
	private String footStatus;
	private Context context;
	private LayoutInflater inflater;
	private List<ScoreModel.ScoreListEntity>scoreList;

	public ScoreAdapter(Context context,List<ScoreModel.ScoreListEntity>scoreList) {
		this.context = context;
		this.scoreList = scoreList;
		this.inflater = LayoutInflater.from(this.context);
		footStatus = "y";
	}

	@Override
	public long getHeaderId(int position) {
		// The footer position lies one past the last entry, so it is clamped to the last index and
		// shares the final entry's header.
		return PhoneFormatter.getDateKey(scoreList.get((position>=scoreList.size())?scoreList.size()-1:position).getTransactionTime());
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View headerView = inflater.inflate(R.layout.item_header, parent, false);
		AutoUtils.autoSize(headerView);
		return new HeaderViewHolder(headerView);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		((HeaderViewHolder) holder).tvHeader.setText(PhoneFormatter.formatDate(scoreList.get(position).getTransactionTime()));
	}

	@Override
	public int getItemCount() {
		// An empty list yields no rows at all, not even a footer; five entries give six rows, with
		// the footer at position 5.
		return (scoreList.size()==0?0:scoreList.size() + 1);
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 marks the footer and type 0 every other row; onCreateViewHolder branches on the
		// same two values.
		return (position+1 == getItemCount())?1:0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		View view;
		if (viewType == 0) {
			view = inflater.inflate(R.layout.item_score_base, parent, false);
			AutoUtils.autoSize(view);
			holder = new ItemViewHolder(view);
		} else if (viewType == 1) {
			view = inflater.inflate(R.layout.item_load_foot, parent, false);
			AutoUtils.autoSize(view);
			holder = new FootViewHolder(view);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ItemViewHolder) {
			final ScoreModel.ScoreListEntity scoreListEntity = scoreList.get(position);
			((ItemViewHolder) holder).tvId.setText(scoreListEntity.getId());
			((ItemViewHolder) holder).tvTime.setText(scoreListEntity.getTransactionTime());
			((ItemViewHolder) holder).tvContent.setText(scoreListEntity.getTransactionDesc());
			// Zero counts as a gain: 0 shows as "+0" in red, while -30 shows as "-30" in dark
			// text.
			if (scoreListEntity.getTransactionScore() >= 0) {
				((ItemViewHolder) holder).tvDetail.setTextColor(context.getResources().getColor(R.color.colorPrimary_red));
				((ItemViewHolder) holder).tvDetail.setText("+" + scoreListEntity.getTransactionScore());
			} else {
				((ItemViewHolder) holder).tvDetail.setTextColor(context.getResources().getColor(R.color.color_font_dark));
				((ItemViewHolder) holder).tvDetail.setText("-" + Math.abs(scoreListEntity.getTransactionScore()));
			}

			((ItemViewHolder) holder).line.setVisibility(View.VISIBLE);
			// The divider is hidden where the next entry has a different header; if entries 0 and
			// 1 share a key and entry 2 does not, row 1 loses its line.
			if (position < scoreList.size()-1) {
				if (getHeaderId(position) != getHeaderId(position+1)) {
					((ItemViewHolder) holder).line.setVisibility(View.GONE);
				}
			}

			// The last entry never shows a divider, since the footer follows it.
			if(position >= scoreList.size()-1){
				((ItemViewHolder) holder).line.setVisibility(View.GONE);
			}
		}
        if (holder instanceof FootViewHolder) {
        	// "y": more pages loading, "n": no more data
        	if ("y".equals(footStatus)) {
				((FootViewHolder) holder).ll_loading.setVisibility(View.VISIBLE);
				((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
			} else if ("n".equals(footStatus)) {
				((FootViewHolder) holder).ll_loading.setVisibility(View.GONE);
				// The footer's position equals the entry count, so with nine or fewer entries the
				// no-more text stays hidden. A footStatus other than "y" or "n" leaves both
				// containers as they were.
				if (position <= 9){
					((FootViewHolder) holder).ll_noMore.setVisibility(View.GONE);
				}else {
					((FootViewHolder) holder).ll_noMore.setVisibility(View.VISIBLE);
				}
			}
        }

	}

	/**
	 * This does not refresh the list; the new status appears only when the footer is next bound.
	 */
	public void setFootStatus(String footStatus) {
		this.footStatus = footStatus;
	}

	static class HeaderViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_header)
		TextView tvHeader;
		public HeaderViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	static class ItemViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_id)
		TextView tvId;
		@BindView(R.id.tv_time)
		TextView tvTime;
		@BindView(R.id.tv_content)
		TextView tvContent;
		@BindView(R.id.tv_score)
		TextView tvDetail;
		@BindView(R.id.line)
		View line;
		public ItemViewHolder(View itemView) {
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

}
