/*
 * Reports a location lookup; the one-argument form records only success or failure and leaves
 * address and location null.
 */
package cn.solrania.mobileshop.event;

import com.baidu.location.BDLocation;

public class LocationResult {
    private boolean success;
    private String address;
    private BDLocation location;

    public boolean isSuccess() {
        return success;
    }

    public LocationResult(boolean success) {
        this.success = success;
    }

    /**
     * Supplying an address and a location always counts as success.
     */
    public LocationResult(String address, BDLocation location) {
        this.success = true;
        this.address = address;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public BDLocation getLocation() {
        return location;
    }
}
