// Stands in for the AMap SDK class com.amap.api.services.geocoder.GeocodeQuery: a place or city name to find.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
