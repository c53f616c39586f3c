/*
 * Lists addresses with name, phone and a combined address line, and routes taps on each row's
 * delete and edit areas to an ItemClickListener given at construction. The adapter itself is the
 * click listener for those areas. It passes the tapped view on unchanged, and that view's tag
 * holds the row position. Rows recycle through a ViewHolder stored in the view tag.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.model.resp.AddressModel;

import com.dralanex.kdlibrary.util.EmptyUtils;

import java.util.List;

/**
 * @Description: 地址列表适配器
 */

public class AddressListAdapter extends BaseAdapter implements View.OnClickListener {
    private List<AddressModel> addresses;
    private ItemClickListener listener;
    /**
     * Created once from the constructor's context and reused for every inflated row.
     */
    private LayoutInflater inflater;

    public void setAddresses(List<AddressModel> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public AddressListAdapter(Context context,List<AddressModel> addresses,ItemClickListener listener){
        this.addresses=addresses;
        this.listener=listener;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A list that EmptyUtils.isEmpty reports as empty gives zero rows; otherwise the list size
        // is used.
        return EmptyUtils.isEmpty(addresses)?0:addresses.size();
    }


    public AddressModel getAddressAt(int i) {
        return getCount() > 0 ? addresses.get(i) : null;
    }

    @Override
    public Object getItem(int position) {
        return getAddressAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            // With a null parent, the layout parameters on the row's root are not applied from a
            // containing view.
            convertView=inflater.inflate(R.layout.item_address_list,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        // Reads the list directly, relying on the ListView asking only for positions below
        // getCount.
        AddressModel model=addresses.get(position);
        holder.tv_userName.setText(model.getName());
        holder.tv_userPhone.setText(model.getPhone());

        // The map address and the detail address are concatenated with no separator between them.
        holder.tv_address.setText(model.getMapAddress()+model.getAddress());

        // Listeners and tags are set again on every bind, so a recycled row's buttons report its
        // current position rather than the one it first showed.
        holder.ly_delete.setOnClickListener(this);
        holder.ly_delete.setTag(position);//设置删除和编辑的Tag为当前地址的位置
        holder.ly_edit.setOnClickListener(this);
        holder.ly_edit.setTag(position);
        // With four addresses, rows 0 to 2 show the divider and row 3 keeps it INVISIBLE.
        if (position != addresses.size()-1) { // show the line on every item except the last
            holder.view_line.setVisibility(View.VISIBLE);
        } else {
            holder.view_line.setVisibility(View.INVISIBLE); // hide the end line
        }

        return convertView;
    }


    static class ViewHolder {
        //用户信息
        @BindView(R.id.tv_userName)
        TextView tv_userName;
        @BindView(R.id.tv_userPhone)
        TextView tv_userPhone;
        @BindView(R.id.tv_address)
        TextView tv_address;
        //删除，编辑
        @BindView(R.id.ly_delete)
        View ly_delete;
        @BindView(R.id.ly_edit)
        View ly_edit;
        @BindView(R.id.view_line)
        View view_line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View view) {
        // Delete and edit taps both arrive here. The listener receives the clicked view and can
        // read the row position from its tag.
        listener.addressListItemClick(view);
    }

    /**
     * Implemented by the list's owner to handle taps on the delete and edit areas.
     */
    public static interface ItemClickListener{
        public void addressListItemClick(View view);
    }
}
