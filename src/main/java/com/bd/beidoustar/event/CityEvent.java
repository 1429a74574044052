/*
 * Posted by AddressActivity when a city row is tapped; it carries the name and server id taken
 * from the chosen City2Bean.
 */
package com.bd.beidoustar.event;

/**
 * 选择了城市：名称和 id。
 */
public class CityEvent {
    private String city;
    private String cityId;

    public CityEvent(String city, String cityId) {
        this.city = city;
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }
}
