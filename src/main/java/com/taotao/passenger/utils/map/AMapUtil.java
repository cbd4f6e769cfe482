/*
 * Static helpers around the AMap SDK. They launch the external AMap app with a driving route,
 * start asynchronous driving route searches whose results reach a caller-supplied listener,
 * convert search coordinates to map coordinates, animate a marker with a drop-and-bounce effect,
 * and turn meters and seconds into short display strings. The methods share no state, and each
 * call builds its own objects.
 */
package com.taotao.passenger.utils.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.taotao.passenger.utils.FormatUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 *  高德地图工具类
 *  获取导航工具类
 */

public class AMapUtil {

    /**
     * 开启导航
     *   @param context 上下文类
     * @param applyName 申请应用名称
     * @param poiname 周边点名称
     * @param dlat 终点纬度
     * @param dlon 终点经度
     * @param dev 坐标转换类型
     * @param style 规划方式（未使用）
     */
    public static void goToNaviActivity(Context context, String applyName, String poiname,
                                        String dlat, String dlon, String dev, String style) {
        StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=")
                .append(applyName);
        // The destination name is sent both as poiname and as sname, and only when it is
        // non-empty, so a null or empty name leaves both parameters out.
        if (!TextUtils.isEmpty(poiname)) {
            stringBuffer.append("&poiname=").append(poiname)
                    .append("&sname=").append(poiname);
        }
        // t is always 2 here; the style argument is never read and has no effect on the URI.
        stringBuffer.append("&dlat=").append(dlat)
                .append("&dlon=").append(dlon)
                .append("&dev=").append(dev)
                .append("&t=").append("2");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        // Limiting the intent to the AMap package means no other app can take it, and Android
        // throws ActivityNotFoundException from startActivity when that app is not installed.
        intent.setPackage("com.autonavi.minimap");
        intent.addCategory("android.intent.category.DEFAULT");
        context.startActivity(intent);
    }
    /**
     * 开始路径规划
     * @param context 上下文类
     * @param mStartPoint  起始点经纬度
     * @param mEndPoint 终点经纬度
     * @param midPoint 中间点
     * @param searchListener 搜索监听事件
     */
    public static void calculateRoute(Context context,LatLonPoint mStartPoint,
                                      LatLonPoint mEndPoint,LatLonPoint midPoint,
                                      RouteSearch.OnRouteSearchListener searchListener) {
        // The application context keeps the search object from holding an Activity while the
        // asynchronous query runs.
        RouteSearch mRouteSearch = new RouteSearch(context.getApplicationContext());
        mRouteSearch.setRouteSearchListener(searchListener);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);

        ArrayList<LatLonPoint> lists = new ArrayList<>(4);
        // The via-point list holds exactly this one entry; drive mode 0 is used, with no avoid
        // areas and an empty avoid-road string.
        lists.add(midPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0
                , lists, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }
    /**
     * 开始路径规划
     * @param context 上下文类
     * @param mStartPoint 起始点经纬度
     * @param mEndPoint 终点经纬度
     * @param searchListener 搜索监听事件
     *
     */
    public static void calculateRoute(Context context, LatLonPoint mStartPoint,
                                      LatLonPoint mEndPoint,
                                      RouteSearch.OnRouteSearchListener searchListener) {
        RouteSearch mRouteSearch = new RouteSearch(context.getApplicationContext());
        mRouteSearch.setRouteSearchListener(searchListener);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // Same query as the overload above, but the via-point list stays empty, so the route runs
        // straight from start to end.
        ArrayList<LatLonPoint> lists = new ArrayList<>(4);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0
                , lists, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }
    /**
     * 坐标转换
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
    /**
    * 跳动动画
    * @param marker 跳动点
    * */
    public static void jumpPoint(final Marker marker, final AMap aMap) {
        final LatLng latLng = marker.getPosition();
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; every marker update then runs on that thread.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        Point startPoint = proj.toScreenLocation(latLng);
        // Moving 100 screen pixels up and converting back gives the geographic start point, so the
        // jump height is fixed on screen at the current zoom.
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;
        final Interpolator interpolator = new BounceInterpolator();
        Runnable runnable;
        runnable = new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // The elapsed time divided by 1500 ms gives a linear fraction, for example 0.5 at
                // 750 ms, and BounceInterpolator reshapes it so the marker bounces as it lands.
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * latLng.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * latLng.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // Reposting stops once the interpolated value reaches 1, which leaves the marker
                // on its original position.
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        };
        handler.post(runnable);
    }
    /**
     * 把单位为m的距离转换为km
     */
    public static String getFriendlyLengthKilometer(int lenMeter) {
        String strLen = "";

        // Example: 1234 m gives 1.234 and formats as "1.2"; 40 m gives 0.04, which formats as
        // "0.0".
        float dis = (float) (lenMeter / 1000F);
        DecimalFormat fnum = new DecimalFormat("##0.0");
        strLen = fnum.format(dis);
        // A zero result is shown as "0.1" so a short distance never reads as zero; 40 m therefore
        // yields "0.1".
        if (strLen.equals("0.0")) {
            strLen = "0.1";
        }
        return strLen;
    }
    /**
     * 把时间秒转换为分钟
     */
    public static String getFriendlyTimeMiniate(int second) {
        String strLen = "";
        // Integer division truncates: 119 s gives "1" and 150 s gives "2".
        if (second >= 60){
            int miniate = second/60;
            strLen = String.valueOf(miniate);
        }else {
            // Anything under 60 s, including zero or negative input, is shown as one minute.
            strLen = "1";
        }
        return strLen;
    }

    /**
     * 根据经纬度算距离
     * @param startLat 初始纬度
     * @param startLng 初始经度
     * @param endLat 末端纬度
     * @param endLng 末端经度
     */
    public static String getDistanceConvert(double startLat, double startLng, String endLat, String endLng) {
        //AMapUtils接口计算经纬度两个相邻点的距离
        float distances;
        LatLng mStartLatLng = new LatLng(startLat,startLng);
        // Float.parseFloat throws NumberFormatException on non-numeric text and
        // NullPointerException on null, and it narrows the end coordinates to float precision.
        LatLng mEndLatlng = new LatLng(Float.parseFloat(endLat),Float.parseFloat(endLng));
        distances = AMapUtils.calculateLineDistance(mStartLatLng,mEndLatlng);
        // Up to 999 m the result is labelled in meters; above that the distance is recomputed and
        // divided by 1000, so 1500 m becomes 1.5 with a km suffix.
        if(distances<=999){
            return FormatUtils.formatDistance(distances)+"m";
        }else{
            //转换为km
            distances = AMapUtils.calculateLineDistance(mStartLatLng,mEndLatlng)/1000;
            return FormatUtils.formatDistance(distances)+"km";
        }
    }
}
