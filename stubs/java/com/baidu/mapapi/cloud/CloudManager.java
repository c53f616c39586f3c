// Stand-in for the Baidu LBS cloud search SDK (not the real SDK): a nearby search over the "shops" of the classpath resource
// seed.json ({name, address, city, latitude, longitude, extras:{...}}), nearest first; answers on the main looper.
package com.baidu.mapapi.cloud;

import com.baidu.mapapi.StandInData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudManager {
    private static CloudManager instance;
    private CloudListener listener;

    public static synchronized CloudManager getInstance() {
        if (instance == null) instance = new CloudManager();
        return instance;
    }

    public void init(CloudListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Unlike the SDK, no request reaches the LBS cloud service: shops come from the bundled seed
     * data, filtered and sorted by straight-line distance, ak and sortby are ignored, and the
     * callback's error code is always 0.
     */
    public boolean nearbySearch(NearbySearchInfo info) {
        String[] lngLat = info.location.split(",");
        final LatLng centre = new LatLng(Double.parseDouble(lngLat[1].trim()), Double.parseDouble(lngLat[0].trim()));
        List<CloudPoiInfo> found = new ArrayList<>();
        JsonObject seed = StandInData.seed();
        JsonArray shops = seed == null ? null : seed.getAsJsonArray("shops");
        for (int i = 0; shops != null && i < shops.size(); i++) {
            JsonObject shop = shops.get(i).getAsJsonObject();
            CloudPoiInfo poi = new CloudPoiInfo();
            poi.geotableId = info.geoTableId;
            poi.city = shop.get("city").getAsString();
            poi.latitude = shop.get("latitude").getAsDouble();
            poi.longitude = shop.get("longitude").getAsDouble();
            poi.extras = new HashMap<>();
            if (shop.has("extras")) {
                for (Map.Entry<String, JsonElement> e : shop.getAsJsonObject("extras").entrySet()) poi.extras.put(e.getKey(), value(e.getValue()));
            }
            if (DistanceUtil.getDistance(centre, new LatLng(poi.latitude, poi.longitude)) <= info.radius) found.add(poi);
        }
        found.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(centre, new LatLng(p.latitude, p.longitude))));
        final CloudSearchResult result = new CloudSearchResult();
        result.poiList.addAll(found.subList(0, Math.min(found.size(), info.pageSize)));
        StandInData.onMain(() -> {
            if (listener != null) listener.onGetSearchResult(result, 0);
        });
        return true;
    }

    /** Whole numbers become Integer (the callers cast them to int), other numbers Double. */
    private static Object value(JsonElement element) {
        if (!element.isJsonPrimitive()) return element.toString();
        JsonPrimitive p = element.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (!p.isNumber()) return p.getAsString();
        double d = p.getAsDouble();
        return d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE ? (Object) (int) d : (Object) d;
    }
}
