// Stand-in for the Baidu Location SDK (not the real SDK): a network fix, or a network error (locType 63) when the device is offline.
package com.baidu.location;

import java.util.List;

/**
 * Carries only position, city, district, address string, POI list and type, while the real
 * BDLocation also reports values such as accuracy radius and time.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeNetWorkException = 63;

    private final double latitude, longitude;
    private final Address address;
    private final String addrStr;
    private final List<Poi> poiList;
    int locType = TypeNetWorkLocation;

    BDLocation(double latitude, double longitude, Address address, String addrStr, List<Poi> poiList) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.addrStr = addrStr;
        this.poiList = poiList;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public int getLocType() {
        return locType;
    }
}
