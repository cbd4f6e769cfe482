// Stands in for the AMap SDK class com.amap.api.services.core.AMapException: the search services' result codes.
package com.amap.api.services.core;

public class AMapException {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** A walking route longer than the service plans (100 km). */
    public static final int CODE_AMAP_OVER_DIRECTION_RANGE = 3003;
}
