// A plain stand-in for the AMap search SDK (called members only): a route answer the app does not read.
package com.amap.api.services.route;

public class BusRouteResult {
}
