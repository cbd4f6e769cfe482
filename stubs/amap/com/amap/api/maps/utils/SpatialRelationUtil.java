// Stands in for the AMap SDK class com.amap.api.maps.utils.SpatialRelationUtil: the nearest point on a line.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public final class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    /**
     * Projects point onto each segment of the line (planar, in degrees) and returns the index of the
     * segment's first point with the nearest projected point. A one-point line returns that point.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) {
            return null;
        }
        if (points.size() == 1) {
            return new Pair<>(0, points.get(0));
        }
        int bestIndex = 0;
        LatLng best = points.get(0);
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double dx = b.longitude - a.longitude;
            double dy = b.latitude - a.latitude;
            double lengthSquared = dx * dx + dy * dy;
            double t = lengthSquared == 0 ? 0
                    : ((point.longitude - a.longitude) * dx + (point.latitude - a.latitude) * dy) / lengthSquared;
            t = Math.max(0, Math.min(1, t));
            LatLng projected = new LatLng(a.latitude + t * dy, a.longitude + t * dx);
            double ex = point.longitude - projected.longitude;
            double ey = point.latitude - projected.latitude;
            double distance = ex * ex + ey * ey;
            if (distance < bestDistance) {
                bestDistance = distance;
                bestIndex = i;
                best = projected;
            }
        }
        return new Pair<>(bestIndex, best);
    }
}
