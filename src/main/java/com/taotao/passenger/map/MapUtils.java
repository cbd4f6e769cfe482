package com.taotao.passenger.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 调起高德地图导航到指定坐标
 */
public class MapUtils {

    public static void goToNaviActivity(Activity activity, String sourceApplication, String poiname, String lat,
                                        String lon, String dev, String style) {
        if (activity == null) {
            return;
        }
        StringBuilder uri = new StringBuilder("androidamap://navi?sourceApplication=").append(sourceApplication);
        if (poiname != null) {
            uri.append("&poiname=").append(poiname);
        }
        uri.append("&lat=").append(lat).append("&lon=").append(lon).append("&dev=").append(dev).append("&style=").append(style);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }
}
