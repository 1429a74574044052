// A plain stand-in for the AMap location SDK (called members only): it reports the device location
// from Android's LocationManager and the city from Android's Geocoder.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
