// Stands in for the AMap SDK class com.amap.api.services.core.PoiItem: one place found by a search.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final String adCode;
    private final int distance;

    /** distance is in metres from the searched point, or -1 when the search had no point. */
    public PoiItem(PlaceData.Place place, int distance) {
        this.title = place.name;
        this.snippet = place.address;
        this.latLonPoint = place.point();
        this.adCode = place.adCode;
        this.distance = distance;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getAdCode() {
        return adCode;
    }

    public int getDistance() {
        return distance;
    }
}
