/*
 * Restyles AMap markers for rental stations by inflating a marker layout, setting its point image
 * and replacing the marker's icon. The marker's attached object must be a RentMarkerParam whose
 * own object is a RentNearestPointBean, or the casts throw ClassCastException. Normal station
 * markers take their image from IconLoader, which calls back at once, so the icon is replaced
 * before the call returns. Return-station markers choose among three drawables per style, from the
 * over-park flag and the free parking count.
 */
package com.taotao.passenger.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.rent.RentMarkerParam;
import com.taotao.passenger.bean.rent.RentNearestPointBean;

public class RentMarkerStyler {

    /**
     * Styles passed to both methods: each method reacts only to its own styles and leaves the
     * marker unchanged for the rest.
     */
    public enum MarkerStyle {
        NORMAL,
        NORMAL_SELECT,
        RETURN_PAY,
        RETURN,
        RETURN_PAY_SELECT,
        RETURN_SELECT
    }

    /**
     * 长租 站点
     */
    public static void changelongMarkerState(final Context context, final Marker marker, MarkerStyle style) {

        // Only NORMAL and NORMAL_SELECT are handled here; any other style falls through the switch
        // and leaves the icon as it was.
        switch (style) {

            case NORMAL:
                // The cast checks that the marker carries a RentMarkerParam wrapping a
                // RentNearestPointBean; any other object throws ClassCastException.
                RentNearestPointBean station = (RentNearestPointBean)((RentMarkerParam)(marker.getObject())).getObject();
                final View markerView1 = View.inflate(context, R.layout.map_marker_car_normal,null);
                final ImageView ivPointStyle1 = markerView1.findViewById(R.id.iv_pointstyle);
                IconLoader.getInstance().loadCarPointNormalIcon(new IconLoader.BitmapCallback() {
                    @Override
                    public void onLoadSuccess(Bitmap b) {
                        // Runs during the loadCarPointNormalIcon call, so the final locals
                        // captured here are still the view that was just inflated.
                        ivPointStyle1.setBackground(new BitmapDrawable(b));
                        marker.setIcon(BitmapDescriptorFactory.fromView(markerView1));
                    }
                });
                break;

            case NORMAL_SELECT:
                // Casts the attached object to RentMarkerParam, which fails the same way if the
                // marker carries something else.
                RentMarkerParam param = (RentMarkerParam)(marker.getObject());
                final View markerView2 = View.inflate(context, R.layout.map_marker_car_normal,null);
                final ImageView ivPointStyle2 = markerView2.findViewById(R.id.iv_pointstyle);
                IconLoader.getInstance().loadCarPointSelectIcon(new IconLoader.BitmapCallback() {
                    @Override
                    public void onLoadSuccess(Bitmap b) {
                        ivPointStyle2.setBackground(new BitmapDrawable(b));
                        marker.setIcon(BitmapDescriptorFactory.fromView(markerView2));
                    }
                });
                break;
        }
    }


    /**
     * 还车站点Marker
     */
    public static void changelongReturnMarkerState(final Context context, final Marker marker, MarkerStyle style) {
        // Locals are shared by every case and assigned afresh in each one, so no value carries
        // over between styles.
        RentNearestPointBean station;
        View markerView;
        ImageView ivPointStyle;
        int emptyNormalDrawable;
        int fullNormalDrawable;
        int fullPressDrawable;
        int usableParkingSpace;

        // Only the four RETURN styles are handled; NORMAL and NORMAL_SELECT leave the marker
        // unchanged.
        switch (style) {
            case RETURN_PAY:
                station = (RentNearestPointBean)((RentMarkerParam)(marker.getObject())).getObject();
                // Integer.parseInt throws NumberFormatException if the usable parking count is
                // null or not a whole number, and the marker is then left unchanged.
                usableParkingSpace = Integer.parseInt(station.getUsableParkingSpace());
                markerView = View.inflate(context, R.layout.map_marker_car_normal,null);
                ivPointStyle = markerView.findViewById(R.id.iv_pointstyle);
                fullNormalDrawable = R.drawable.pt_return_overpay;
                fullPressDrawable = R.drawable.empty_car_point;
                emptyNormalDrawable = R.drawable.pt_return;
                // With the flag set to "1", no free space (≤ 0) gives fullPressDrawable and any
                // free space gives fullNormalDrawable. Otherwise free space gives
                // emptyNormalDrawable and none gives fullPressDrawable. For example, with 3 free
                // spaces and flag "0" the result is pt_return, and with 0 spaces it is
                // empty_car_point whatever the flag.
                if ("1".equals(station.getOverParkFlag())) { //超站
                    ivPointStyle.setBackgroundResource(usableParkingSpace <= 0 ? fullPressDrawable : fullNormalDrawable);
                } else {
                    ivPointStyle.setBackgroundResource(usableParkingSpace > 0 ? emptyNormalDrawable : fullPressDrawable);
                }
                marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
                break;

            case RETURN:
                station = (RentNearestPointBean)((RentMarkerParam)(marker.getObject())).getObject();
                usableParkingSpace = Integer.parseInt(station.getUsableParkingSpace());
                markerView = View.inflate(context, R.layout.map_marker_car_normal,null);
                ivPointStyle = markerView.findViewById(R.id.iv_pointstyle);
                fullNormalDrawable = R.drawable.pt_return_overpay;
                fullPressDrawable = R.drawable.empty_car_point;
                // Same rule and drawables as RETURN_PAY, apart from the image for a station with
                // free space and no over-park flag.
                emptyNormalDrawable = R.drawable.car1;
                if ("1".equals(station.getOverParkFlag())) { //超站
                    ivPointStyle.setBackgroundResource(usableParkingSpace <= 0 ? fullPressDrawable : fullNormalDrawable);
                } else {
                    ivPointStyle.setBackgroundResource(usableParkingSpace > 0 ? emptyNormalDrawable : fullPressDrawable);
                }
                marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
                break;

            case RETURN_PAY_SELECT:
                station = (RentNearestPointBean)((RentMarkerParam)(marker.getObject())).getObject();
                usableParkingSpace = Integer.parseInt(station.getUsableParkingSpace());
                markerView = View.inflate(context, R.layout.map_marker_car_normal,null);
                ivPointStyle = markerView.findViewById(R.id.iv_pointstyle);
                // Selected styles swap in a different set of three drawables but use the same
                // selection rule as the unselected ones.
                fullPressDrawable = R.drawable.empty_return_prepare;
                fullNormalDrawable = R.drawable.map_beigong_icon;
                emptyNormalDrawable = R.drawable.take_station_press;
                if ("1".equals(station.getOverParkFlag())) { //超站
                    ivPointStyle.setBackgroundResource(usableParkingSpace <= 0 ? fullPressDrawable : fullNormalDrawable);
                } else {
                    ivPointStyle.setBackgroundResource(usableParkingSpace > 0 ? emptyNormalDrawable : fullPressDrawable);
                }
                marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
                break;

            case RETURN_SELECT:
                station = (RentNearestPointBean)((RentMarkerParam)(marker.getObject())).getObject();
                usableParkingSpace = Integer.parseInt(station.getUsableParkingSpace());
                markerView = View.inflate(context, R.layout.map_marker_car_normal,null);
                ivPointStyle = markerView.findViewById(R.id.iv_pointstyle);
                fullPressDrawable = R.drawable.empty_return_prepare;
                fullNormalDrawable = R.drawable.map_beigong_icon;
                // Differs from RETURN_PAY_SELECT only in the image for a station with free space
                // and no over-park flag.
                emptyNormalDrawable = R.drawable.car2;
                if ("1".equals(station.getOverParkFlag())) { //超站
                    ivPointStyle.setBackgroundResource(usableParkingSpace <= 0 ? fullPressDrawable : fullNormalDrawable);
                } else {
                    ivPointStyle.setBackgroundResource(usableParkingSpace > 0 ? emptyNormalDrawable : fullPressDrawable);
                }
                marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
                break;

        }
    }


    /**
     * Wraps a bitmap the caller already has as the point background, in the same layout the
     * styling methods use, and returns a descriptor instead of changing a marker.
     */
    public static BitmapDescriptor getTakeLongRentBitmapDes(Context context, Bitmap b) {
        final View markerView = View.inflate(context, R.layout.map_marker_car_normal,null);
        ImageView ivPointStyle = markerView.findViewById(R.id.iv_pointstyle);
        ivPointStyle.setBackground(new BitmapDrawable(b));
        BitmapDescriptor bitmapDes = BitmapDescriptorFactory.fromView(markerView);
        return bitmapDes;
    }

}
