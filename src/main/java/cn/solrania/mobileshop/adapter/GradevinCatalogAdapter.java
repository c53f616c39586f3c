/*
 * Supplies tag views for a FlowLayout, one per catalog entry; each entry may be a plain String or
 * a CatalogModel. getView inflates a tag, stores its ViewHolder as the view's tag and sizes the
 * tag by the length of its name. onSelected and unSelected read that holder back to switch between
 * gold and plain backgrounds and text colors.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.model.CatalogModel;

import com.dralanex.kdlibrary.util.DimenAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 酒窖目录适配器
 */
public class GradevinCatalogAdapter<T> extends TagAdapter {

    private Context context;

    public GradevinCatalogAdapter(Context context, List<T> data) {
        super(data);
        this.context = context;
    }



    /**
     * 创建标签视图
     */
    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_catalog_city, null);
        ViewHolder holder = new ViewHolder(inflate);
        inflate.setTag(holder);
        AutoUtils.autoSize(inflate);
        holder.lyCatalog.setTag(R.id.tag_position, position);
        // Entries that are null, or neither a String nor a CatalogModel, get no text and keep the
        // layout's own width.
        if (getItem(position) != null && getItem(position) instanceof String) {
            String catalogName = (String) getItem(position);
            setCatalogWidth(catalogName,holder.lyCatalog);
            holder.tvCatalog.setText(catalogName);
        } else if (getItem(position) != null && getItem(position) instanceof CatalogModel) {
            CatalogModel catalog = (CatalogModel) getItem(position);
            setCatalogWidth(catalog.getCatalogName(),holder.lyCatalog);
            holder.tvCatalog.setText(catalog.getCatalogName());
        }
        return inflate;
    }


    /**
     * 选中样式
     */
    @Override
    public void onSelected(int position, View view) {
        // The view must come from getView, whose tag holds the ViewHolder this cast expects.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.lyCatalog.setBackgroundResource(R.drawable.bg_gold);
        holder.tvCatalog.setTextColor(context.getResources().getColor(R.color.colorPrimary_white));
    }

    /**
     * 未选中样式
     */
    @Override
    public void unSelected(int position, View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.lyCatalog.setBackgroundResource(R.drawable.bg_syan);
        holder.tvCatalog.setTextColor(context.getResources().getColor(R.color.color_font_dark));
    }


    /**
     * 设置目录标签宽度
     */
    private void setCatalogWidth(String catalog, View v) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // For example, a two-character name gets the fixed width of 130 scaled pixels, while a
        // four-character name wraps its content.
        if (catalog.length() <= 3) {
            params.width = DimenAdapter.scaledPx(130);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        v.setLayoutParams(params);
    }

    /**
     * Plain holder kept in the view's tag, so selection callbacks can reach the label and
     * container without looking them up again.
     */
    class ViewHolder {
        @BindView(R.id.tv_catalog)
        TextView tvCatalog;
        @BindView(R.id.ly_catalog)
        AutoLinearLayout lyCatalog;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
