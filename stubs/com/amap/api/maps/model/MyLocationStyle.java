// A plain stand-in for the AMap SDK (called members only), not a renderer.
package com.amap.api.maps.model;

/** How the map's location layer shows the device location. */
public final class MyLocationStyle {
    private int type;
    private long interval = 1000;
    private boolean showing;
    private int strokeColor, radiusFillColor;
    private BitmapDescriptor icon;

    /** 1 to 4 move the camera to each new location; 0 and 5 to 7 leave the camera alone. */
    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    /** Milliseconds between location updates. */
    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showing = show;
        return this;
    }

    /** The accuracy circle's outline. */
    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /** The accuracy circle's fill. */
    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public int getMyLocationType() {
        return type;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isMyLocationShowing() {
        return showing;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }
}
