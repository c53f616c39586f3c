// Stand-in for the Baidu LBS cloud search SDK (not the real SDK).
package com.baidu.mapapi.cloud;

public class NearbySearchInfo {
    public String ak;
    public int geoTableId;
    /** "lng,lat" */
    public String location;
    /** Metres. */
    public int radius = 1000;
    public int pageSize = 10;
    public String sortby;
}
