/*
 * Names the states of the ride flow as int constants: the normal map, choosing a car, waiting for
 * a driver, riding, paying and rating, plus carpool, prepaid, advert and intercity states. Values
 * run from 1 to 23 with no gaps or repeats, so each value stands for exactly one state and 0
 * matches none.
 */
package com.taotao.passenger.bean;

public class State {


    /**
     * 常规状态
     */
    public static final int NORMAL = 1;
    /**
     * 选择车型
     */
    public static final int CHOOSE_CAR = 2;
    /**
     * 司机等待接单
     */
    public static final int WAIT_FOR_ORDER = 3;
    /**
     * 司机已接单，在去接驾的路途
     */
    public static final int WAIT_FOR_DRIVER = 4;
    /**
     * 司机已接到乘客
     */
    public static final int WAIT_FOR_DRIVER_PICK_UP = 5;
    /**
     * 订单行驶中
     */
    public static final int ORDER_RUN = 6;
    /**
     * 订单待支付
     */
    public static final int ORDER_END_NOT_PAY = 7;
    /**
     * 进行订单结束后的支付选择
     */
    public static final int ORDER_PAY_WAY = 8;
    /**
     * //订单支付完，评价订单的状态
     */
    public static final int ORDER_END_EVALUATE = 9;
    /**
     * 预约-等待接单
     */
    public static final int SUBSCRIBE_WAIT_FOR_ORDER = 10;
    /**
     * 选择拼车的座位数
     */
    public static final int CHOOSE_SEATNUM = 11;
    /**
     * 即刻呼叫
     */
    public static final int CHOOSE_CALL = 12;
    /**
     * 拼车中
     */
    public static final int CARPOOL = 13;
    /**
     * 没有待支付的拼车
     */
    public static final int NOT_WAITING = 14;
    /**
     * 有待支付的拼车
     */
    public static final int CARPOOL_WAITING = 15;
    /**
     * 拼车待赶往接驾地点
     */
    public static final int CARPOOL_WAITING_PICK_UP = 16;
    /**
     * 拼车行程中
     */
    public static final int CARPOOL_RUN = 17;
    /**
     * 订单的支付选择钱包抵扣+ 现金
     */
    public static final int SELECT_WALLET = 18;
    /**
     * 订单待支付 可以进行次卡抵扣等
     */
    public static final int ORDER_PAY_STATE = 19;
    /**
     * 预充值状态
     */
    public static final int ADVANCE_RECHARGE = 20;
    /**
     * 广告状态
     */
    public static final int NORMAL_ADS = 21;
    /**
     * 跨城行程详情
     */
    public static final int JOURNEY_DETAIL = 22;
    /**
     * This is the highest value, 23. Any constant added with a value from 1 to 23 would clash with
     * an existing state.
     */
    public static final int INTERCITY_CANCEL_ORDER = 23;
}
