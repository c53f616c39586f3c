// Stand-in for the Baidu Map SDK (not the real SDK): there are no gestures to enable or disable.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
