package com.taotao.passenger.util;

import com.taotao.passenger.bean.DriverLocation;
import com.taotao.passenger.utils.DriverCacheUtils;
import com.taotao.passenger.utils.LocationCacheUtils;

/**
 * The cached locations of the user (utils.LocationCacheUtils) and of the driver (utils.DriverCacheUtils)
 * under one name.
 */
public class LocationCache extends LocationCacheUtils {
    public static void saveDriverLocationr(DriverLocation location) {
        DriverCacheUtils.saveDriverLocationr(location);
    }

    public static DriverLocation getDriverLocation() {
        return DriverCacheUtils.getDriverLocation();
    }

    public static void clearDriverLocation() {
        DriverCacheUtils.clearDriverLocation();
    }
}
