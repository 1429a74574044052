// A plain stand-in for the Google VR SDK panorama widget (called members only), not a renderer:
// it shows the loaded bitmap flat.
package com.google.vr.sdk.widgets.pano;

public class VrPanoramaEventListener {

    public void onLoadSuccess() {
    }

    /** Never called: the app's panoramas are its own bitmaps, which always load. */
    public void onLoadError(String errorMessage) {
    }

    public void onClick() {
    }

    /** Never called by the flat stand-in, which has one display mode. */
    public void onDisplayModeChanged(int newDisplayMode) {
    }
}
