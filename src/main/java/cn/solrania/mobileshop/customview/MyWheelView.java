/*
 * Generic wheel picker that adds nothing to the library WheelView except a one-argument
 * constructor passing null attributes.
 */
package cn.solrania.mobileshop.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.wx.wheelview.widget.WheelView;

//滚轮选择控件
public class MyWheelView<T> extends WheelView<T> {
    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
