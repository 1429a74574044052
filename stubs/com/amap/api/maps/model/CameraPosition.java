// A plain stand-in for the AMap SDK (called members only), not a renderer.
package com.amap.api.maps.model;

/** Where the camera looks and how close. The flat stand-in map draws no tilt or bearing. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
    }
}
