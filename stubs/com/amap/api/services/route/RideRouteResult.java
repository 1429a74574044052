// A plain stand-in for the AMap search SDK (called members only): route search answers a straight
// walk from start to end, worked out locally, no server.
package com.amap.api.services.route;

/** Never produced: the stand-in searches walking routes only. */
public class RideRouteResult {
}
