/*
 * Shows point-of-interest results from a Baidu map search, one row per PoiInfo with its name and
 * address. updateResults replaces the keyword and the result list together and triggers a redraw,
 * so each name is styled against the keyword that produced it. Rows reuse recycled views through
 * the ViewHolder kept in the view tag.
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
import cn.solrania.mobileshop.utils.ViewUtils;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Description：地址搜索适配器
 */

public class AddrSearchAdapter extends BaseAdapter {
    private List<PoiInfo> poiList;
    private Context context;
    /**
     * Search text used to style the names; null until updateResults first runs.
     */
    private String keyword;

    public AddrSearchAdapter(Context context) {
        this.context = context;
    }

    public void updateResults(String keyword, List<PoiInfo> poiList) {
        this.keyword = keyword;
        this.poiList = poiList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return poiList == null ? 0 : poiList.size();
    }

    public PoiInfo getPoiAt(int i) {
        // Null before any results arrive. In that case getView leaves the row's texts untouched.
        return poiList == null ? null : poiList.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getPoiAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_search_addr, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();

        PoiInfo poiInfo = getPoiAt(i);
        if (poiInfo != null) {
            try {
                // Colours the name using colorPrimary_gold and the keyword. If this throws, the
                // row falls back to the plain, unstyled name.
                ViewUtils.setColorSpans(context, holder.tvName,
                        poiInfo.name, R.color.colorPrimary_gold, keyword);
            } catch (Exception e) {
                holder.tvName.setText(poiInfo.name);
            }
            holder.tvAddr.setText(poiInfo.address);
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_addr)
        TextView tvAddr;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
