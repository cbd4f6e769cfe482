/*
 * Builds AMap marker icons by inflating a layout, setting its image and text, and turning the view
 * into a BitmapDescriptor. Each method inflates a fresh view with no parent, so no view is shared
 * between calls. All view changes are made before BitmapDescriptorFactory.fromView, because the
 * descriptor is built from the view as it is at that moment.
 */
package com.taotao.passenger.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.taotao.passenger.R;

public class MarkerViewFactory {

    /**
     * isStart is a boxed Boolean, so passing null throws a NullPointerException when it is unboxed
     * in the if; true picks the start image and false picks the station image, while the text
     * always shows add.
     */
    public static BitmapDescriptor getChooseCarAdress(final Context context,Boolean isStart,String add) {
        final View markerView = View.inflate(context, R.layout.map_adress,null);
        ImageView ivPointStyle = markerView.findViewById(R.id.iv_adress);
        TextView tv = markerView.findViewById(R.id.tv_add);
        tv.setText(add);
        if (isStart){
            ivPointStyle.setImageResource(R.drawable.beginmodel_b);
        }else {
            ivPointStyle.setImageResource(R.drawable.highend_car_station);
        }
        // Called last, so the text and image set above appear in the descriptor.
        BitmapDescriptor bitmapDes = BitmapDescriptorFactory.fromView(markerView);
        return bitmapDes;
    }



    /**
     * Plain icon from the layout as inflated, with nothing changed.
     */
    public static BitmapDescriptor getSubscribeCar(Context context) {
        final View markerView = View.inflate(context, R.layout.map_marker_subscribe_car,null);
        BitmapDescriptor bitmapDes = BitmapDescriptorFactory.fromView(markerView);
        return bitmapDes;
    }

    /**
     * Maps carLevel to an image: "2" gives carmodel_b, "1" gives carmodel_a, and anything else,
     * including null, gives carmodel_c, since TextUtils.equals does not fail on null.
     */
    public static BitmapDescriptor getSubscribeCarType(Context context,String carLevel,boolean isShow) {
        final View markerView = View.inflate(context, R.layout.map_marker_subscribe_car,null);
        ImageView iv = markerView.findViewById(R.id.big_icon);
        if (TextUtils.equals(carLevel,"2")){
            iv.setImageResource(R.drawable.carmodel_b);
        }else if (TextUtils.equals(carLevel,"1")){
            iv.setImageResource(R.drawable.carmodel_a);
        }else {
            iv.setImageResource(R.drawable.carmodel_c);
        }
        // INVISIBLE rather than GONE, so the image still takes its space and the marker keeps the
        // same size whether it is shown or not.
        iv.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
        BitmapDescriptor bitmapDes = BitmapDescriptorFactory.fromView(markerView);
        return bitmapDes;
    }

    /**
     * Like getSubscribeCar, but inflates a different layout.
     */
    public static BitmapDescriptor getSubscribeNet(Context context) {
        final View markerView = View.inflate(context, R.layout.map_marker_subscribe_net,null);
        BitmapDescriptor bitmapDes = BitmapDescriptorFactory.fromView(markerView);
        return bitmapDes;
    }


}
