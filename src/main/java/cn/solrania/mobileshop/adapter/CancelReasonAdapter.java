/*
 * Shows a list of CheckModel cancel reasons with a single choice; each row shows the model's value
 * text and a checked or unchecked icon. select marks one model checked, clears all others and asks
 * the list to redraw, after which getView reads the check flags again. getModelAt is the shared
 * accessor. It returns a fresh CheckModel instead of reading the list when the list is null or
 * empty.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.model.CheckModel;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CancelReasonAdapter extends BaseAdapter {
    private Context context;
    private List<CheckModel> reasons;

    @Override
    public Object getItem(int position) {
        return getModelAt(position);
    }

    public CancelReasonAdapter(Context context, List<CheckModel> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    /**
     * Changes the shared models, so the caller's list sees the new flags. With reasons at 0, 1 and
     * 2, select(1) sets index 1 to true and indexes 0 and 2 to false.
     */
    public void select(int position) {
        getModelAt(position).setCheck(true);
        for (int i = 0; i < getCount(); i++) {
            if (i != position) {
                getModelAt(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reasons != null ? reasons.size() : 0;
    }

    public CheckModel getModelAt(int position) {
        return getCount() > 0 ? reasons.get(position) : new CheckModel();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cancel_reason, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvReason.setText(getModelAt(position).getValue());
        // Both branches set the icon because a recycled row may still show the previous row's
        // state.
        if (getModelAt(position).isCheck()) {
            holder.ivCheck.setImageResource(R.mipmap.icon_checked);
        } else {
            holder.ivCheck.setImageResource(R.mipmap.icon_unchecked);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.line)
        View line;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.tv_reason)
        TextView tvReason;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
