// Stand-in for the Baidu Map search SDK (not the real SDK).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String keyword, city;
    int pageCapacity = 10;

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }
}
