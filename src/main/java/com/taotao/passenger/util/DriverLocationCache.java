package com.taotao.passenger.util;

import com.taotao.passenger.utils.DriverCacheUtils;

/**
 * The driver-location cache under the name the map code uses (same store as DriverCacheUtils).
 */
public class DriverLocationCache extends DriverCacheUtils {
}
