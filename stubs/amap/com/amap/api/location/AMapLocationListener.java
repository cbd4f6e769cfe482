// Stands in for the AMap SDK interface com.amap.api.location.AMapLocationListener: receives a location fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
