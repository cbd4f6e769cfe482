/*
 * Turns a driving path plus its start, end and optional via points into map drawings. The
 * constructor converts the points to map coordinates at once, and addToMap draws them later.
 */
package com.taotao.passenger.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

/**
 * Draws a driving route: start and end markers and the line between them (the stand-in route
 * has no steps, so no traffic colours).
 */
public class DriveRouteOverlay extends RouteOverlay {
    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPointList;
    private boolean isColorfulline = true;

    public DriveRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> throughPointList) {
        super(context);
        mAMap = amap;
        drivePath = path;
        startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        endPoint = new LatLng(end.getLatitude(), end.getLongitude());
        // The list is kept as given, not copied, so changes made before addToMap show up in the
        // line. start and end must be non-null because they are dereferenced above.
        this.throughPointList = throughPointList;
    }

    public void setIsColorfulline(boolean iscolorfulline) {
        isColorfulline = iscolorfulline;
    }

    public void addToMap() {
        // The path is only checked for null. Its own steps are never read.
        if (mAMap == null || drivePath == null) {
            return;
        }
        // The line runs start, then each via point in list order, then end. For example, two via
        // points give a four-point line, and a null list gives a straight start-to-end segment.
        PolylineOptions options = new PolylineOptions().add(startPoint);
        if (throughPointList != null) {
            for (LatLonPoint p : throughPointList) {
                options.add(new LatLng(p.getLatitude(), p.getLongitude()));
            }
        }
        options.add(endPoint).width(getRouteWidth()).color(getCarColor());
        addPolyLine(options);
        addStartAndEndMarker();
    }
}
