// Stand-in for the Baidu Map search SDK (not the real SDK): matches the keyword against the names and addresses of the places table in the city;
// answers on the main looper.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.StandInData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        String city = String.valueOf(option.city).replace("市", "");
        List<PoiInfo> found = new ArrayList<>();
        for (StandInData.Place place : StandInData.places()) {
            if (found.size() < option.pageCapacity && place.city.replace("市", "").equals(city)
                    && (place.name.contains(option.keyword) || place.address.contains(option.keyword))) {
                found.add(place.toPoiInfo());
            }
        }
        final PoiResult result = new PoiResult(found);
        StandInData.onMain(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
