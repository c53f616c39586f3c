/*
 * Reports any child whose class is the Baidu map view as scrollable, so the pager leaves
 * horizontal drags over the map to the map instead of paging.
 */
package cn.solrania.mobileshop.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager父类对map等事件不进行拦截  解决嵌套地图时  滑动异常问题
 */
public class ViewPagerForScroll extends ViewPager {
    public ViewPagerForScroll(Context context) {
        super(context);
    }

    public ViewPagerForScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // The match is on the exact class name, so subclasses of the map view fall through to the
        // default check.
        if (v.getClass().getName().equals("com.baidu.mapapi.map.MapView")) {
            return true;
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
