/*
 * Turns two fixed marker layouts into AMap marker icons by inflating the view and rendering it
 * with BitmapDescriptorFactory.fromView.
 */
package com.taotao.passenger.utils.map;

import android.content.Context;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.taotao.passenger.R;

public class MakerBitmapUtils {

    /**
     * 无车时，预约
     */
    public static BitmapDescriptor getSubscribeCar(Context context) {
        // A new view and descriptor are built on every call; nothing is cached between calls.
        View parentMaker = View.inflate(context, R.layout.item_subscribe_marker_layout, null);

        //創建 bitmapDescriptor 對象
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(parentMaker);
        return bitmapDescriptor;
    }

    /**
     * 无网时，预约
     */
    public static BitmapDescriptor getSubscribeNet(Context context) {
        View parentMaker = View.inflate(context, R.layout.item_subscribe_net_marker_layout, null);
        //創建 bitmapDescriptor 對象
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(parentMaker);
        return bitmapDescriptor;
    }
}
