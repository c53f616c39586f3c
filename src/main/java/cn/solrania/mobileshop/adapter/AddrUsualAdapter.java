/*
 * Lists saved addresses, each row showing name, phone, map address and detail address, plus an
 * edit icon and a divider. Taps on the edit icon go to an externally set AdapterItemClickListener
 * together with the row position, so the caller decides what editing does. Views are recycled
 * through a ViewHolder kept in the view tag, and setAddresses replaces the list and redraws.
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
import cn.solrania.mobileshop.callback.AdapterItemClickListener;
import cn.solrania.mobileshop.model.resp.AddressModel;

import java.util.List;

/**
 * Description：常用地址布局适配器
 */

public class AddrUsualAdapter extends BaseAdapter {
    private List<AddressModel> addresses;
    private Context context;
    /**
     * Optional; while it is null, taps on the edit icon are ignored.
     */
    private AdapterItemClickListener listener;

    public void setOnAdapterItemClickListener(AdapterItemClickListener listener) {
        this.listener = listener;
    }

    public AddrUsualAdapter(Context context, List<AddressModel> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    public void setAddresses(List<AddressModel> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return this.addresses != null && addresses.size() > 0 ? addresses.size() : 0;
    }

    public AddressModel getAddressAt(int i) {
        return getCount() > 0 ? addresses.get(i) : null;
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_usual_addr, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();

        // Reads the list directly. This relies on the ListView requesting only positions below
        // getCount.
        AddressModel addr = addresses.get(position);
        holder.tvName.setText(addr.getName());
        holder.tvPhone.setText(addr.getPhone());
        holder.tvMapAddress.setText(addr.getMapAddress());
        holder.tvAddress.setText(addr.getAddress());

        // The position is stored on the icon so the click handler can read it back from the
        // clicked view.
        holder.ivEdit.setTag(position);
        // A new listener is set on every bind. This way a recycled row reports the position it now
        // shows, not the one it was first inflated for.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both the tag and the captured position, which hold the same number, for
                // example 2 for the third row.
                if (listener != null) listener.onItemClick(AddrUsualAdapter.this, v, (Integer) v.getTag(), position);
            }
        });

        // The last row hides its divider with INVISIBLE, so its height matches the other rows.
        if (position != addresses.size()-1) holder.viewLine.setVisibility(View.VISIBLE);
        else holder.viewLine.setVisibility(View.INVISIBLE); // hide the end line
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_mapAddress)
        TextView tvMapAddress;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.view_line)
        View viewLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
