/*
 * Mutable address record with an id, recipient name, phone, city, map address, written address and
 * coordinates, each with a getter and setter. addressId is an int and the coordinates are doubles,
 * so a record built without them reads 0 and 0.0 rather than null. The class has no equality
 * logic, so collections treat two records with the same id as different objects.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;

public class AddressModel implements Serializable {

    private int addressId;
    private String name;
    private String phone;
    private String city;
    private String mapAddress;
    private String address;
    private double latitude;
    private double longitude;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMapAddress() {
        return mapAddress;
    }

    public void setMapAddress(String mapAddress) {
        this.mapAddress = mapAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
