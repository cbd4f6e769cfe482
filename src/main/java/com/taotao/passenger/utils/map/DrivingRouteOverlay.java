package com.taotao.passenger.utils.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.taotao.passenger.map.DriveRouteOverlay;

import java.util.List;

/**
 * The driving route overlay MapControlManager and RentPointViewModel name; the same overlay as map/DriveRouteOverlay.
 */
public class DrivingRouteOverlay extends DriveRouteOverlay {
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        super(context, amap, path, start, end, throughPointList);
    }
}
