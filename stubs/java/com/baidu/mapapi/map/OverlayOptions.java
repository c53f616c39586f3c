// Stand-in for the Baidu Map SDK (not the real SDK): what an overlay is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    int zIndex;

    Overlay create() {
        return new Overlay(this);
    }
}
