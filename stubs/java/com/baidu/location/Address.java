// Stand-in for the Baidu Location SDK (not the real SDK).
package com.baidu.location;

public final class Address {
    public final String city;
    public final String district;

    Address(String city, String district) {
        this.city = city;
        this.district = district;
    }
}
