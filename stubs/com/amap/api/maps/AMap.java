// A plain stand-in for the AMap SDK (called members only), not a renderer.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one MapView: keeps what was added and the camera (target and zoom); the MapView
 * draws them. The location layer follows the device location through an AMapLocationClient.
 */
public final class AMap {

    public interface OnMarkerClickListener {
        /** Returning false lets the map show the marker's info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** The whole info window; the map does not ask getInfoContents. */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    /** The app passes null: the flat map's camera moves at once, with nothing to report. */
    public interface CancelableCallback {
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    final List<PolygonOptions> polygons = new ArrayList<>();
    final List<CircleOptions> circles = new ArrayList<>();
    final List<PolylineOptions> polylines = new ArrayList<>();
    /** The map's default view until a camera call: Beijing at zoom 10. */
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10;
    /** Set by every screen before it turns the location layer on. */
    MyLocationStyle myLocationStyle;
    Location myLocation;
    OnMarkerClickListener markerClickListener;
    OnInfoWindowClickListener infoWindowClickListener;
    InfoWindowAdapter infoWindowAdapter;
    private OnMyLocationChangeListener myLocationChangeListener;
    private AMapLocationClient locationClient;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        return mapView.addMarker(options);
    }

    public void addPolygon(PolygonOptions options) {
        polygons.add(options);
        mapView.invalidate();
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
        mapView.invalidate();
    }

    public Polyline addPolyline(final PolylineOptions options) {
        polylines.add(options);
        mapView.invalidate();
        return new Polyline(new Runnable() {
            @Override
            public void run() {
                polylines.remove(options);
                mapView.invalidate();
            }
        });
    }

    /** Removes every marker, polygon, circle and line; the location layer stays. */
    public void clear() {
        polygons.clear();
        circles.clear();
        polylines.clear();
        mapView.removeMarkers();
        mapView.invalidate();
    }

    /** The markers whose position is inside the view. */
    public List<Marker> getMapScreenMarkers() {
        return mapView.screenMarkers();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            target = update.position.target;
            zoom = update.position.zoom;
            mapView.cameraChanged();
        } else {
            mapView.fit(update.bounds, update.padding);
        }
    }

    /** The flat map does not animate: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        mapView.invalidate();
    }

    /** Starts or stops following the device location (shown as the location layer). */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        if (!enabled) {
            return;
        }
        locationClient = new AMapLocationClient(mapView.getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(myLocationStyle.getInterval());
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() == 0) {
                    onMyLocation(location);
                }
            }
        });
        locationClient.startLocation();
    }

    private void onMyLocation(Location location) {
        myLocation = location;
        int type = myLocationStyle.getMyLocationType();
        if (type >= 1 && type <= 4) {
            target = new LatLng(location.getLatitude(), location.getLongitude());
        }
        mapView.cameraChanged();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }
}
