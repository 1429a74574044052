// A plain stand-in for the AMap SDK (called members only), not a renderer.
package com.amap.api.maps;

/**
 * The stand-in map draws no zoom buttons, compass, scale bar, logo or location button and takes
 * no gestures, so these settings change nothing.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }

    public void setLogoBottomMargin(int margin) {
    }
}
