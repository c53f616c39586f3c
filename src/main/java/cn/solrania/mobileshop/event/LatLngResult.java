/*
 * Pairs a validity flag fixed at construction with coordinates attached later through setLatLng,
 * which returns this for chaining.
 */
package cn.solrania.mobileshop.event;

import com.baidu.mapapi.model.LatLng;

public class LatLngResult {
    private boolean valid;
    private LatLng latLng;

    public boolean isValid() {
        return valid;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public LatLngResult(boolean valid) {
        this.valid = valid;
    }

    public LatLngResult setLatLng(LatLng latLng) {
        this.latLng = latLng;
        return this;
    }
}
