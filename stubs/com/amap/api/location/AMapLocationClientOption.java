// A plain stand-in for the AMap location SDK (called members only): it reports the device location
// from Android's LocationManager and the city from Android's Geocoder.
package com.amap.api.location;

public class AMapLocationClientOption {

    /** SignIn asks for a single fix; the others keep reporting. */
    public enum AMapLocationPurpose {
        SignIn, Sport
    }

    /** Hight_Accuracy: GPS, network and passive providers together (what the client always uses). */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationPurpose purpose;
    private long interval = 2000;

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        this.purpose = purpose;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** Milliseconds between updates. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    boolean isOnceLocation() {
        return purpose == AMapLocationPurpose.SignIn;
    }

    long getInterval() {
        return interval;
    }
}
