/*
 * Mutable holder for a picked map point with its address, contact phone, recipient name, written
 * address and an out-of-range flag. Every field has a getter and setter, and clear returns the
 * object to the state of a fresh instance so it can be reused.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;

public class MapAddressModel implements Serializable {

    private double lat;
    private double lng;
    private String mapAddress;
    private String phone;
    private String shipName;
    private String shipAddress;
    private boolean rangeOut;

    /**
     * Resets each field to its Java default: coordinates 0, strings null, rangeOut false. Any
     * field added to the class must also be reset here, or its value would survive a clear.
     */
    public void clear() {
        lat = 0;
        lng = 0;
        mapAddress = null;
        phone = null;
        shipName = null;
        shipAddress = null;
        rangeOut = false;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getMapAddress() {
        return mapAddress;
    }

    public void setMapAddress(String mapAddress) {
        this.mapAddress = mapAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getShipAddress() {
        return shipAddress;
    }

    public void setShipAddress(String shipAddress) {
        this.shipAddress = shipAddress;
    }

    public boolean isRangeOut() {
        return rangeOut;
    }

    public void setRangeOut(boolean rangeOut) {
        this.rangeOut = rangeOut;
    }
}
