/*
 * Shortens a place name: an area containing 县 loses its last character; otherwise the trimmed city
 * name is returned.
 */
package com.zaaach.citypicker.util;

public class LocationUtils {

    public static String extractLocation(String cityName, String areaName) {

        // 县名去掉最后一个字，否则使用去掉最后一个字的城市名
        if (areaName.contains("县")) {
            areaName = areaName.substring(0, areaName.length() - 1);
        } else {
            // For example, the city name 北京市 becomes 北京.
            cityName = cityName.substring(0, cityName.length() - 1);
            areaName = cityName;
        }
        return areaName;
    }

}
