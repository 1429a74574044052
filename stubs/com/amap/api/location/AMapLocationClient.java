// A plain stand-in for the AMap location SDK (called members only): it reports the device location
// from Android's LocationManager and the city from Android's Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * startLocation reports the newest last known location of the GPS, network and passive providers,
 * then every update from them, on the main thread. Error 12: no location permission; error 13: no
 * last known location and neither GPS nor network enabled.
 */
public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private Location lastReported;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        try {
            Location last = null;
            boolean enabled = false;
            List<String> providers = locationManager.getAllProviders();
            for (String provider : PROVIDERS) {
                if (!providers.contains(provider)) {
                    continue;
                }
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
                enabled |= !LocationManager.PASSIVE_PROVIDER.equals(provider) && locationManager.isProviderEnabled(provider);
                // The option must be set before startLocation: it is read here with no default,
                // unlike AMap, whose client uses default options when none were set.
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
            }
            if (last != null) {
                final Location first = last;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(first);
                    }
                });
            } else if (!enabled) {
                fail(13, "定位失败，没有可用的定位来源");
            }
        } catch (SecurityException e) {
            stopLocation();
            fail(12, "缺少定位权限");
        }
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
        try {
            locationManager.removeUpdates(updates);
        } catch (SecurityException ignored) {
            // nothing was requested without the permission
        }
    }

    /**
     * This only stops the updates, so the same client can be started again; in AMap, onDestroy
     * ends the client, and a new one must be created to locate again.
     */
    public void onDestroy() {
        stopLocation();
    }

    private void report(Location location) {
        // The passive provider hears the GPS and network fixes again: report each fix once.
        if (lastReported != null && lastReported.getTime() == location.getTime()
                && lastReported.getLatitude() == location.getLatitude()
                && lastReported.getLongitude() == location.getLongitude()) {
            return;
        }
        lastReported = location;
        if (option.isOnceLocation()) {
            stopLocation();
        }
        listener.onLocationChanged(new AMapLocation(location, cityOf(location)));
    }

    private void fail(final int code, final String info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(new AMapLocation(code, info));
            }
        });
    }

    private String cityOf(Location location) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (IOException | IllegalArgumentException e) {
            // no geocoder answer: the city stays empty
        }
        return "";
    }
}
