/*
 * Builds and swaps AMap marker icons for rental points by inflating one marker layout, setting the
 * image of its icon view, and rendering the view with BitmapDescriptorFactory.fromView. The
 * marker's object must be a RentMarkerParam, and most branches also cast its inner object to
 * RentNearestPointBean; anything else fails with ClassCastException. changelongMarkerState handles
 * only the two NORMAL states and takes its bitmaps from HolidayMarkerUtils callbacks.
 * changelongReturnMarkerState handles only the four RETURN states and picks a drawable from the
 * point's over-park flag and free parking spaces.
 */
package com.taotao.passenger.utils.map;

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

/**
 * 标记点信息类
 */

public class MarkerUtils {
    /**
     * Marker 状态
     */
    public enum MarkerStatus {
        //正常
        NORMAL,
        // 选中
        NORMAL_SELECT,
        //超时状态
        RETURN_PAY,
        // 正常车辆情况
        RETURN,
        //超时选中
        RETURN_PAY_SELECT,
        // 正常选中
        RETURN_SELECT
    }
    /**
     * 获取樂天返回点BitmapDescriptor
     *
     * @param context 上下文
     * @return BitmapDescriptor 车辆信息
     */
    public static BitmapDescriptor getTakeLongRentBitmapDes(Context context, Bitmap initBitmap) {
        View parentMaker = View.inflate(context, R.layout.item_take_long_rent_marker_layout, null);
        ImageView ivPointIcon = parentMaker.findViewById(R.id.iv_pointIcon);
        // The bitmap must be set before fromView runs, because the descriptor is a snapshot and
        // later changes to the view do not reach the marker.
        ivPointIcon.setBackground(new BitmapDrawable(initBitmap));
        //創建 bitmapDescriptor 對象
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(parentMaker);
        return bitmapDescriptor;
    }



    /**
     * 修改远程站点marker图标
     *
     * @param context 上下文
     * @param marker  站点标记点
     * @param status  状态
     */
    public static void changelongMarkerState(final Context context, final Marker marker, MarkerStatus status) {
        // Only NORMAL and NORMAL_SELECT are handled; the other four statuses match no case and
        // leave the icon as it is.
        switch (status) {
            case NORMAL:
                RentMarkerParam rentMarktPoint = (RentMarkerParam) marker.getObject();
                final RentNearestPointBean object = (RentNearestPointBean) rentMarktPoint.getObject();
                final View parentMaker = View.inflate(context, R.layout.item_take_long_rent_marker_layout, null);
                final ImageView ivPointStyle = parentMaker.findViewById(R.id.iv_pointIcon);
                // HolidayMarkerUtils calls back synchronously, so the icon is set before this
                // method returns; the view and ImageView are final so the anonymous listener can
                // capture them.
                HolidayMarkerUtils.getInstance().loadCarPointNormalIcon(new HolidayMarkerUtils.OnImageLoadListener() {
                    @Override
                    public void onLoadSuccess(Bitmap resource) {
                        ivPointStyle.setBackground(new BitmapDrawable(resource));
                        marker.setIcon(BitmapDescriptorFactory.fromView(parentMaker));
                    }
                });
                break;
            case NORMAL_SELECT:
                RentMarkerParam rentMarkerParam = (RentMarkerParam) marker.getObject();
                final View parentMaker1 = View.inflate(context, R.layout.item_take_long_rent_marker_layout, null);
                final ImageView ivPointStyle1 = parentMaker1.findViewById(R.id.iv_pointIcon);
                HolidayMarkerUtils.getInstance().loadCarPointSelectIcon(new HolidayMarkerUtils.OnImageLoadListener() {
                    @Override
                    public void onLoadSuccess(Bitmap resource) {
                        ivPointStyle1.setBackground(new BitmapDrawable(resource));
                        marker.setIcon(BitmapDescriptorFactory.fromView(parentMaker1));
                    }
                });
                break;
        }
    }

    /**
     * 修改周边网点marker图标
     *  @param context 上下文
     * @param marker  站点标记点
     * @param status  状态
     */
    public static void changelongReturnMarkerState(final Context context, Marker marker, MarkerStatus status) {
        // Over-park and net-full drawables shared by the four RETURN branches; each branch chooses
        // between these and its own default icon.
        final int overParkNormalIcon = R.mipmap.icon_return_point_overpark;
        final int netFullNormalIcon = R.mipmap.icon_net_full_normal;
        final int overParkSelectIcon = R.mipmap.icon_return_point_overpark_select;
        final int netFullSelectIcon = R.mipmap.icon_net_full_select;
        // Only the four RETURN states are handled; NORMAL and NORMAL_SELECT leave the marker
        // untouched.
        switch (status) {
            case RETURN:
                // 获取Marker状态正常类对象
                RentMarkerParam oriParam = (RentMarkerParam) marker.getObject();
                RentNearestPointBean rentSearchEntity = (RentNearestPointBean) oriParam.getObject();
                // 網點可用车位数
                int usableSpaces = Integer.parseInt(rentSearchEntity.getUsableParkingSpace());
                View parentMaker = View.inflate(context, R.layout.item_take_long_rent_marker_layout, null);
                ImageView ivPointStyle = parentMaker.findViewById(R.id.iv_pointIcon);
                String isOverParkFlag = rentSearchEntity.getOverParkFlag();
                // With flag "1", the point shows net-full when no spaces remain (0 or fewer) and
                // the over-park icon otherwise; without the flag, the default icon shows only
                // while spaces are above 0. Example: flag "1" with 0 spaces gives
                // netFullNormalIcon, and flag "0" with 3 spaces gives icon_take_point_normal.
                if ("1".equals(isOverParkFlag)) {
                    ivPointStyle.setBackgroundResource(usableSpaces <= 0 ? netFullNormalIcon : overParkNormalIcon);
                } else {
                    ivPointStyle.setBackgroundResource(usableSpaces > 0 ? R.mipmap.icon_take_point_normal : netFullNormalIcon);
                }
                marker.setIcon(BitmapDescriptorFactory.fromView(parentMaker));
                break;
            case RETURN_SELECT:
                // 获取Marker状态正常类对象
                RentMarkerParam oriParam1 = (RentMarkerParam) marker.getObject();
                RentNearestPointBean rentSearchEntity1 = (RentNearestPointBean) oriParam1.getObject();
                // 網點可用车位数
                int usableSpaces1 = Integer.parseInt(rentSearchEntity1.getUsableParkingSpace());
                // Reuses the parentMaker and ivPointStyle variables declared under RETURN; locals
                // declared in one case stay in scope for the whole switch block but are not
                // initialised here, so both are assigned before use.
                parentMaker = View.inflate(context, R.layout.item_take_long_rent_marker_layout, null);
                ivPointStyle = parentMaker.findViewById(R.id.iv_pointIcon);
                String isOverParkFlag1 = rentSearchEntity1.getOverParkFlag();

                if ("1".equals(isOverParkFlag1)) {
                    ivPointStyle.setBackgroundResource(usableSpaces1 <= 0 ? netFullSelectIcon : overParkSelectIcon);
                } else {
                    ivPointStyle.setBackgroundResource(usableSpaces1 > 0 ? R.mipmap.icon_take_point_select : netFullSelectIcon);
                }
                marker.setIcon(BitmapDescriptorFactory.fromView(parentMaker));
                break;
            case RETURN_PAY:
                // 获取Marker状态正常类对象
                RentMarkerParam payParam = (RentMarkerParam) marker.getObject();
                RentNearestPointBean rentSearchEntity2 = (RentNearestPointBean) payParam.getObject();
                // 網點可用车位数
                int usableSpaces2 = Integer.parseInt(rentSearchEntity2.getUsableParkingSpace());
                View parentMaker2 = View.inflate(context, R.layout.item_take_long_rent_marker_layout, null);
                ImageView ivPointStyle1 = parentMaker2.findViewById(R.id.iv_pointIcon);
                String isOverParkFlag2 = rentSearchEntity2.getOverParkFlag();
                if ("1".equals(isOverParkFlag2)) {
                    ivPointStyle1.setBackgroundResource(usableSpaces2 <= 0 ? netFullNormalIcon : overParkNormalIcon);
                } else {
                    // Same rules as RETURN; only the default icon for a point with free spaces
                    // differs.
                    ivPointStyle1.setBackgroundResource(usableSpaces2 > 0 ? R.mipmap.icon_return_pay_point_normal : netFullNormalIcon);
                }
                marker.setIcon(BitmapDescriptorFactory.fromView(parentMaker2));
                break;
            case RETURN_PAY_SELECT:
                // 获取Marker状态正常类对象
                RentMarkerParam oriParam3 = (RentMarkerParam) marker.getObject();
                RentNearestPointBean rentSearchEntity3 = (RentNearestPointBean) oriParam3.getObject();
                // 網點可用车位数
                int usableSpaces3 = Integer.parseInt(rentSearchEntity3.getUsableParkingSpace());
                parentMaker = View.inflate(context, R.layout.item_take_long_rent_marker_layout, null);
                ivPointStyle = parentMaker.findViewById(R.id.iv_pointIcon);
                String isOverParkFlag3 = rentSearchEntity3.getOverParkFlag();
                if ("1".equals(isOverParkFlag3)) {
                    // Mirrors RETURN_SELECT, with the pay-point select icon as the default.
                    ivPointStyle.setBackgroundResource(usableSpaces3 <= 0 ? netFullSelectIcon : overParkSelectIcon);
                } else {
                    ivPointStyle.setBackgroundResource(usableSpaces3 > 0 ? R.mipmap.icon_return_pay_point_select : netFullSelectIcon);
                }
                marker.setIcon(BitmapDescriptorFactory.fromView(parentMaker));
                break;
        }
    }
}
