// Stands in for the AMap SDK class com.amap.api.maps.utils.overlay.SmoothMoveMarker: moves one marker along points over a time.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final AMap map;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private Marker marker;
    private BitmapDescriptor descriptor;
    private int totalDurationSeconds = 10;
    private int moveGeneration;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    private Marker marker(LatLng position) {
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(position).icon(descriptor));
        }
        return marker;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    public void setPosition(LatLng position) {
        marker(position).setPosition(position);
    }

    public Marker getMarker() {
        return marker;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        if (!points.isEmpty()) {
            setPosition(points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        this.totalDurationSeconds = seconds;
    }

    /** Steps the marker to each later point at equal shares of the total duration. */
    public void startSmoothMove() {
        // Unlike AMap, which glides the marker continuously along the path, this stub jumps it
        // from point to point.
        final int generation = ++moveGeneration;
        if (points.size() < 2) {
            return;
        }
        long step = totalDurationSeconds * 1000L / (points.size() - 1);
        for (int i = 1; i < points.size(); i++) {
            final LatLng next = points.get(i);
            mainHandler.postDelayed(() -> {
                if (generation == moveGeneration) {
                    setPosition(next);
                }
            }, step * i);
        }
    }
}
