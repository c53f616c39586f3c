/*
 * Callback receiving a view together with an associated text string.
 */
package cn.solrania.mobileshop.callback;

import android.view.View;

public interface ReasonConfirmListener {
    void onReasonConfirm(View v, String reason);
}
