/*
 * Carries an address choice made of a title and a type, plus any of a stored address, keyword,
 * detail text, map point of interest or coordinates. Each of these is set through a setter that
 * returns this for chaining.
 */
package cn.solrania.mobileshop.event;

import cn.solrania.mobileshop.model.resp.AddressModel;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

/**
 * 地址选择
 */
public class AddressSelection {
    /**
     * Stays 1 when the no-argument constructor is used; only the two-argument constructor replaces
     * it.
     */
    private int type = 1;
    private AddressModel address;
    private String title;
    private String detail;
    private String keyword;
    private PoiInfo poiInfo;
    private LatLng latLng;

    public AddressSelection(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public AddressSelection() {

    }

    /**
     * Despite the shared name, this overload stores a search keyword read by getKeyword, not an
     * address model.
     */
    public AddressSelection setAddress(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public AddressSelection setLatLng(LatLng latLng) {
        this.latLng = latLng;
        return this;
    }

    public AddressSelection setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
        return this;
    }

    public int getType() {
        return type;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getKeyword() {
        return keyword;
    }

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public String getDetail() {
        return detail;
    }

    public AddressSelection setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public AddressModel getAddress() {
        return address;
    }

    public AddressSelection setAddress(AddressModel address) {
        this.address = address;
        return this;
    }

    /**
     * Has the same effect as calling setAddress with a model.
     */
    public AddressSelection setUsualAddress(AddressModel address) { return setAddress(address); }

    public String getTitle() {
        return title;
    }
}
