// Stand-in for the Baidu Map SDK (not the real SDK): a plain view whose map is kept in memory; nothing is rendered.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View surface = new View(context);
        surface.setBackgroundColor(0xFFF2EFE9);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing is rendered, so there is nothing to pause, resume or release. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** No scale bar is drawn. */
    public void showScaleControl(boolean show) {
    }

    /** No zoom buttons are drawn. */
    public void showZoomControls(boolean show) {
    }
}
