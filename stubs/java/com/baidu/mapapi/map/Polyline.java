// Stand-in for the Baidu Map SDK (not the real SDK).
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
    Polyline(PolylineOptions options) {
        super(options);
    }
}
