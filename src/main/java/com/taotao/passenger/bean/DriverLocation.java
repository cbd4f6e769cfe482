package com.taotao.passenger.bean;

import com.amap.api.maps.model.LatLng;

/**
 * Last drawn driver position of an order, kept in the driver cache.
 */
public class DriverLocation {
    private String orderId;
    private LatLng latLng;

    public LatLng getLatLng() {
        return latLng;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
