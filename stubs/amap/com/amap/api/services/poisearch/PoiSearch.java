// Stands in for the AMap SDK class com.amap.api.services.poisearch.PoiSearch: searches places.json by keyword, city and area.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters PlaceData's list in memory instead of calling AMap's online search, then slices one page
 * from the matches: page n of size s covers indexes (n − 1) · s up to n · s − 1, with any n below
 * 1 taken as 1.
 */
public class PoiSearch {
    public static final String EXTENSIONS_ALL = "all";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Places whose name or address contains the keyword (an empty keyword takes all), in the
     * query's city, inside the bound's polygon when one is set; then the query's page of them.
     * The result reaches the listener from the main looper with code 1000.
     */
    public void searchPOIAsyn() {
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        List<PoiItem> found = new ArrayList<>();
        for (PlaceData.Place place : PlaceData.all()) {
            boolean keywordMatches = keyword.isEmpty() || place.name.contains(keyword) || place.address.contains(keyword);
            if (keywordMatches && PlaceData.inCity(place, query.city)
                    && (bound == null || bound.contains(place.lat, place.lng))) {
                found.add(new PoiItem(place, -1));
            }
        }
        int from = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            page.add(found.get(i));
        }
        final PoiResult result = new PoiResult(query, page);
        final OnPoiSearchListener target = listener;
        mainHandler.post(() -> {
            if (target != null) {
                target.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        /**
         * Stored only, since searchPOIAsyn never reads it, whereas the SDK returns fuller place
         * details for "all".
         */
        private String extensions = "base";

        /** type (a POI category) is not used by the stand-in. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public String getQueryString() {
            return keyword;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getExtensions() {
            return extensions;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }
    }

    /** A polygon to search inside. */
    public static class SearchBound {
        /**
         * Only a polygon exists here; the SDK's SearchBound can also be a centre with a radius, or
         * a rectangle.
         */
        private final List<LatLonPoint> polygon;

        public SearchBound(List<LatLonPoint> polygon) {
            this.polygon = new ArrayList<>(polygon);
        }

        boolean contains(double lat, double lng) {
            boolean inside = false;
            for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
                LatLonPoint a = polygon.get(i);
                LatLonPoint b = polygon.get(j);
                if ((a.getLatitude() > lat) != (b.getLatitude() > lat)
                        && lng < (b.getLongitude() - a.getLongitude()) * (lat - a.getLatitude())
                        / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) {
                    inside = !inside;
                }
            }
            return inside;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
