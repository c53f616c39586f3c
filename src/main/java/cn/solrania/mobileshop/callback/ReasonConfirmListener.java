/*
 * Callback receiving a view together with an associated text string.
 */
package cn.solrania.mobileshop.callback;

import android.view.View;

public interface ReasonConfirmListener {
    void onItemText(View v, String string);
}
