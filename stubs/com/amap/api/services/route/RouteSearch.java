// A plain stand-in for the AMap search SDK (called members only): the route search listener that
// CupMapActivity implements. Nothing in the app starts a search.
package com.amap.api.services.route;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
