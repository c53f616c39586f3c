/*
 * Lists CityModel areas grouped by initial letter: the first row of each group shows the letter as
 * a header, and the last row hides its divider. getView gets the row's initial with
 * getSpellInitial, finds the group's first index with findSectionStart and its size with
 * countSection, then compares the row position to both. Tapping a row sends its position and city
 * name to the OnCitySelectedListener passed to the constructor. The position arithmetic assumes
 * that rows with the same initial sit next to each other.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.model.CityModel;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 区域列表适配器
 */

public class CityAdapter extends BaseAdapter {
    private Context context;
    private List<CityModel> cities;//区域列表
    private OnCitySelectedListener listener;

    @Override
    public Object getItem(int position) {
        return getCity2(position);
    }

    public CityAdapter(Context context, List<CityModel> cities, OnCitySelectedListener listener) {
        this.context = context;
        this.cities = cities;
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return cities != null && cities.size() > 0 ? cities.size() : 0;
    }

    public CityModel getCity2(int position) {
        return getCount() > 0 ? cities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_city, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 当前首字母
        int first2 = getSpellInitial(position);
        // 当前首字母开始的位置
        int binarySearch = findSectionStart(first2);
        // Example with initials A, A, B: row 1 has first2 'A', start 0 and count 2. It shows no
        // header and, since 0 + 2 - 1 = 1, hides its divider.
        if (position == binarySearch) {
            // 显示首字母
            holder.itemCitySpell.setVisibility(View.VISIBLE);
            holder.itemCitySpell.setText(getCity2(position).getFirst());
        } else {
            holder.itemCitySpell.setVisibility(View.GONE);
        }

        // 隐藏每个section最后一条线条
        int countSection = countSection(first2);
        if (position == countSection + binarySearch - 1) {
            holder.itemCityLine.setVisibility(View.GONE);
        } else {
            holder.itemCityLine.setVisibility(View.VISIBLE);
        }

        // 区名
        holder.itemCityTv.setText(getCity2(position).getCity());

        // The position is kept in a tag, so the click reports the row currently shown by this
        // recycled view.
        holder.itemCityLl.setTag(position);
        holder.itemCityLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int position = (int) v.getTag();
                    listener.onCitySelected(position, getCity2(position).getCity());
                }
            }
        });

        return convertView;
    }

    /**
     * 当前城市首字母
     *
     * @param position
     * @return
     */
    public int getSpellInitial(int position) {
        // Returns the first character of getFirst() as an int char code, which is compared against
        // the other rows' initials.
        return cities.get(position).getFirst().charAt(0);
    }

    /**
     * 当前首字母开始的位置
     *
     * @param first2
     * @return
     */
    public int findSectionStart(int first2) {
        // Scans linearly from the top and returns -1 when no row's uppercased initial equals
        // first2.
        for (int i = 0; i < getCount(); ) {
            if (getCity2(i).getFirst().toUpperCase().charAt(0) == first2) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    /**
     * 每个section共有多少个区域 - 用于隐藏最后一个区域下面的分隔线
     *
     * @param startPosition
     * @return
     */
    public int countSection(int startPosition) {
        int count = 0;
        // Counts matches across the whole list, not from a start index. The parameter holds an
        // initial character code, as passed from getView.
        for (int i = 0; i < getCount(); ++i) {
            if (getCity2(i).getFirst().toUpperCase().charAt(0) == startPosition) {
                ++count;
            }
        }
        return count;
    }

    /**
     * 区域选择监听器
     */
    public interface OnCitySelectedListener {
        void onCitySelected(int position, String city);
    }


    static class ViewHolder {
        @BindView(R.id.item_city_spell)
        TextView itemCitySpell;
        @BindView(R.id.item_city_tv)
        TextView itemCityTv;
        @BindView(R.id.item_city_line)
        View itemCityLine;
        @BindView(R.id.item_city_ll)
        LinearLayout itemCityLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
