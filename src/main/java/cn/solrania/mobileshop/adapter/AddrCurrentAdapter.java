/*
 * Feeds a list of address strings to a ListView. The first row is marked with a check icon, and
 * every row except the last gets a divider. A row view is inflated and tagged with a new
 * ViewHolder only when no recycled view is passed; otherwise the stored holder is reused.
 * setAddresses swaps the list and asks the view to redraw.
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

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Description：当前地址布局适配器
 */

public class AddrCurrentAdapter extends BaseAdapter {
    private List<String> addresses;
    private Context context;

    public AddrCurrentAdapter(Context context, List<String> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return addresses != null ? addresses.size() : 0;
    }

    public String getAddressAt(int i) {
        // Returns an empty string instead of reading from an empty list.
        return getCount() > 0 ? addresses.get(i) : "";
    }

    @Override
    public Object getItem(int i) {
        return getAddressAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_current_addr, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            // let AutoLayout adapt the inflated item view
            AutoUtils.autoSize(view);
        } else holder = (ViewHolder) view.getTag();

        holder.tvAddr.setText(getAddressAt(i));
        // Only row 0 shows the check icon. Because views are recycled, every other row must set
        // GONE explicitly, or a reused view from row 0 would keep its icon.
        if (i == 0) holder.ivCheck.setVisibility(View.VISIBLE);
        else holder.ivCheck.setVisibility(View.GONE);

        // With three addresses, rows 0 and 1 show the divider and row 2 hides it. INVISIBLE still
        // takes up space, unlike GONE.
        if (i != addresses.size()-1) holder.line.setVisibility(View.VISIBLE);
        else holder.line.setVisibility(View.INVISIBLE); // hide line
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.line)
        View line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
