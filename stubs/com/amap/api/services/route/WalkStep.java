// A plain stand-in for the AMap search SDK (called members only): route search answers a straight
// walk from start to end, worked out locally, no server.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** One leg of a walk path. */
public class WalkStep {
    private final List<LatLonPoint> polyline;

    WalkStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    /** The points the leg passes through, in order. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
