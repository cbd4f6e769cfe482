/*
 * Passes all five arguments unchanged to map.WalkRouteOverlay's constructor and adds nothing, so
 * it draws just as that class does, under this package name.
 */
package com.taotao.passenger.utils.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

/**
 * RentPointViewModel 用的步行路线图层名
 */
public class WalkRouteOverlay extends com.taotao.passenger.map.WalkRouteOverlay {
    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, amap, path, start, end);
    }
}
