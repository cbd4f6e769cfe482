// Stands in for the AMap SDK class com.amap.api.location.AMapLocation: a location fix with its city and area code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String city;
    private final String adCode;

    /**
     * Package-private here, unlike the SDK's public constructors, so only these stubs create
     * fixes.
     */
    AMapLocation(double latitude, double longitude, String city, String adCode, int errorCode, String errorInfo) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        this.city = city;
        this.adCode = adCode;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }
}
