// Stands in for the AMap SDK class com.amap.api.services.route.RouteSearch: routes as straight segments, timed at a fixed speed.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers from geometry instead of AMap's road network: each leg is PlaceData's great-circle
 * distance, a drive sums start, the non-null waypoints and target, and a walk goes straight from
 * start to target; results reach the listener later through the main looper.
 */
public class RouteSearch {
    public static final int DRIVING_SINGLE_DEFAULT = 0;
    public static final int DrivingDefault = 0;

    /** 30 km/h for driving, 1.2 m/s for walking. */
    private static final double DRIVE_METRES_PER_SECOND = 30000.0 / 3600.0;
    private static final double WALK_METRES_PER_SECOND = 1.2;
    private static final double WALK_LIMIT_METRES = 100000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** The haversine length of start, each waypoint given, then target. */
    private static double length(LatLonPoint from, List<LatLonPoint> via, LatLonPoint to) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(from);
        for (LatLonPoint point : via) {
            if (point != null) {
                points.add(point);
            }
        }
        points.add(to);
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1);
            LatLonPoint b = points.get(i);
            metres += PlaceData.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        }
        return metres;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        FromAndTo fromAndTo = query.fromAndTo;
        double metres = length(fromAndTo.from,
                query.passedBy == null ? Collections.<LatLonPoint>emptyList() : query.passedBy, fromAndTo.to);
        List<DrivePath> paths = new ArrayList<>();
        // For example a 5 km line gives 5000 / 8.33 ≈ 600 s at any hour, where the SDK returns the
        // road route's own length and time.
        paths.add(new DrivePath((float) metres, Math.round(metres / DRIVE_METRES_PER_SECOND)));
        final DriveRouteResult result = new DriveRouteResult(paths, fromAndTo.from, fromAndTo.to);
        final OnRouteSearchListener target = listener;
        mainHandler.post(() -> {
            if (target != null) {
                target.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** Like the real service, a walk over 100 km is refused with code 3003 and no result. */
    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        FromAndTo fromAndTo = query.fromAndTo;
        double metres = length(fromAndTo.from, Collections.<LatLonPoint>emptyList(), fromAndTo.to);
        final WalkRouteResult result;
        final int code;
        if (metres > WALK_LIMIT_METRES) {
            result = null;
            code = AMapException.CODE_AMAP_OVER_DIRECTION_RANGE;
        } else {
            List<WalkPath> paths = new ArrayList<>();
            // A 600 m walk gives 600 / 1.2 = 500 s.
            paths.add(new WalkPath((float) metres, Math.round(metres / WALK_METRES_PER_SECOND)));
            result = new WalkRouteResult(paths, fromAndTo.from, fromAndTo.to);
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        final OnRouteSearchListener target = listener;
        mainHandler.post(() -> {
            if (target != null) {
                target.onWalkRouteSearched(result, code);
            }
        });
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedBy;

        /** mode, avoidPolygons and avoidRoad do not change a straight route. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedBy;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }
}
