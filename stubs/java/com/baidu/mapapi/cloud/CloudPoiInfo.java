// Stand-in for the Baidu LBS cloud search SDK (not the real SDK).
package com.baidu.mapapi.cloud;

import java.util.Map;

public class CloudPoiInfo {
    public int geotableId;
    public String city;
    public double latitude;
    public double longitude;
    public Map<String, Object> extras;
}
