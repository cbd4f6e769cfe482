/*
 * Two int codes for when a ride is wanted: immediate (0) or booked ahead (1).
 */
package com.taotao.passenger.bean;

public class OrderType {

    /**
     * 即时用车
     */
    public static final int ORDER_REALTIME = 0;
    /**
     * 预约用车
     */
    public static final int ORDER_SUBSCRIBE = 1;
}
