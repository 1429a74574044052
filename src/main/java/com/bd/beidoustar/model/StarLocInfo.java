/*
 * Holds one position as latitude and longitude strings filled from JSON; convert them to double
 * before any numeric use.
 */
package com.bd.beidoustar.model;

/**
 * 活动区域内的一个星域位置。
 */
public class StarLocInfo {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
