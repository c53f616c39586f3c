// Stand-in for the Baidu Map search SDK (not the real SDK): answers on the main looper.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.StandInData;
import com.baidu.mapapi.model.LatLng;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        // Unlike the Baidu SDK, which asks its route service, no route is searched here: the
        // result holds only the start and end points.
        final DrivingRouteResult result = new DrivingRouteResult(at(option.from), at(option.to));
        StandInData.onMain(() -> {
            if (listener != null) listener.onGetDrivingRouteResult(result);
        });
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        final BikingRouteResult result = new BikingRouteResult(at(option.from), at(option.to));
        StandInData.onMain(() -> {
            if (listener != null) listener.onGetBikingRouteResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static LatLng at(PlanNode node) {
        return node == null ? null : node.location;
    }
}
