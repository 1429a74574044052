/*
 * Returns a sign-in location as latitude and longitude strings plus a result code.
 */
package com.bd.beidoustar.model;

/**
 * 签到地点。
 */
public class SignInLatLonInfo {
    private int code;
    /**
     * Coordinates stay strings; Double.parseDouble converts them and throws on null or non-numeric
     * text.
     */
    private String latitude;
    private String longitude;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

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
