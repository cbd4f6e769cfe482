package com.taotao.passenger.bean;

/**
 * Plain int codes 1 to 6, not an enum. Any int is accepted where these are expected.
 */
public class InfoWindowState {

    public static final int WAIT_FOR_ORDER = 1;//待发单

    public static final int WAIT_FOR_DRIVER = 2;//约车中

    public static final int ORDER_RUN = 3;//订单运行

    public static final int SUB_WAIT_FOR_ORDER = 4;//提交后的待发单

    public static final int CHOOSE_CAR_ONADRESS = 5;//选车页面 出发位置

    public static final int CHOOSE_CAR_DOWNADRESS = 6;//选车页面 去向位置
}
