// A plain stand-in for the AMap search SDK (called members only): what a walk route search answers.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkRouteResult {
    private LatLonPoint startPos;
    private LatLonPoint targetPos;
    private List<WalkPath> paths;

    public List<WalkPath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
