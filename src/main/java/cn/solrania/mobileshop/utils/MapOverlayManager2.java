/*
 * Base class that keeps a set of map overlays in step with a list supplied by a subclass. redraw
 * removes the overlays added last time and adds a fresh set from buildOverlayOptions. It remembers
 * each returned Overlay so that clearOverlays and zoomToFit act on exactly those. The marker and
 * polyline click interfaces are declared, but their callbacks are left to subclasses.
 */
package cn.solrania.mobileshop.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class MapOverlayManager2 implements
    BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    BaiduMap baiduMap = null;
    private List<OverlayOptions> overlayOptions = null;
    List<Overlay> overlays = null;
    
    public MapOverlayManager2(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
        
        if (overlayOptions == null) {
            overlayOptions = new ArrayList<>();
        }
        
        if (overlays == null) {
            overlays = new ArrayList<>();
        }
    }
    
    public abstract List<OverlayOptions> buildOverlayOptions();
    
    public final void redraw() {
        if (baiduMap == null) {
            return;
        }
        
        clearOverlays();
        
        // buildOverlayOptions is called twice per redraw, once for the null check and once for the
        // contents, so implementations must return equal results on each call.
        if (buildOverlayOptions() != null) {
            overlayOptions.addAll(buildOverlayOptions());
        }
        
        for (OverlayOptions option : overlayOptions) {
            overlays.add(baiduMap.addOverlay(option));
        }
    }
    
    public final void clearOverlays() {
        if (baiduMap == null) {
            return;
        }
        
        for (Overlay overlay : overlays) {
            overlay.remove();
        }

        // Both lists are emptied together, which keeps overlays aligned index for index with
        // overlayOptions after the next redraw.
        overlayOptions.clear();
        overlays.clear();
    }

    public void zoomToFit() {
        // Returns early when nothing has been drawn.
        if (baiduMap == null || overlays.size() <= 0) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Only markers add to the bounds; other overlay types are skipped.
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
            }
        }

        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
