// A plain stand-in for the AMap location SDK (called members only): it reports the device location
// from Android's LocationManager and the city from Android's Geocoder.
package com.amap.api.location;

import android.location.Location;

/** A fix (error code 0) with its city, or a failure with an error code and text. */
public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String city;

    AMapLocation(Location location, String city) {
        super(location);
        errorCode = 0;
        errorInfo = "success";
        this.city = city;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        city = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** Empty when the geocoder gives nothing. */
    public String getCity() {
        return city;
    }
}
