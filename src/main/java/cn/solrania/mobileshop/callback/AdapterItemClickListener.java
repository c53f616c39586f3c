/*
 * Callback for an item click given adapter, view, position and id.
 */
package cn.solrania.mobileshop.callback;

import android.view.View;
import android.widget.Adapter;

public interface AdapterItemClickListener {
    void onItemClick(Adapter parent, View view, int position, long id);
}
