/*
 * Shows comment labels in a grid and lets the user select a limited number of them, three by
 * default. toggleSelected flips a label's flag in selectedMap, keeps selectedCount in step, then
 * redraws. getView styles each label from that map, and getSelectedLabels joins the selected
 * labels into one string.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.model.resp.CommentLabelModel;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签
 */
public class TagGridAdapter extends BaseAdapter {
    private Context context;
    private List<CommentLabelModel.CommentLabelsEntity> labels;

    /**
     * Number of true entries in selectedMap; toggleSelected is the only place it changes, which
     * keeps the two consistent.
     */
    private int selectedCount;
    /**
     * 标签选中最大数
     */
    private int maxSelect;
    /**
     * Keyed by label index and filled with false for each label present at construction.
     * toggleSelected and getView expect an index in that range.
     */
    private Map<Integer, Boolean> selectedMap;
    private boolean proStyle;

    public TagGridAdapter(Context context, List<CommentLabelModel.CommentLabelsEntity> labels) {
        this.context = context;
        this.labels = labels;
        maxSelect = 3;
        selectedMap = new HashMap<>();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                selectedMap.put(i, false);
            }
        }
    }

    /**
     * Returns whether the label is selected after the call. A selected label is always cleared. An
     * unselected one is set only while selectedCount is below maxSelect: with the default limit
     * and three labels chosen, toggling a fourth returns false and changes nothing, though the
     * grid still redraws.
     */
    public boolean toggleSelected(int index) {
        boolean selected;
        if (selectedMap.get(index)) {
            selectedMap.put(index, false);
            selectedCount--;
            selected = false;
        } else {
            if (selectedCount < maxSelect) {
                selectedCount++;
                selectedMap.put(index, true);
                selected = true;
            } else {
                selected = false;
            }
        }
        notifyDataSetChanged();
        return selected;
    }

    public void setMaxSelect(int maxSelect) {
        // Any negative value removes the limit. Lowering the limit below the current count
        // deselects nothing; it only blocks further selections.
        if (maxSelect < 0) {
            this.maxSelect = Integer.MAX_VALUE;
        } else {
            this.maxSelect = maxSelect;
        }
    }

    /**
     * Wraps each selected label in # marks followed by a full-width comma, then drops the last
     * comma. Labels A and C give "#A#，#C#"; with nothing selected the result is empty.
     */
    public String getSelectedLabels() {
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<Integer, Boolean> entry : selectedMap.entrySet()) {
            if (entry.getValue()) {
                buffer.append("#").append(getLabel(entry.getKey())).append("#，");
            }
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    public void setProStyle(boolean proStyle) {
        this.proStyle = proStyle;
    }

    @Override
    public int getCount() {
        return labels != null && labels.size() > 0 ? labels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getLabel(position);
    }

    public String getLabel(int index) {
        // With no labels it returns an empty string instead of reading the list.
        return getCount() > 0 ? labels.get(index).getLabelContent() : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_label, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (getLabel(position) != null) {
            holder.tv.setText(getLabel(position));
            if (selectedMap.get(position)) {
                holder.tv.setTextAppearance(context, R.style.label_check);
                holder.tv.setBackgroundResource(R.drawable.label_check);
            } else {
                holder.tv.setTextAppearance(context, R.style.label_normal);
                // proStyle changes only the background of unselected labels; selected labels look
                // the same either way.
                if (proStyle) {
                    holder.tv.setBackgroundResource(R.drawable.label_normal_pro);
                } else {
                    holder.tv.setBackgroundResource(R.drawable.label_normal);
                }
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_label)
        TextView tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
