/*
 * Shows text in one reused custom toast at the top of the screen, shifted down by a vertical
 * offset. The toast and its layout are created from the application context on first use; later
 * calls only change the text and the offset. Each call removes the pending hide task and posts a
 * new one, so the toast is cancelled 3 seconds after the latest call.
 */
package cn.solrania.mobileshop.customview;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.solrania.mobileshop.R;

import com.dralanex.kdlibrary.util.DimenAdapter;

/**
 * Toast工具类
 */
public class ToastUtils {
    /**
     * This Handler binds to the looper of the thread that first loads the class, and the hide task
     * runs there.
     */
    private static Handler handler = new Handler();
    private static Toast toast;
    private static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };

    // 私有的显示方法
    private static void display(Context context,
                                CharSequence text, int yOffSet) {
        // 先移除尚未执行的隐藏任务
        handler.removeCallbacks(hideRunnable);
        if (toast == null) {
            // 只有toast == null时才重新创建，否则只需更改提示文字
            toast = new Toast(context.getApplicationContext());
            View view = View.inflate(context.getApplicationContext(), R.layout.layout_toast, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_toast);
            DimenAdapter.setTextSizePx(tv, DimenAdapter.dp28);
            tv.setText(text);
            toast.setView(view);
            toast.setGravity(Gravity.TOP, 0, yOffSet);
        } else {
            TextView tv = (TextView) toast.getView().findViewById(R.id.tv_toast);
            tv.setText(text);
            toast.setGravity(Gravity.TOP, 0, yOffSet);
        }
        // hideRunnable cancels the toast 3000 ms after the most recent call, whatever the toast's
        // own duration.
        handler.postDelayed(hideRunnable, 3000);
        toast.show();
    }

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param text    显示文本
     * @param yOffSet 纵向偏移
     */
    public static void show(Context context, CharSequence text, int yOffSet) {
        if (context != null) {
            display(context, text, yOffSet);
        }
    }
}
