/*
 * Shipping details of an order: recipient city, name, phone, map and written addresses, remark,
 * reservation type and time, delivery status, and two coordinate pairs, one for the destination
 * and one for the sender. Only name, phone, both addresses and the destination coordinates have
 * setters. City, remark, reservation, status and sender position are read-only.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;

public class OrderShipModel implements Serializable {

    private String city;
    private String shipName;
    private String phone;
    private String mapAddress;
    private String shipAddress;
    private String remark;
    /**
     * reserveType can be passed to ReserveModel.getTypeCH, which gives display text for "current"
     * and "future" and an empty string for anything else.
     */
    private String reserveType;
    private String reserveTime;
    private String deliveryStatus;
    private double lat;
    private double lng;
    /**
     * Sender coordinates are doubles, so an unset position reads 0.0, 0.0 rather than null.
     */
    private double senderLat;
    private double senderLng;

    public String getCity() {
        return city;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMapAddress() {
        return mapAddress;
    }

    public void setMapAddress(String mapAddress) {
        this.mapAddress = mapAddress;
    }

    public String getShipAddress() {
        return shipAddress;
    }

    public void setShipAddress(String shipAddress) {
        this.shipAddress = shipAddress;
    }

    public String getRemark() {
        return remark;
    }

    public String getReserveType() {
        return reserveType;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getSenderLat() {
        return senderLat;
    }

    public double getSenderLng() {
        return senderLng;
    }
}
