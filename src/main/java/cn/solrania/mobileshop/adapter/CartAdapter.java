/*
 * Displays cart lines from CartModel items and reports user actions through a CartChangeListener
 * without changing the cart itself. getView binds the picture, name, price, activity label and
 * quantity controls, then stores the row position in view tags. The click listeners read that tag
 * at click time and call onCartChanged with code 1 for plus, 2 for minus and 3 for a tap on the
 * row. The listener is optional and may be set after rows exist, because each click checks it at
 * that moment. updateItems replaces the whole list and triggers a redraw.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.CartChangeListener;
import cn.solrania.mobileshop.model.CartModel;
import cn.solrania.mobileshop.utils.ImageLoader2;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 购物车适配器
 *
 */

public class CartAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount then reports 0.
     */
    private List<CartModel> items;
    //购物车变化监听器
    private CartChangeListener listener;

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    public CartAdapter(Context context, List<CartModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setOnCartChangedListener(CartChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 更新数据集
     * @param items
     */
    public void updateItems(List<CartModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null when the list is null or empty, and getView skips binding in that case.
     */
    public CartModel getModel(int position) {
        return getCount() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CartModel model = getModel(position);
        if (model != null) {
            // Tags are refreshed on every bind because recycled views keep the position of the row
            // they showed before. The lyCart listener, set once in the holder, depends on this.
            holder.lyCart.setTag(R.id.tag_position, position);
            holder.lyCart.setTag(R.id.tag_holder, holder);
            holder.ivCheck.setImageResource(model.isChecked() ? R.mipmap.icon_checked : R.mipmap.icon_unchecked);
            ImageLoader2.load(context, holder.ivPic, model.getImageUrl());
            holder.tvName.setText(model.getName());
            // The price is prefixed with the yuan sign before it is passed to
            // ViewUtils.formatPrice.
            holder.tvAmount.setText(ViewUtils.formatPrice("￥" + model.getNowPrice()));
            bindActivityLabel(holder, model.getActivityType());
            bindControls(holder, model);

            holder.lySub.setTag(R.id.tag_position, position);
            holder.lySub.setTag(R.id.tag_holder, holder);
            // A new listener replaces the old one on each bind. It reads the position from the tag
            // rather than from the captured parameter; code 2 means minus.
            holder.lySub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.tag_position);
                    if (listener != null) {
                        listener.onCartChanged(position, 2);
                    }
                }
            });
            holder.lyAdd.setTag(R.id.tag_position, position);
            holder.lyAdd.setTag(R.id.tag_holder, holder);
            holder.lyAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.tag_position);
                    if (listener != null) {
                        listener.onCartChanged(position, 1);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 设置减号、加号
     * @param holder
     * @param model
     */
    private void bindControls(ViewHolder holder, CartModel model) {
        // With a count of 1, the minus button shows the delete icon instead of the minus icon.
        if (model.getCount() == 1) {//最少1件
            holder.ivSub.setImageResource(R.mipmap.icon_product_del);
        } else {
            holder.ivSub.setImageResource(R.mipmap.icon_product_sub_y);
        }
        // Without a limit the cap is Integer.MAX_VALUE. Example: with isLimit "y" and a limit of
        // 5, a count of 5 shows the add_n icon and a count of 4 shows add_y.
        int maxCount = Integer.MAX_VALUE;
        if ("y".equals(model.getIsLimit())) {//是否限购
            maxCount = model.getLimitNumber();
        }
        if (model.getCount() == maxCount) {//达到限购数量
            holder.ivAdd.setImageResource(R.mipmap.icon_product_add_n);
        } else {
            holder.ivAdd.setImageResource(R.mipmap.icon_product_add_y);
        }
        holder.tvCount.setText(model.getCount() + "");
    }

    /**
     * 设置活动标签
     * @param holder
     * @param type
     */
    private void bindActivityLabel(ViewHolder holder, String type) {
        // A blank type hides the label with INVISIBLE, which keeps its space in the row. The four
        // known codes map to Chinese labels.
        holder.tvActivity.setVisibility(EmptyUtils.isBlank(type) ? View.INVISIBLE : View.VISIBLE);
        if ("SPECIAL_PRICE".equals(type)) {
            holder.tvActivity.setText("特价");
        } else if ("BUY_ONE_FREE_ONE".equals(type)) {
            holder.tvActivity.setText("买赠");
        } else if ("HOT_LIST".equals(type)) {
            holder.tvActivity.setText("热销");
        } else if ("HALF_OFF".equals(type)) {
            holder.tvActivity.setText("五折");
        }
    }

    /**
     * Not static, so its click listener can read the adapter's current listener field.
     */
    class ViewHolder {
        @BindView(R.id.ly_cart)
        View lyCart;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_activity)
        TextView tvActivity;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.iv_sub)
        ImageView ivSub;
        @BindView(R.id.ly_sub)
        AutoRelativeLayout lySub;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.ly_add)
        AutoRelativeLayout lyAdd;
        @BindView(R.id.line)
        View line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Attached once per holder. The position comes from the tag that getView writes on
            // every bind, so it stays correct after recycling. Code 3 means the row itself was
            // tapped.
            lyCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.tag_position);
                    if (listener != null) {
                        listener.onCartChanged(position, 3);
                    }
                }
            });
        }
    }
}
