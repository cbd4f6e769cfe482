// Stands in for the AMap SDK class com.amap.api.services.geocoder.GeocodeSearch: geocoding against places.json.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    /** A point this close to a place counts as inside its building. */
    private static final int BUILDING_METRES = 30;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The address of the nearest place. pois are the places within the query's radius, nearest
     * first (the nearest place alone when none is that close); the nearest place is the aoi when
     * it is within the radius, and the building when within 30 m.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        final double lat = query.getPoint().getLatitude();
        final double lng = query.getPoint().getLongitude();
        PlaceData.Place nearest = PlaceData.nearest(lat, lng);
        int nearestDistance = nearest.distanceTo(lat, lng);
        List<PlaceData.Place> close = new ArrayList<>();
        for (PlaceData.Place place : PlaceData.all()) {
            if (place.distanceTo(lat, lng) <= query.getRadius()) {
                close.add(place);
            }
        }
        if (close.isEmpty()) {
            close.add(nearest);
        }
        Collections.sort(close, Comparator.comparingInt(p -> p.distanceTo(lat, lng)));
        List<PoiItem> pois = new ArrayList<>();
        for (PlaceData.Place place : close) {
            pois.add(new PoiItem(place, place.distanceTo(lat, lng)));
        }
        List<AoiItem> aois = new ArrayList<>();
        if (nearestDistance <= query.getRadius()) {
            aois.add(new AoiItem(nearest.name));
        }
        RegeocodeAddress address = new RegeocodeAddress(
                nearest.province + nearest.city + nearest.address,
                nearestDistance <= BUILDING_METRES ? nearest.name : "",
                nearest.adCode, pois, aois);
        final RegeocodeResult result = new RegeocodeResult(query, address);
        final OnGeocodeSearchListener target = listener;
        mainHandler.post(() -> {
            if (target != null) {
                target.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /**
     * A city name (with or without 市) gives the city, with its area code ending in 00; any other
     * name gives the places whose name contains it, in the query's city.
     */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query.locationName == null ? "" : query.locationName.trim();
        List<GeocodeAddress> found = new ArrayList<>();
        if (!name.isEmpty()) {
            for (PlaceData.Place place : PlaceData.all()) {
                if (place.city.equals(name) || place.city.equals(name + "市")) {
                    found.add(new GeocodeAddress(place.adCode.substring(0, 4) + "00"));
                    break;
                }
            }
            if (found.isEmpty()) {
                for (PlaceData.Place place : PlaceData.all()) {
                    if (place.name.contains(name) && PlaceData.inCity(place, query.city)) {
                        found.add(new GeocodeAddress(place.adCode));
                    }
                }
            }
        }
        final GeocodeResult result = new GeocodeResult(found);
        final OnGeocodeSearchListener target = listener;
        mainHandler.post(() -> {
            if (target != null) {
                target.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
