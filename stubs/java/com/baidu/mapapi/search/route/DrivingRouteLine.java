// Stand-in for the Baidu Map search SDK (not the real SDK): driving at 30 km/h.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine {
    DrivingRouteLine(LatLng from, LatLng to) {
        super(from, to, 30 / 3.6);
    }
}
