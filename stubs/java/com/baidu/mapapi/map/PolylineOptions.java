// Stand-in for the Baidu Map SDK (not the real SDK).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    List<LatLng> points;
    int width = 5, color = 0xFF000000;

    /**
     * The list is stored unchecked, while the SDK rejects a polyline of fewer than two points.
     */
    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay create() {
        return new Polyline(this);
    }
}
