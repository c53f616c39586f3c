/*
 * Sizes ListView and GridView by measuring adapter item views, shows or hides the soft keyboard,
 * and styles text with spans. The sizing methods build each item view fresh, measure it with no
 * constraints, add up the heights and write the total into the view's layout params. The span
 * helpers color given substrings and resize the currency sign, integer part and decimals of a
 * price string.
 */
package cn.solrania.mobileshop.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dralanex.kdlibrary.util.DimenAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class ViewUtils {

    /**
     * 根据其中视图的多少重新设置listView的合适高度
     */
    public static void setListViewHeightByItems(ListView listView) {
        // With no adapter the height is left unchanged.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int count = listAdapter.getCount();
            int totalHeight = 0;
            for (int i = 0; i < count; i++) {
                // A null convertView makes the adapter build a new view each time. measure(0, 0)
                // passes an UNSPECIFIED spec of size 0 in both directions, so getMeasuredHeight
                // gives the item's natural height.
                View view = listAdapter.getView(i, null, listView);
                view.measure(0, 0);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between items. For example, 3 items of 100px with a 2px divider
            // give 300 + 2 * 2 = 304.
            params.height = totalHeight
                    + listView.getDividerHeight() * (listAdapter.getCount() - 1);
            listView.setLayoutParams(params);
        }
    }

    /**
     * 按照横排规则布局重新设置gridView的合适高度
     */
    public static void setGridViewHeight(GridView gv, int columns, int verticalSpacing) {
        ListAdapter ada = gv.getAdapter();
        if (ada != null) {
            int totalHeight = 0;
            // Only the first item of each row is measured, stepping by columns, so every row is
            // sized by its first item. For example, 7 items in 3 columns measure i = 0, 3 and 6,
            // which is 3 rows.
            for (int i = 0; i < ada.getCount(); i = i + columns) {
                View mView = ada.getView(i, null, gv);
                mView.measure(0, 0);
                totalHeight = totalHeight + mView.getMeasuredHeight() + verticalSpacing;
            }
            ViewGroup.LayoutParams params = gv.getLayoutParams();
            // Spacing was added after every row, so the last one is removed. For example, 3 rows
            // of 80px with 10px spacing give 270 - 10 = 260.
            params.height = totalHeight - verticalSpacing;
            gv.setLayoutParams(params);
        }
    }

    /**
     * 获取ListView制定条目的高度
     **/
    public static int getListViewHeightByCount(ListView listView, int itemCount) {
        // An itemCount of 0 or a null adapter returns 0. itemCount is used as an adapter position
        // bound, so it must not exceed the adapter's count.
        int totalHeight = 0;
        if (itemCount != 0) {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter != null) {
                for (int i = 0; i < itemCount; i++) {
                    View listItem = listAdapter.getView(i, null, listView);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                totalHeight += listView.getDividerHeight() * (itemCount - 1);
            }
        }
        return totalHeight;
    }

    /**
     * 隐藏软键盘
     **/
    public static boolean hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Returns false without hiding when the input method manager is not active.
        if (imm.isActive()) {
            return imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        } else {
            return false;
        }
    }

    /**
     * 打开或隐藏软键盘
     *
     * @param editText 获取焦点的控件
     * @param show     true=显示（display）；false=隐藏（hide）
     **/
    public static void showOrHideSoftInput(final EditText editText, final boolean show) {
        // Delay 0 runs the task at once, but on the Timer's own background thread rather than the
        // caller's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (show) {
                    // 显示输入法并显示键盘
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                } else {
                    // 隐藏输入法键盘
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                // Cancelling after the single run ends the Timer thread, so one thread is not left
                // per call.
                timer.cancel();
            }
        }, 0);
    }

    /**
     * 为TextView设置文字多种染色效果
     */
    public static void setColorSpans(Context context, TextView tv, String text, int color,
                                     String... parts) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        for (String part : parts) {
            // color is resolved through getResources().getColor, so it must be a color resource
            // id, not an ARGB value.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources()
                    .getColor(color));
            // Only the first occurrence of each part is spanned. A part that is missing from text
            // gives -1, and setSpan then throws.
            int start = text.indexOf(part);
            int end = text.indexOf(part);
            style.setSpan(foregroundColorSpan, start, end + part.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tv.setText(style);
    }

    /**
     * 格式化价格展示
     */
    public static SpannableStringBuilder formatPrice(String price) {
        // The default integer-part size is 28, before it is passed through DimenAdapter.scaledPx.
        return formatPriceWithSize(price, 28);
    }

    /**
     * 格式化价格展示（自定义字体大小）
     */
    public static SpannableStringBuilder formatPriceWithSize(String price, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        // For example, "￥12.50" at size 28 gives i1=0, i2=3 and i3=6. The ￥ gets size 22, "12"
        // gets 28 and "50" gets 22, while the dot gets no span. Text without ￥ only resizes the
        // digits after a dot, to size-4. Text with ￥ but no dot sets everything after the sign to
        // size-6.
        int i1 = price.indexOf("￥"), i2 = price.indexOf("."), i3 = price.length();
        if (i1 < 0) {
            if (i2 > 0) {
                AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(DimenAdapter.scaledPx(size - 4));
                builder.setSpan(span2, i2 + 1, i3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(DimenAdapter.scaledPx(size - 6));
            builder.setSpan(span1, i1, i1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (i2 < 0) {
                AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(DimenAdapter.scaledPx(size - 6));
                builder.setSpan(span3, i1 + 1, i3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(DimenAdapter.scaledPx(size));
                builder.setSpan(span2, i1 + 1, i2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(DimenAdapter.scaledPx(size - 6));
                builder.setSpan(span3, i2 + 1, i3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Same as showOrHideSoftInput, including the background-thread timer.
     */
    public static void setFocus(EditText editText, boolean show) { showOrHideSoftInput(editText, show); }

    /**
     * Same as setColorSpans with the keys as the parts to color.
     */
    public static void setColoredText(Context context, TextView tv, String text, int color, String... keys) { setColorSpans(context, tv, text, color, keys); }
}
