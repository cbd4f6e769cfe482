// Stands in for the AMap SDK class com.amap.api.services.geocoder.GeocodeAddress: one match of a geocode.
package com.amap.api.services.geocoder;

public class GeocodeAddress {
    private final String adcode;

    GeocodeAddress(String adcode) {
        this.adcode = adcode;
    }

    public String getAdcode() {
        return adcode;
    }
}
