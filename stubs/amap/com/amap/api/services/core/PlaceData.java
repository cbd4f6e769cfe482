// Part of the AMap SDK stand-in (no SDK class): the local places (places.json) that the location and search stand-ins answer from.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the place list from the class path once, under the class lock, as an unmodifiable list; a
 * missing or unparsable file throws IllegalStateException and caches nothing, so the next call
 * reads the file again.
 */
public final class PlaceData {
    private static final String RESOURCE = "com/amap/api/services/places.json";
    private static List<Place> places;

    private PlaceData() {
    }

    public static final class Place {
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;
        public final String province;
        public final String city;
        public final String cityCode;
        public final String adCode;
        public final String district;

        Place(JSONObject o) throws JSONException {
            name = o.getString("name");
            address = o.getString("address");
            lat = o.getDouble("lat");
            lng = o.getDouble("lng");
            province = o.getString("province");
            city = o.getString("city");
            cityCode = o.getString("cityCode");
            adCode = o.getString("adCode");
            district = o.getString("district");
        }

        public LatLonPoint point() {
            return new LatLonPoint(lat, lng);
        }

        public int distanceTo(double latitude, double longitude) {
            return (int) Math.round(distance(lat, lng, latitude, longitude));
        }
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            try (InputStream in = PlaceData.class.getClassLoader().getResourceAsStream(RESOURCE)) {
                if (in == null) {
                    throw new IllegalStateException(RESOURCE + " is not on the class path");
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                List<Place> loaded = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    loaded.add(new Place(array.getJSONObject(i)));
                }
                places = Collections.unmodifiableList(loaded);
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read " + RESOURCE, e);
            }
        }
        return places;
    }

    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        for (Place place : all()) {
            if (best == null || place.distanceTo(latitude, longitude) < best.distanceTo(latitude, longitude)) {
                best = place;
            }
        }
        return best;
    }

    /**
     * A city given by name (with or without 市), city code, area code or the first digits of an
     * area code. An empty city, or one that names no city in the data, limits nothing.
     */
    public static boolean inCity(Place place, String city) {
        if (city == null || city.trim().isEmpty() || !knownCity(city.trim())) {
            return true;
        }
        return cityMatches(place, city.trim());
    }

    private static boolean knownCity(String city) {
        for (Place place : all()) {
            if (cityMatches(place, city)) {
                return true;
            }
        }
        return false;
    }

    private static boolean cityMatches(Place place, String city) {
        // For example a city given as "南京" also matches a place whose city is "南京市", and "3201"
        // matches an adCode such as "320102"; a string shorter than four characters is never read
        // as an area-code prefix.
        return place.city.equals(city) || place.city.equals(city + "市") || place.cityCode.equals(city)
                || (city.length() >= 4 && place.adCode.startsWith(city));
    }

    /** Haversine distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
