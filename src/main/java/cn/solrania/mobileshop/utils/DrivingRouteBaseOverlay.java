/*
 * Draws a driving route on a Baidu map as three overlay options built from the route line set by
 * setData: a line and one marker at each end. addToMap and zoomToSpan hand off to the inherited
 * redraw and zoomToFit, so setData has to come first.
 */
package cn.solrania.mobileshop.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 驾车路线覆盖物：路线折线加起点、终点标记，子类可重写起终点图标
 */
public class DrivingRouteBaseOverlay extends MapOverlayManager2 {

    private DrivingRouteLine routeLine;

    public DrivingRouteBaseOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public List<OverlayOptions> buildOverlayOptions() {
        // With no route set, there is nothing for the inherited drawing code to place.
        if (routeLine == null) {
            return null;
        }
        LatLng start = routeLine.getStarting().getLocation();
        LatLng end = routeLine.getTerminal().getLocation();
        List<OverlayOptions> options = new ArrayList<>();
        // Only the start and terminal points are joined, so the line is straight rather than
        // following the road. Only the colour differs from the biking overlay.
        options.add(new PolylineOptions().points(Arrays.asList(start, end)).width(10).color(0xAA3385FF).zIndex(0));
        // Markers sit at zIndex 10 above the line at 0, so the line never hides the ends.
        options.add(new MarkerOptions().position(start).icon(getStartMarker()).zIndex(10));
        options.add(new MarkerOptions().position(end).icon(getEndMarker()).zIndex(10));
        return options;
    }

    /**
     * 把路线添加到地图上
     */
    public void addToMap() {
        redraw();
    }

    /**
     * 缩放地图使路线起终点都在视野内
     */
    public void zoomToSpan() {
        zoomToFit();
    }

    /**
     * Defaults to null; subclasses override this and getEndMarker to provide the marker icons.
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getEndMarker() {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
