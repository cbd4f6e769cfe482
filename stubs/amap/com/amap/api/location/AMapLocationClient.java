// Stands in for the AMap SDK class com.amap.api.location.AMapLocationClient: reports a position taken from system properties.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;

/**
 * startLocation reports one fix to the listener from the main looper. The position comes from
 * the system properties amap.location.lat and amap.location.lng (default: the first place of the
 * stand-in's places.json); amap.location.city and amap.location.adCode default to the nearest
 * place in that file; amap.location.errorCode (default 0) makes the fix fail when not 0.
 */
public class AMapLocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        started = true;
        final AMapLocation fix = currentFix();
        mainHandler.post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(fix);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentFix() {
        PlaceData.Place first = PlaceData.all().get(0);
        double lat = Double.parseDouble(System.getProperty("amap.location.lat", String.valueOf(first.lat)));
        double lng = Double.parseDouble(System.getProperty("amap.location.lng", String.valueOf(first.lng)));
        PlaceData.Place near = PlaceData.nearest(lat, lng);
        int errorCode = Integer.parseInt(System.getProperty("amap.location.errorCode", "0"));
        if (errorCode != 0) {
            return new AMapLocation(0, 0, "", "", errorCode, "location failed (amap.location.errorCode)");
        }
        return new AMapLocation(lat, lng,
                System.getProperty("amap.location.city", near.city),
                System.getProperty("amap.location.adCode", near.adCode),
                0, "success");
    }
}
