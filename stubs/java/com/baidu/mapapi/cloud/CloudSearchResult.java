// Stand-in for the Baidu LBS cloud search SDK (not the real SDK).
package com.baidu.mapapi.cloud;

import java.util.ArrayList;
import java.util.List;

public class CloudSearchResult {
    public List<CloudPoiInfo> poiList = new ArrayList<>();
}
