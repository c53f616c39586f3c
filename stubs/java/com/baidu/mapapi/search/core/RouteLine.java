// Stand-in for the Baidu Map search SDK (not the real SDK): a straight route between two points, travelled at a steady speed.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class RouteLine {
    private final RouteNode starting, terminal;
    private final int distance, duration;

    protected RouteLine(LatLng from, LatLng to, double metresPerSecond) {
        starting = RouteNode.location(from);
        terminal = RouteNode.location(to);
        distance = (int) Math.round(DistanceUtil.getDistance(from, to));
        duration = (int) Math.round(distance / metresPerSecond);
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }
}
