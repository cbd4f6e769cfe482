// Stands in for the AMap SDK class com.amap.api.services.route.BusRouteResult: named by the route listener; the stand-in never plans this kind.
package com.amap.api.services.route;

public class BusRouteResult {
    private BusRouteResult() {
    }
}
