// Stand-in for the Baidu Map search SDK (not the real SDK): named after the nearest places of the places table.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.StandInData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final AddressComponent addressDetail = new AddressComponent();
    private final List<PoiInfo> poiList = new ArrayList<>();

    ReverseGeoCodeResult(LatLng location) {
        this.location = location;
        if (location == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
            return;
        }
        // Unlike the SDK's reverse-geocoding service, names come from the ten nearest entries of
        // the local places table, with city and district taken from the nearest one.
        List<StandInData.Place> near = StandInData.nearest(location, 10);
        addressDetail.city = near.get(0).city;
        addressDetail.district = near.get(0).district;
        for (StandInData.Place place : near) poiList.add(place.toPoiInfo());
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public LatLng getLocation() {
        return location;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public static class AddressComponent {
        public String city;
        public String district;
    }
}
