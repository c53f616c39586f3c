// Stand-in for the Baidu Map search SDK (not the real SDK): one straight route line, or RESULT_NOT_FOUND without both ends.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteResult extends SearchResult {
    private final List<BikingRouteLine> routeLines = new ArrayList<>();

    BikingRouteResult(LatLng from, LatLng to) {
        if (from == null || to == null) error = ERRORNO.RESULT_NOT_FOUND;
        else routeLines.add(new BikingRouteLine(from, to));
    }

    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }

    /** Only set with AMBIGUOUS_ROURE_ADDR, which a point-to-point search never gives. */
    public SuggestAddrInfo getSuggestAddrInfo() {
        return null;
    }
}
