// A plain stand-in for the AMap search SDK (called members only): a point of a walk route.
package com.amap.api.services.core;

public class LatLonPoint {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
