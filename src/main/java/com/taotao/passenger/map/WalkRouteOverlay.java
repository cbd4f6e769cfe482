/*
 * Draws a walking route as one straight segment from start to end. The markers are added only when
 * nodeIconVisible is set.
 */
package com.taotao.passenger.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

/**
 * 步行路线图层：起点、终点和路线
 */
public class WalkRouteOverlay extends RouteOverlay {
    private WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context);
        this.mAMap = amap;
        this.walkPath = path;
        this.startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        this.endPoint = new LatLng(end.getLatitude(), end.getLongitude());
    }

    public void addToMap() {
        // With no map or no path nothing is drawn, so calling addToMap before both are set does
        // nothing.
        if (mAMap == null || walkPath == null) {
            return;
        }
        // The walk path's own points are not read. Only the two endpoints shape the line.
        addPolyLine(new PolylineOptions().add(startPoint).add(endPoint).width(getRouteWidth()).color(getWalkColor()));
        if (nodeIconVisible) {
            addStartAndEndMarker();
        }
    }
}
