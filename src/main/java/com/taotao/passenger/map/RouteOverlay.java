/*
 * Base class for drawing a planned route on an AMap. Subclasses assign mAMap, startPoint and
 * endPoint, then call addStartAndEndMarker, addStationMarker and addPolyLine. Each marker and line
 * is kept in a field or list so removeFromMap can take it off the map, and so
 * setNodeIconVisibility can toggle the station markers. Icons, colors and line width come from
 * protected methods that subclasses can override, and zoomToSpan fits the camera to the start and
 * end points.
 */
package com.taotao.passenger.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 规划线路工具类<br>
 */
public class RouteOverlay {

	/**
	 * The constructor leaves this null. It must be assigned before addStationMarker, addPolyLine
	 * or addStartAndEndMarker, which call it without a null check.
	 */
	protected AMap mAMap;

	protected LatLng startPoint;
	protected LatLng endPoint;
	protected Marker startMarker;
    protected Marker endMarker;
    /**
     * Only markers the map actually returned are kept, so removal and visibility changes reach
     * every tracked item.
     */
    protected List<Marker> stationMarkers = new ArrayList<Marker>();
    protected List<Polyline> allPolyLines = new ArrayList<Polyline>();
    private Context mContext;
    /**
     * Records the last value passed to setNodeIconVisibility, even if updating the markers throws.
     */
    protected boolean nodeIconVisible = true;
    
	private Bitmap startBit;
	private Bitmap endBit;
    private Bitmap busBit;
    private Bitmap walkBit;
    private Bitmap driveBit;


    public RouteOverlay(Context context) {
        mContext = context;

    }

    /**
     * Each non-null bitmap is recycled and then set to null, so a second call finds nothing left
     * to recycle.
     */
    private void destroyBit() {
        if (startBit != null) {
            startBit.recycle();
            startBit = null;

        }
        if (endBit != null) {
            endBit.recycle();
            endBit = null;
        }
        if (busBit != null) {
            busBit.recycle();
            busBit = null;
        }
        if (walkBit != null) {
            walkBit.recycle();
            walkBit = null;
        }
        if (driveBit != null) {
            driveBit.recycle();
            driveBit = null;
        }
    }

    /**
     * 给起点Marker设置图标<br>
     */
    protected BitmapDescriptor getStartBitmapDescriptor(){
        // Subclasses override these icon methods to change the marker images used by
        // addStartAndEndMarker and their own markers.
        return BitmapDescriptorFactory.fromResource(2131623951);

    }
    /**
     * 给终点Marker设置图标<br>
     */
    protected BitmapDescriptor getEndBitmapDescriptor(){
        return BitmapDescriptorFactory.fromResource(2131623949);
    }

    /**
     * 给公交Marker设置图标<br>
     */
    protected BitmapDescriptor getBusBitmapDescriptor(){
        return BitmapDescriptorFactory.fromResource(2131623947);

    }

    /**
     * 给步行Marker设置图标<br>
     */
    protected BitmapDescriptor getWalkBitmapDescriptor(){
        return BitmapDescriptorFactory.fromResource(2131623950);

    }
    /**
     * 给驾车Marker设置图标<br>
     */
    protected BitmapDescriptor getDriveBitmapDescriptor(){
        return BitmapDescriptorFactory.fromResource(2131623948);
    }

    /**
     * 获取公交的图标颜色<br>
     */
    protected int getBusColor(){
        return Color.parseColor("#5DA9FF");
    }

    /**
     * 获取步行的图标颜色<br>
     */
    protected int getWalkColor(){
        // The walking and driving colors are the same gray; only the bus color differs.
        return Color.parseColor("#B9BDC9");
    }
    /**
     * 获取驾车的图标颜色<br>
     */
    protected int getCarColor(){
        return Color.parseColor("#B9BDC9");
    }

    /**
     * 添加站点Marker
     */
    protected void addStationMarker(MarkerOptions options){
        // A null options object is ignored, and a null marker from the map is not tracked.
        if(options == null){
            return ;
        }
        Marker marker = mAMap.addMarker(options);
        if(marker != null){
            stationMarkers.add(marker);
        }
    }

    /**
     * 添加公交或步行routeLine
     */
    protected void addPolyLine(PolylineOptions options){
        if(options == null){
            return ;
        }
        Polyline polyline =  mAMap.addPolyline(options);
        if(polyline != null){
            allPolyLines.add(polyline);
        }
    }


	/**
	 * 去掉规划polyline 和 marker<br>
	 */
	public void removeFromMap() {
		if (startMarker != null) {
			startMarker.remove();
		}
		if (endMarker != null) {
			endMarker.remove();
		}

        for (Marker marker : stationMarkers) {
           marker.remove();
        }
        for(Polyline line : allPolyLines){
            line.remove();
        }
        // The bitmaps are released only after every marker and line has been removed.
        destroyBit();
    }

    /**
     * 设置节点marker是否显示
     * @param visible
     *            是否显示
     */
    public void setNodeIconVisibility(boolean visible) {
        try {
            // The flag is set before the loop, and any Throwable from a marker is printed rather
            // than thrown.
            nodeIconVisible = visible;
            if (this.stationMarkers != null && this.stationMarkers.size() > 0) {
                for (int i = 0; i < stationMarkers.size(); i++) {
                    this.stationMarkers.get(i).setVisible(visible);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加起点，终点Marker
     */
    protected void addStartAndEndMarker() {
        // startPoint and endPoint must be set first, because both markers are positioned from
        // them.
        startMarker = mAMap.addMarker((new MarkerOptions())
                .position(startPoint)
                .icon(getStartBitmapDescriptor())
                .title("起点"));
        endMarker = mAMap.addMarker((new MarkerOptions())
                .position(endPoint)
                .icon(getEndBitmapDescriptor())
                .title("终点"));
    }

    /**
     * 调整区域缩放的范围<br>
     */
    public void zoomToSpan() {
        // Zooming is skipped when startPoint or mAMap is null. A null endPoint makes
        // getLatLngBounds throw, and the catch below prints it.
        if (startPoint != null) {
            if (mAMap == null) {
                return;
            }
        try {
                LatLngBounds bounds = getLatLngBounds();
                // The bounds are animated into view with 50 pixels of padding on each side.
                mAMap.animateCamera(CameraUpdateFactory
                        .newLatLngBounds(bounds, 50));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        }
    }

    /**
     * 返回智能缩放的range
     */
    protected LatLngBounds getLatLngBounds() {
        // Only the start and end points are included, so stations or lines outside them may be off
        // screen. For example, start (30.0, 120.0) and end (30.1, 120.2) give a box from (30.0,
        // 120.0) to (30.1, 120.2).
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        return b.build();
    }

    /**
     * Line width hook for subclasses, 12 unless overridden.
     */
    protected float getRouteWidth() {
        return 12;
    }

}
