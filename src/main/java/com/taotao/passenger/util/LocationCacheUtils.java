package com.taotao.passenger.util;

/**
 * The location cache (utils.LocationCacheUtils) under the package the drop-off picker imports.
 */
public class LocationCacheUtils extends com.taotao.passenger.utils.LocationCacheUtils {
}
