/*
 * Carries a position and a resolved address from one of two Baidu sources, with status telling
 * which address field is in use. Setters return this so calls can be chained. getAddress and
 * getCity read only the field that matches status, so a caller has to set status as well as the
 * matching address.
 */
package cn.solrania.mobileshop.model;

import com.baidu.location.Address;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.io.Serializable;

public class MapAddressInfo implements Serializable{
    public static final int STATUS_LOC = 1;//当前位置
    public static final int STATUS_LBS = 2;//百度LBS搜索的位置
    private int status;//STATUS_LOC:直接定位位置;STATUS_LBS:经纬度位置(LBS)
    private LatLng latLng;//定位的经纬度
    private Address AddrLoc;//STATUS_LOC
    private ReverseGeoCodeResult.AddressComponent addrLBS;//STATUS_LBS


    public MapAddressInfo() {
    }

    public MapAddressInfo setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns Object, so callers cast it according to status; with status still 0, or any value
     * other than the two constants, it returns null.
     */
    public Object getAddress(){
        if(status==STATUS_LOC) return getAddrLoc();
        else if(status==STATUS_LBS) return getAddrLBS();
        return null;
    }

    public MapAddressInfo setLatLng(LatLng latLng) {
        this.latLng = latLng;
        return this;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    private ReverseGeoCodeResult.AddressComponent getAddrLBS() {
        return addrLBS;
    }

    public MapAddressInfo setAddrLBS(ReverseGeoCodeResult.AddressComponent address) {
        this.addrLBS = address;
        return this;
    }

    private Address getAddrLoc() {
        return AddrLoc;
    }

    public MapAddressInfo setAddrLoc(Address address) {
        this.AddrLoc = address;
        return this;
    }

    public String getCity() {
        // Returns an empty string, not null, when status matches neither source or the matching
        // address is unset; a null city inside a set address is returned as it is.
        if (getAddress() == null) return "";
        if (status == STATUS_LOC)
            return ((Address) getAddress()).city;
        if (status == STATUS_LBS)
            return ((ReverseGeoCodeResult.AddressComponent) getAddress()).city;
        return "";
    }
}
