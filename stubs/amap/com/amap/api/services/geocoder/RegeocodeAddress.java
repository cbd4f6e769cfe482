// Stands in for the AMap SDK class com.amap.api.services.geocoder.RegeocodeAddress: the address of a point, from the nearest known place.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Unlike the SDK's address, which also splits out province, city, district and roads, only five
 * values are kept here.
 */
public class RegeocodeAddress {
    private final String formatAddress;
    private final String building;
    private final String adCode;
    private final List<PoiItem> pois;
    private final List<AoiItem> aois;

    RegeocodeAddress(String formatAddress, String building, String adCode, List<PoiItem> pois, List<AoiItem> aois) {
        this.formatAddress = formatAddress;
        this.building = building;
        this.adCode = adCode;
        this.pois = pois;
        this.aois = aois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getBuilding() {
        return building;
    }

    public String getAdCode() {
        return adCode;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public List<AoiItem> getAois() {
        return aois;
    }
}
