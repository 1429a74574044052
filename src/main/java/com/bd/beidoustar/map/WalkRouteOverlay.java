/*
 * Draws a walking route on an AMap. The constructor flattens the start point, every step's
 * polyline points and the target into one ordered list. addToMap draws that list as a single line
 * with a marker at each end, and removeFromMap takes them off again. zoomToSpan fits the camera to
 * the same points.
 */
package com.bd.beidoustar.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.bd.beidoustar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上画一条步行路线：起点（当前位置图标）经路径各段到终点（星域图标）的连线，
 * 以及起点、终点两个标记。
 */
public class WalkRouteOverlay {

    private final Context context;
    private final AMap aMap;
    /** 起点、路径各段的点、终点，按顺序。 */
    private final List<LatLng> points = new ArrayList<>();
    /**
     * Null until addToMap runs; kept so that removeFromMap can take the drawn objects off the map.
     */
    private Polyline polyline;
    private Marker startMarker, endMarker;

    /**
     * Converts service LatLonPoint values to map LatLng once, here. With an empty step list, the
     * list still holds the start and the target.
     */
    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint target) {
        this.context = context;
        this.aMap = aMap;
        points.add(new LatLng(start.getLatitude(), start.getLongitude()));
        for (WalkStep step : path.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        points.add(new LatLng(target.getLatitude(), target.getLongitude()));
    }

    public void addToMap() {
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(12)
                .color(Color.rgb(102, 185, 255)));
        // The first and last points are always the start and the target, so the list has at least
        // two entries.
        startMarker = addMarker(points.get(0), R.drawable.location_icon);
        endMarker = addMarker(points.get(points.size() - 1), R.drawable.star_region_icon1);
    }

    private Marker addMarker(LatLng position, int iconRes) {
        // Anchoring at 0.5, 0.5 puts the icon's center, not its bottom edge, on the coordinate.
        return aMap.addMarker(new MarkerOptions().position(position).anchor(0.5f, 0.5f).icon(
                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), iconRes))));
    }

    /**
     * Removes only the objects from the latest addToMap call. The null checks let this run safely
     * before anything has been drawn.
     */
    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
    }

    /** 移动镜头，使整条路线留 100 像素边距显示在地图内。 */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // Moves the camera at once, without animation, keeping a 100-pixel margin around every
        // route point.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
