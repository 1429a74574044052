/*
 * Pairs a city name with its server id; AddressActivity builds one per listed row and forwards
 * both in a CityEvent.
 */
package com.bd.beidoustar.address;

/**
 * 城市名称和 id，用于按定位城市查 id。
 */
public class City2Bean {
    private String city;
    private String id;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
