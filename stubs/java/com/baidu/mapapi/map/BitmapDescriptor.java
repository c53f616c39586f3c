// Stand-in for the Baidu Map SDK (not the real SDK): an icon, kept as its source (a resource id or a view); nothing is drawn.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
