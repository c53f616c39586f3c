// Stand-in for the Baidu Map SDK (not the real SDK): something added to a map.
package com.baidu.mapapi.map;

public class Overlay {
    final OverlayOptions options;
    BaiduMap map;

    Overlay(OverlayOptions options) {
        this.options = options;
    }

    public void remove() {
        if (map != null) map.removeOverlay(this);
        map = null;
    }
}
