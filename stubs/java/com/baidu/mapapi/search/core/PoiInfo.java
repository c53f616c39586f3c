// Stand-in for the Baidu Map search SDK (not the real SDK).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
    public POITYPE type;

    public enum POITYPE {
        POINT, SUBWAY_STATION
    }
}
