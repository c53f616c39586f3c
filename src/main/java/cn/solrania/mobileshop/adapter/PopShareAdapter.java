/*
 * Feeds share choices, each an icon resource and a label, to an AdapterView, building each row in
 * code as a vertical, centered layout with the image above the text. getView builds the layout
 * only when no recycled view is passed, then refills its two children by index for the current
 * position. The child order, image first and text second, must therefore stay fixed.
 */
package cn.solrania.mobileshop.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 分享方式列表(图标+名称)
 */
public class PopShareAdapter extends BaseAdapter {
    private Context context;
    private List<ShareItem> items;

    public PopShareAdapter(Context context, List<ShareItem> items) {
        this.context = context;
        this.items = items;
    }

    public static class ShareItem {
        public int icon;
        public String name;

        public ShareItem(int icon, String name) {
            this.icon = icon;
            this.name = name;
        }
    }

    public ShareItem getShareItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever requested.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getShareItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = (LinearLayout) convertView;
        if (layout == null) {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // Ten density-independent pixels in pixels: at density 2.0 this gives 20 px above and
            // below the row and 10 px above the label.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(0, pad, 0, pad);
            layout.addView(new ImageView(context));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setPadding(0, pad / 2, 0, 0);
            layout.addView(name);
        }
        ShareItem item = getShareItem(position);
        ((ImageView) layout.getChildAt(0)).setImageResource(item.icon);
        ((TextView) layout.getChildAt(1)).setText(item.name);
        return layout;
    }
}
