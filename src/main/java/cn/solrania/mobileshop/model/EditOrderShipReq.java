/*
 * Write-only request holder for a changed shipping address: city, coordinates, map and written
 * addresses, phone and name are set through setters, and there are no getters. Latitude and
 * longitude are doubles, so an unset coordinate reads 0.0 rather than being absent.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;

public class EditOrderShipReq implements Serializable {

    private String city;
    private double latitude;
    private double longitude;
    private String mapAddress;
    private String shipAddress;
    private String phone;
    private String shipName;

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMapAddress(String mapAddress) {
        this.mapAddress = mapAddress;
    }

    public void setShipAddress(String shipAddress) {
        this.shipAddress = shipAddress;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }
}
