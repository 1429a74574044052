// A plain stand-in for the AMap SDK (called members only), not a renderer.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat map: a plain background with the polygons, circles, lines and location icon of its AMap
 * drawn in a simple linear projection around the camera target; markers are tappable child views.
 */
public class MapView extends FrameLayout {
    /** Metres in one degree of latitude. */
    private static final double METRES_PER_DEGREE = 111319.49;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private View infoWindow;
    private MarkerView infoWindowMarker;
    private LatLngBounds pendingBounds;
    private int pendingPadding;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /** The screens set the camera again when their data arrives, so no state is kept. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** The map draws only when something changes, so there is nothing to resume. */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * This stub only switches the location layer off, whereas the SDK's onDestroy also releases
     * the map itself.
     */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    Marker addMarker(MarkerOptions options) {
        final MarkerView view = new MarkerView(getContext(), options);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(view.marker)) {
                    showInfoWindow(view);
                }
            }
        });
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view.marker;
    }

    void removeMarkers() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof MarkerView) {
                removeViewAt(i);
            }
        }
    }

    List<Marker> screenMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof MarkerView) {
                MarkerView view = (MarkerView) getChildAt(i);
                float x = x(view.options.getPosition()), y = y(view.options.getPosition());
                if (x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight()) {
                    markers.add(view.marker);
                }
            }
        }
        return markers;
    }

    void cameraChanged() {
        requestLayout();
        invalidate();
    }

    /** Centres the camera on the bounds and zooms so they fit inside the padding. */
    void fit(LatLngBounds bounds, int padding) {
        map.target = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        if (getWidth() == 0 || getHeight() == 0) {
            // Not laid out yet: the zoom is worked out once the size is known.
            pendingBounds = bounds;
            pendingPadding = padding;
        } else {
            pendingBounds = null;
            double width = Math.max(1, getWidth() - 2 * padding), height = Math.max(1, getHeight() - 2 * padding);
            double scale = Math.min(width / (bounds.northeast.longitude - bounds.southwest.longitude),
                    height * cosLat() / (bounds.northeast.latitude - bounds.southwest.latitude));
            double zoom = Math.log(scale * 360 / (256 * getResources().getDisplayMetrics().density)) / Math.log(2);
            map.zoom = (float) Math.max(3, Math.min(20, zoom));
        }
        cameraChanged();
    }

    /** Pixels per degree of longitude: a 256 dp world at zoom 0, doubling with each zoom level. */
    private double scale() {
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.zoom) / 360;
    }

    private double cosLat() {
        return Math.cos(Math.toRadians(map.target.latitude));
    }

    private float x(LatLng point) {
        return (float) (getWidth() / 2.0 + (point.longitude - map.target.longitude) * scale());
    }

    /**
     * Latitude maps linearly around the target latitude here, unlike the SDK's Mercator map, so
     * shapes far north or south of the target land in slightly different places than in the SDK.
     */
    private float y(LatLng point) {
        return (float) (getHeight() / 2.0 - (point.latitude - map.target.latitude) * scale() / cosLat());
    }

    private float metres(double metres) {
        return (float) (metres * scale() / (METRES_PER_DEGREE * cosLat()));
    }

    /** The adapter's window above the marker; without an adapter there is none. */
    private void showInfoWindow(final MarkerView view) {
        // The SDK shows a default window with the marker's title and snippet when no adapter is
        // set, but this stub shows nothing, and its MarkerOptions drops those texts.
        if (map.infoWindowAdapter == null) {
            return;
        }
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        View window = map.infoWindowAdapter.getInfoWindow(view.marker);
        window.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.infoWindowClickListener != null) {
                    map.infoWindowClickListener.onInfoWindowClick(view.marker);
                }
            }
        });
        infoWindow = window;
        infoWindowMarker = view;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingBounds != null && w > 0 && h > 0) {
            fit(pendingBounds, pendingPadding);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof MarkerView) {
                MarkerView view = (MarkerView) getChildAt(i);
                int w = view.getMeasuredWidth(), h = view.getMeasuredHeight();
                int l = Math.round(x(view.options.getPosition()) - view.options.getAnchorU() * w);
                int t = Math.round(y(view.options.getPosition()) - view.options.getAnchorV() * h);
                view.layout(l, t, l + w, t + h);
            }
        }
        if (infoWindow != null) {
            int w = infoWindow.getMeasuredWidth(), h = infoWindow.getMeasuredHeight();
            int l = (infoWindowMarker.getLeft() + infoWindowMarker.getRight() - w) / 2;
            infoWindow.layout(l, infoWindowMarker.getTop() - h, l + w, infoWindowMarker.getTop());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        for (PolygonOptions polygon : map.polygons) {
            path.reset();
            for (LatLng point : polygon.getPoints()) {
                if (path.isEmpty()) {
                    path.moveTo(x(point), y(point));
                } else {
                    path.lineTo(x(point), y(point));
                }
            }
            path.close();
            fillAndStroke(path, null, 0, polygon.getFillColor(), polygon.getStrokeColor(), polygon.getStrokeWidth(), canvas);
        }
        for (CircleOptions circle : map.circles) {
            fillAndStroke(null, circle.getCenter(), metres(circle.getRadius()), circle.getFillColor(),
                    circle.getStrokeColor(), circle.getStrokeWidth(), canvas);
        }
        for (PolylineOptions line : map.polylines) {
            path.reset();
            for (LatLng point : line.getPoints()) {
                if (path.isEmpty()) {
                    path.moveTo(x(point), y(point));
                } else {
                    path.lineTo(x(point), y(point));
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        Location location = map.myLocation;
        MyLocationStyle style = map.myLocationStyle;
        if (location != null && style.isMyLocationShowing()) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            // The accuracy circle's outline is always 1 pixel wide here, even though the SDK's
            // MyLocationStyle has its own stroke width.
            fillAndStroke(null, point, metres(location.getAccuracy()), style.getRadiusFillColor(), style.getStrokeColor(), 1, canvas);
            Drawable icon = style.getMyLocationIcon().toDrawable(getContext());
            int x = Math.round(x(point)), y = Math.round(y(point));
            int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
            icon.setBounds(x - w, y - h, x + w, y + h);
            icon.draw(canvas);
        }
    }

    /** Fills and outlines the path, or the circle around center when path is null. */
    private void fillAndStroke(Path shape, LatLng center, float radius, int fill, int stroke, float strokeWidth, Canvas canvas) {
        for (int pass = 0; pass < 2; pass++) {
            paint.setStyle(pass == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(pass == 0 ? fill : stroke);
            paint.setStrokeWidth(strokeWidth);
            if (shape != null) {
                canvas.drawPath(shape, paint);
            } else {
                canvas.drawCircle(x(center), y(center), radius, paint);
            }
        }
    }

    /** A marker's view: its icon, or a red dot when it has none. */
    private static final class MarkerView extends ImageView {
        final MarkerOptions options;
        final Marker marker;

        MarkerView(Context context, MarkerOptions options) {
            super(context);
            this.options = options;
            marker = new Marker(this);
            setScaleType(ScaleType.CENTER_INSIDE);
            if (options.getIcon() != null) {
                setImageDrawable(options.getIcon().toDrawable(context));
            } else {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(0xFFF6543F);
                int size = (int) (20 * context.getResources().getDisplayMetrics().density);
                dot.setSize(size, size);
                setImageDrawable(dot);
            }
        }
    }
}
