// Stand-in for the Baidu Map search SDK (not the real SDK): cycling at 15 km/h.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class BikingRouteLine extends RouteLine {
    BikingRouteLine(LatLng from, LatLng to) {
        super(from, to, 15 / 3.6);
    }
}
