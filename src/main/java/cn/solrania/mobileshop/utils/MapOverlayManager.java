/*
 * Single process-wide registry mapping string keys to overlays added to Baidu maps, so they can
 * later be removed by exact key or by any key containing a given text. addOverlay adds to the
 * given map and records the result. Removal takes an overlay out of both the registry and its map.
 * Each method returns the manager, so calls can be chained.
 */
package cn.solrania.mobileshop.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapOverlayManager {

    private static MapOverlayManager instance;
    /**
     * One registry for all maps; overlays from different BaiduMap instances share the same key
     * space.
     */
    private Map<String, Overlay> overlays;

    private MapOverlayManager() {
        overlays = new HashMap<>();
    }

    public static MapOverlayManager getInstance() {
        if (instance == null) {
            instance = new MapOverlayManager();
        }

        return instance;
    }

    public MapOverlayManager addOverlay(BaiduMap map, OverlayOptions options, String key) {
        Overlay overlay = map.addOverlay(options);
        // put keeps only the newest overlay for a key; one already stored under that key stays on
        // its map and is no longer tracked here.
        this.overlays.put(key, overlay);

        return this;
    }

    public MapOverlayManager removeOverlay(String key) {
        Overlay overlay = overlays.remove(key);
        if (overlay != null) {
            overlay.remove();
        }

        return this;
    }

    public MapOverlayManager remove(String key) { return removeOverlay(key); }

    public MapOverlayManager removeByPrefix(String key) { return removeOverlays(key); }

    /**
     * Matches keys that contain the text anywhere, not only at the start: "car" removes both
     * "car_1" and "mycar". The same holds for removeByPrefix, which forwards here.
     */
    public MapOverlayManager removeOverlays(String key) {
        Iterator<Map.Entry<String, Overlay>> iterator = overlays.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Overlay> entry = iterator.next();
            if (entry.getKey().contains(key)) {
                entry.getValue().remove();
                // Removing through the iterator avoids ConcurrentModificationException while the
                // map is being walked.
                iterator.remove();
            }
        }
        return this;
    }
}
