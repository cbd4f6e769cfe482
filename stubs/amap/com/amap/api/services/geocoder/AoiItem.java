// Stands in for the AMap SDK class com.amap.api.services.geocoder.AoiItem: the named area a point lies in.
package com.amap.api.services.geocoder;

public class AoiItem {
    private final String aoiName;

    AoiItem(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
