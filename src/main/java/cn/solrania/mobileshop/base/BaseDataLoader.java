/*
 * Base for helpers that fetch data with an Android Context and pass the result to the subclass
 * through onDataReady. The default loadData calls onDataReady(null) at once. Failures are shown as
 * toasts: API error messages go through the host activity's showToast, and data errors pick their
 * message by whether the device is connected.
 */
package cn.solrania.mobileshop.base;

import android.content.Context;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.activity.MainActivity;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.NetworkUtils;
import com.dralanex.kdlibrary.util.ToastUtils;

public abstract class BaseDataLoader {

    private Context context;

    public BaseDataLoader(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    public void loadData() {
        onDataReady(null);
    }

    public abstract void onDataReady(Object data);

    /**
     * The context is cast to MainActivity or else to BaseActivity, so it must be one of these
     * activities; any other Context throws ClassCastException.
     */
    protected void showToast(String message) {
        if (context instanceof MainActivity) {
            ((MainActivity) context).showToast(message);
        } else {
            ((BaseActivity) context).showToast(message);
        }
    }

    /**
     * Returns isSuccess unchanged. A toast appears only for a failed response when showError is
     * true and the message is not blank.
     */
    protected boolean checkResponse(ApiResponse response, boolean showError) {
        boolean result = response.isSuccess();
        if (!result) {
            if (showError && !EmptyUtils.isBlank(response.getMessage())) {
                if(context instanceof MainActivity){
                    ((MainActivity) context).showToast(response.getMessage());
                }else{
                    ((BaseActivity) context).showToast(response.getMessage());
                }
            }
        }
        return result;
    }

    protected void showNetworkError() {
        if (NetworkUtils.isConnected(context)) {
            ToastUtils.show(context, R.string.err_data);
        } else {
            ToastUtils.show(context, R.string.no_net);
        }
    }
}
